/*
 * Asks for a name for a new chat room, then hands off to BuiltGameNextActivity for member
 * selection. It passes that screen's result back to its own caller with the name added. The
 * entered name is kept in roomName between the save click and the returned result.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ToastUtils;

public class BuiltGameActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;//群聊名称编辑框
    private String roomName;

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if(resultCode == RESULT_OK && data != null)
		{
			// The returned data already holds the selected members. Adding the name under
			// chatroomname gives the caller both keys that ChatRoomActivity reads for request
			// 2002.
			data.putExtra("chatroomname", roomName);
			setResult(RESULT_OK, data);
			this.finish();
			// Zero animations make the two stacked screens close as one.
			overridePendingTransition(0,0);
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.cTitleRightButton:
                BuiltGameActivity.this.finish();
                break;
            case R.id.rightbt_text:
                if(nameEdit != null) {
                	roomName = nameEdit.getText().toString();
                	// An empty name only shows a toast and stays on this screen.
                	if (TextUtils.isEmpty(roomName)) {
                		ToastUtils.showToast(this, getString(R.string.new_chatroom_nameless), Toast.LENGTH_SHORT);
					}else{
                		// Reuses this activity's own intent, so any extras it was started with
                		// travel on to the next screen.
                		startActivityForResult(
                				getIntent().setClass(this, BuiltGameNextActivity.class),
                				1);
					}
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_built_game);
        TitleBarHelper.init(this, R.string.new_chatroom, R.drawable.bt_back, -1);
        TitleBarHelper.setRightText(getString(R.string.save), this);
        nameEdit = (EditText) findViewById(android.R.id.edit);
        nameEdit.setOnClickListener(this);
    }
}
