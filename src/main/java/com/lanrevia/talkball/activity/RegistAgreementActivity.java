/*
 * Shows the registration agreement as text read line by line from a bundled asset file. The text
 * is rebuilt in onResume, so it is reloaded each time the page returns to the front. The title
 * bar's right button closes the page.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.utils.AssetUtils;

import java.util.List;

/**
 * 注册协议页面
 */
@PageAnalytics(label = "注册协议")
public class RegistAgreementActivity extends SwipeBackActivity implements View.OnClickListener {

	private TextView agreementText;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cTitleRightButton:
			finish();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_regist_agreement);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTopBarManager.init(this, 0, R.drawable.top_back_icon, -1);
		mTopBarManager.setTitle(getString(R.string.text_agreement));
		
		agreementText = (TextView) findViewById(R.id.agreement388);
		List<String> lines = AssetUtils.readAssetLines(this, "registr_agreement.txt");
		StringBuffer sb = new StringBuffer();
		for (String line : lines) {
			// Each '#' becomes a tab and each line ends with CRLF, so markers in the asset become
			// indentation in the view.
			line = line.replaceAll("#","\t");
			sb.append(line).append("\r\n");
		}
		agreementText.setText(sb.toString());
	}

}
