/*
 * Shows the members of one group, passed in as "groupID", in a grid. LoadGroupMembersTask starts
 * in onCreate, and loadUserDetails fetches member details with a signed POST whose handler fills a
 * new list. A result carrying a grid position and text runs UserOnLineAddContactTask for that
 * member on a new thread while a loading dialog shows. btn_ok opens BuiltGameNextActivity with the
 * group id.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.UserAdapter;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线
 */
public class UserOnLineActivity extends BaseActivity implements View.OnClickListener {

	private String groupId;

	UserAdapter adapter;

	// 根据成员ID列表请求成员详情
	void loadUserDetails(List<String> userIds) {
		// A null or empty list sends nothing. Ids are concatenated with no separator, e.g.
		// ["12","34"] gives "1234", and signed together with the application token.
		if (!ListUtils.isEmpty(userIds)) {
			StringBuffer buffer = new StringBuffer();
			for (String userId : userIds) {
				buffer.append(userId);
			}
			String url = HttpUtils.buildSignedUrl("http://service.example/liaogeqiu/member/getmanyuserdetail",
					TalkBallApplication.getInstance().getToken(), buffer.toString());
			ArrayList<User> users = new ArrayList<User>();
			HttpUtils.getClient().post(url, new UserOnLineResponseHandler(this, this, users));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without data, or with position -1, the result is ignored.
		if (data != null && Activity.RESULT_OK == resultCode) {
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				User user = adapter.getItem(position);
				if (user != null) {
					String content = data.getStringExtra("edittext");
					final LoadingDialog loadingDialog = new LoadingDialog(this, getString(R.string.sending_messages_request));
					// Outside taps cannot close the dialog while the task runs; the dialog is
					// handed to the task along with the member and the text.
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.show();
					new Thread(new UserOnLineAddContactTask(this, user, loadingDialog, content)).start();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			HashMap<String, String> attrMap = new HashMap<String, String>();
			attrMap.put("groupID", groupId);
			startActivity(new Intent(this,
					BuiltGameNextActivity.class).putExtra("AttrMap", attrMap));
			break;
		// The title-bar right button, labelled as history, only closes this screen.
		case R.id.cTitleRightButton:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_activity);
		groupId = getIntent().getStringExtra("groupID");
		TitleBarHelper
				.setup(this, R.string.online_title, R.drawable.ic_back, -1);
		
		TitleBarHelper.setRightButton(getString(R.string.history_record), this);
		

		GridView gridView = (GridView) findViewById(R.id.grid);
		adapter =new UserAdapter(
				this);
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new UserOnLineItemClickListener(this));
		// The group id is the task's single parameter.
		new LoadGroupMembersTask(this).execute(new String[] { groupId });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
