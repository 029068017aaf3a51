/*
 * Dialog-style activity without a title, used to pick which side to support in a match given as
 * "schedule_entity". Tapping home shows the first panel and records 1; tapping away shows the
 * second panel and records 0. Confirming with no choice shows a toast. Otherwise the confirm view
 * is disabled and a signed request carrying the password, schedule id and side is posted, with
 * this activity given to the response handler. Key presses and outside touches are consumed.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.ToastUtils;

public class SupportTeamActivity extends Activity implements OnClickListener {

	
	private View firstPanel;

	private View secondPanel;

	/**
	 * Side codes are sent as strings: home is "1" and away is "0".
	 */
	private final int homeSide = 1;

	private final int awaySide = 0;

	/**
	 * -1 means no side has been picked yet, which confirm checks before sending.
	 */
	int supportSide = -1;
	

	Order scheduleEntity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.support_view_home:
				supportSide = homeSide;
				firstPanel.setVisibility(View.VISIBLE);
				secondPanel.setVisibility(View.GONE);
				break;
			case R.id.support_view_away:
				supportSide = awaySide;
				firstPanel.setVisibility(View.GONE);
				secondPanel.setVisibility(View.VISIBLE);
				break;
			case R.id.support_textview_confirm:
				if (supportSide == -1) {
					ToastUtils.showToast(getBaseContext(),
							getString(R.string.tip_uncertained_side_hint), Toast.LENGTH_SHORT);
				} else {
					// The confirm view is disabled before posting so repeated taps cannot send
					// duplicate requests. Nothing in this class enables it again.
					v.setFocusable(false);
					v.setClickable(false);
					// Picking the home side gives the URL's last parameter the value "1", after
					// the password and the schedule id.
					String url = HttpUtils.buildSignedUrl("http://api.sportchat.example/app/information/supportteam",
							TalkBallApplication.getInstance().getPassword(), scheduleEntity.getScheduleId(),
							 supportSide + "");
					HttpUtils.getClient().post(url, new SupportTeamResponseHandler(this, this));
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.support_dialog);
		// The order must be present, because its names and logos are read straight away with no
		// null check.
		scheduleEntity = (Order) getIntent().getSerializableExtra(
				"schedule_entity");
		TextView textView = (TextView) findViewById(R.id.support_textview_home_name);
		textView.setText(scheduleEntity.getHomeName());
		textView = (TextView) findViewById(R.id.support_textview_away_name);
		textView.setText(scheduleEntity.getAwayName());

		// Both crests use default_team_logo as the placeholder drawable.
		ImageUtils.displayImage2( scheduleEntity.getHomeLogo(),
				(ImageView) findViewById(R.id.support_imageview_home_crest),
				R.drawable.default_team_logo, true);
		ImageUtils.displayImage2( scheduleEntity.getAwayLogo(),
				(ImageView) findViewById(R.id.support_imageview_away_crest),
				R.drawable.default_team_logo, true);

		firstPanel = findViewById(R.id.support_view_first);
		secondPanel = findViewById(R.id.support_view_second);
		
		findViewById(R.id.support_view_home).setOnClickListener(this);
		findViewById(R.id.support_view_away).setOnClickListener(this);
		findViewById(R.id.support_textview_confirm).setOnClickListener(this);
	}

	// consumes every key, so the dialog cannot be dismissed with back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	// swallows touches that land outside the dialog window
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isOutOfBounds = false;
		// Only ACTION_DOWN is tested; every other action goes to super. For example, with a slop
		// of 8 and a decor width of 600, a touch at x=-9 or x=609 counts as outside.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
			View decorView = getWindow().getDecorView();
			isOutOfBounds = x < -slop || y < -slop || x > (decorView.getWidth() + slop)
					|| y > (decorView.getHeight() + slop);
		}

		if (isOutOfBounds) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

}
