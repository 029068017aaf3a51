/*
 * Shows the signed-in user's blacklist and lets one entry be removed. onCreate sets up an empty
 * UserAdapter2, shows a loading dialog and posts a signed getblacklist request whose
 * BlackListHandler receives this activity. A result for request code 2 that carries a list
 * position posts a signed removeblacklist request for that user, handled by RemoveBlackHandler.
 * Both requests share the one progressDialog field, which is reused while set and cleared through
 * releaseProgressDialog.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.UserAdapter2;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.HttpUtils;

import java.util.ArrayList;

public class BlackListActivity extends BaseActivity implements View.OnClickListener{
	UserAdapter2 adapter;
	LoadingDialog progressDialog;
	
	// 清除加载对话框的引用
	static void releaseProgressDialog(BlackListActivity activity, LoadingDialog dialog) {
		activity.progressDialog = null;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null && resultCode==RESULT_OK){
			switch (requestCode) {
			case 2:
				// -1 marks a missing extra; any other value is used as an index into the adapter,
				// so it must refer to the list as currently shown.
				int position = data.getIntExtra("position", -1);
				if(position != -1){
					User item = adapter.getItem(position);
					if(item != null){
						// If the load-step dialog was never released, it is reused here and keeps
						// the message it was created with.
						if (progressDialog == null) {
							progressDialog = new LoadingDialog(this, getString(R.string.getting_data_warning));
						}
						progressDialog.setCancelable(false);
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.show();
						
						TalkBallApplication application = TalkBallApplication.getInstance();
						String token = application.getPassword();
						// The value from getPassword is passed as the signing token, followed by
						// the username of the entry to remove.
						String url = HttpUtils.buildSignedUrl("http://api.ballchat.example/app/member/removeblacklist", 
								token,item.getUsername());
						// The handler gets both this activity and the chosen User, so the server's
						// answer can be tied back to that entry.
						HttpUtils.getClient().post(url, new RemoveBlackHandler(this, this, item));
						
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cTitleRightButton:
			BlackListActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);
		TitleBarHelper.init(this, R.string.black_list, R.drawable.bt_back, -1);
		
		// The list starts empty when the request is sent; the loading dialog stays up until the
		// response handler deals with it.
		adapter = new UserAdapter2(this, new ArrayList<User>());
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new BlackListLongClickListener(this));
		
		TalkBallApplication application = TalkBallApplication.getInstance();
		String token = application.getPassword();
		String url = HttpUtils.buildSignedUrl("http://api.ballchat.example/app/member/getblacklist", token);
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this, getString(R.string.loading_data_warning));
		}
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
		HttpUtils.getClient().post(url, new BlackListHandler(this, this));
	}
}
