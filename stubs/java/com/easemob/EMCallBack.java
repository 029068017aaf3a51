// Stand-in for the EaseMob SDK's EMCallBack: the result of an asynchronous chat call (login, send).
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
