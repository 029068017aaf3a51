// Stand-in for the EaseMob SDK's CloudOperationCallback: progress and result of a file transfer.
package com.easemob.cloud;

public interface CloudOperationCallback {

	void onSuccess(String result);

	void onError(String message);

	void onProgress(int progress);
}
