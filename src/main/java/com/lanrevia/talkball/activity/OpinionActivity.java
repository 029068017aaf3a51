/*
 * Collects feedback text and an optional contact from two inputs, and posts them with the user
 * token to the feedback endpoint. onCreate sets the layout and then wires the back and submit
 * buttons. Submitting reads both inputs, refuses an empty message with a toast, and otherwise
 * sends the request, whose reply goes to the callback built with the activity.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 意见反馈界面
 *
 */
@PageAnalytics(label = "意见反馈")
public class OpinionActivity extends TitleActivity implements View.OnClickListener{
	EditText contentInput;
	EditText contactInput;
	private TextView submitButton;
	private String content;
	private String contactType;	//联系方式
	/**
	 * Created once with the activity and reused for every submit.
	 */
	ApiCallback callback = new OpinionCallback(this, this);
	
	private void initView(){
		contentInput = (EditText) findViewById(R.id.feedback_content_input);
		contactInput = (EditText) findViewById(R.id.feedback_contact_input);
		submitButton = (TextView) findViewById(R.id.mSubmitButton);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView iv_leftBtn = (ImageView) findViewById(R.id.iv_leftBtn);
		tv_title.setText(getResources().getString(R.string.opinion_feedback));
		iv_leftBtn.setImageResource(R.drawable.selector_btn_back);
		iv_leftBtn.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * Uses the content and contactType fields that onClick fills just before the call; the TreeMap
	 * orders the token, content and contact_type keys.
	 */
	private void submitFeedback(){
		String url = "http://www.sportsapp.example/app/feedback";
		Map<String, String> params = new TreeMap<>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		params.put("content", content);
		params.put("contact_type", contactType);
		url = ApiClient.buildUrl(url, 2, false, params);
		RequestParams parames = new RequestParams(params);
		ApiClient.getClient().post(url, parames, callback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mSubmitButton:
			content = contentInput.getText().toString();
			contactType = contactInput.getText().toString();				
			// Only a truly empty message is refused; text made only of spaces is sent as it is,
			// and the contact field may be empty.
			if("".equals(content))
			{
				ToastUtils.show(OpinionActivity.this, getResources().getString(R.string.sendMessageNull));
			}else{
				submitFeedback();
			}
			break;
		case R.id.iv_leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setContentView(R.layout.activity_opinion);
		
		initView();
	}
}
