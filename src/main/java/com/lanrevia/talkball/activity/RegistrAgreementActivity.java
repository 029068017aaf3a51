/*
 * Shows the registration agreement, read line by line from the asset file "registr_agreement.txt".
 * Each "#" becomes a tab and each line ends with CRLF. Only the title bar's right button is
 * handled, and it closes the screen.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.AssetUtils;

import java.util.List;

public class RegistrAgreementActivity extends BaseActivity implements OnClickListener{

	private TextView agreementText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.register_agreement);
		super.onCreate(savedInstanceState);
		
		titleBar.init(this, 0, R.drawable.head_search, -1);
		titleBar.setTitle(getString(R.string.text_register_agreement));
		
		agreementText=(TextView)findViewById(R.id.register_agreement_text);
		List<String> lines=AssetUtils.readAssetLines(this, "registr_agreement.txt");
		StringBuffer text=new StringBuffer();
		for (String line : lines) {
			// For example, the line "1.#Terms" becomes "1.\tTerms\r\n". The "#" has no special
			// meaning in a regular expression, so replaceAll replaces it literally.
			text.append(line.replaceAll("#", "\t")).append("\r\n");
		}
		agreementText.setText(text.toString());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cTitleRightButton:
			finish();
			break;
		}
	}
}
