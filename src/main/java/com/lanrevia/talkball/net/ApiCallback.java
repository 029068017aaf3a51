/*
 * Base response handler for the HTTP client. onStart shows a loading dialog only for an Activity
 * context that is not finishing, and onFinish hides it. Success and both kinds of failure are
 * passed into simpler overloads that subclasses override.
 */
package com.lanrevia.talkball.net;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.ApiResponse;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新版接口的回调: 请求期间在界面上显示加载框; 返回的JSON交给 onSuccess(int, Header[], JSONObject),
 * 默认再包成 ApiResponse 交给 onSuccess(Object); 失败交给 onFailure(Throwable, int, String), 默认提示网络错误
 */
public abstract class ApiCallback extends JsonHttpResponseHandler {
	protected final Context context;
	protected LoadingDialog loadDialog;

	public ApiCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onStart() {
		// 界面可能在字段初始化时就创建回调, 那时还不能建对话框, 所以请求开始时才建
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			if (loadDialog == null) {
				loadDialog = new LoadingDialog(context);
			}
			loadDialog.show();
		}
	}

	@Override
	public void onFinish() {
		// isShowing keeps the dialog from being dismissed twice. With a non-Activity context the
		// dialog was never created.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		onSuccess(new ApiResponse<Object>(response));
	}

	public void onSuccess(Object data) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// A JSON failure passes the reply's msg as strMsg, or null when there is no body. A
		// plain-text failure passes the raw response text.
		onFailure(throwable, statusCode, errorResponse == null ? null : errorResponse.optString("msg"));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(throwable, statusCode, responseString);
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// The default ignores strMsg and errorNo and shows the generic network error whatever the
		// cause.
		if (context != null) {
			ToastUtils.showToast(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT);
		}
	}
}
