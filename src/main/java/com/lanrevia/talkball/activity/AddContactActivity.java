/*
 * Lets the user search members by nickname and add one of the results as a contact. Tapping the
 * title bar's right text posts a signed search request, and SearchContactHandler receives the
 * reply. When a screen started from here returns a list position and a message, onActivityResult
 * runs AddContactTask on a new thread behind a loading dialog. The adapter is built in onCreate
 * and shared by the click and result paths, so both need onCreate to have run first.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.UserAdapter;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ListViewUtils;

// 添加好友界面
public class AddContactActivity extends BaseActivity implements View.OnClickListener {

	private EditText searchEdit;
	private ImageView clearButton;
    UserAdapter adapter;

    // 接收跳转回来的消息
    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent intent) {
        // The result is used only when it is RESULT_OK and carries an intent. A missing "position"
        // extra falls back to -1, which is skipped.
        super.onActivityResult(requestCode, resultcode, intent);

        if (intent != null && resultcode == RESULT_OK) {
            int position = intent.getIntExtra("position", -1);
            if (position != -1) {
                // The position indexes the current adapter list, so it only points at the intended
                // user if the list has not changed since the other screen was opened.
                User item = adapter.getItem(position);
                if (item != null) {
                	String text = intent.getStringExtra("edittext");
                	int progress_msg = R.string.add_friend_ing;
                	LoadingDialog progressDialog = new LoadingDialog(this, getString(progress_msg));
                	// Touches outside the dialog do not dismiss it, so it stays up while the add
                	// task runs.
                	progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

					// The task gets the chosen user, the dialog and the "edittext" message, and
					// runs off the UI thread.
					Thread progressThread = new Thread(
							new AddContactTask(this, item, progressDialog,
									text));
					progressThread.start();
					// The list is refreshed as soon as the thread starts, not when the task
					// finishes.
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		// 返回按钮
		case R.id.cTitleRightButton:			
			finish();
			break;
		// 查找
		case R.id.rightbt_text:
			String keyword = searchEdit.getText().toString();
			// An empty box sends nothing.
			if (!TextUtils.isEmpty(keyword)) {
				// 列表中已有同名用户时不再查找
				boolean exists = false;
				int count = adapter.getCount();
				for (int i = 0; i < count; i++) {
					// Matching is exact and case-sensitive, with no trimming. With "Leo" already
					// listed, typing "Leo" sends no request, while "leo" or "Leo " still searches.
					if (keyword.equals(adapter.getItem(i).getNick())) {
						exists = true;
						break;
					}
				}
				if(!exists){
					executeSearch(keyword);
				}
			}
			break;
		// 清空文本框
		case R.id.search_clear:
            searchEdit.setText("");
			break;
        }
    }

	// 通过nick 搜索好友
	private void executeSearch(String keyword) {
		// 构建请求的url
		String url = HttpUtils.buildSignedUrl(
				"http://api.sportchat.example/liaogeqiu/member/search",
				TalkBallApplication.getInstance().getPassword());

		// The fixed "type" value "1" goes with the keyword to select this kind of member search.
		RequestParams params = new RequestParams();
		// 查询类型
		params.put("type", "1");
		// 查询内容
		params.put("keyword", keyword);

		// 创建弹出框
		int progress_msg = R.string.loGinAfsearch;
		// The dialog is shown before the post and handed to the response handler along with this
		// activity.
		LoadingDialog progressDialog = new LoadingDialog(this, getString(progress_msg));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		HttpUtils.getClient().post(url, params,
				new SearchContactHandler(this, this, progressDialog));
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);

        // The title bar's left control is the back button handled as cTitleRightButton in onClick.
        // setRightText wires the "查找" text to this activity's onClick as rightbt_text.
        TitleBarHelper.initTitleBar(this, R.string.title_addcontact, R.drawable.ic_ab_back, -1);
        // 右上角查找
        TitleBarHelper.setRightText("查找", this);

        searchEdit = (EditText) findViewById(R.id.search_text);
        clearButton = (ImageView) findViewById(R.id.search_clear);
        // 清空输入框
        clearButton.setOnClickListener(this);

		adapter = new UserAdapter(this);
		ListView listView = (ListView) findViewById(android.R.id.list);
		ListViewUtils.setListDivider(listView);
		listView.setAdapter(adapter);
	}
}
