/*
 * Downloads a chat file attachment. It reads the FileMessageBody from the "msgbody" extra, points
 * localFile at its local URL and builds request headers: a bearer token from EMChatManager, an
 * optional share-secret and an octet-stream Accept. DownloadFileTask then runs on a new thread,
 * with this activity, the message body and the headers.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActivity {

	ProgressBar progressBar;
	File localFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_file);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		FileMessageBody fileMessageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		localFile = new File(fileMessageBody.getLocalUrl());

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("Authorization", "Bearer " + EMChatManager.getInstance().getAccessToken());
		// The share-secret header is added only when the message carries a non-empty secret.
		if (!TextUtils.isEmpty(fileMessageBody.getSecret())) {
			maps.put("share-secret", fileMessageBody.getSecret());
		}
		maps.put("Accept", "application/octet-stream");
		// A plain Thread keeps the download off the UI thread. The task receives the activity, so
		// it can reach progressBar and localFile.
		new Thread(new DownloadFileTask(this, fileMessageBody, maps)).start();
	}

}
