/*
 * Shows and edits the signed-in user's profile on a copy of the application's account. Tapping a
 * row opens a popup (row 1), a birth-date wheel dialog (row 4), UserValidationActivity (rows 12
 * and 13) or UserModifyActivity (any other row). Each started screen gets the row index under
 * "info_position_key", and onActivityResult reads that index back to choose which field of the
 * copy to update. Most returned values are sent through UserService and shown at once. The copy
 * replaces the application account only when infoChanged is set and the title-bar right button is
 * pressed.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calendar.time.ScreenInfo;
import com.calendar.time.WheelMain;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.AccountSettingsAdapter;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.controls.ChatToolsPopup;
import com.lanrevia.talkball.service.AvatarPicker;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.ListUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 个人信息
 */
public class UserInformationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Created on the first tap of row 1 and reused after that; every click closes it first.
	 */
	private ChatToolsPopup popupWindow;

	/**
	 * Clone taken in onCreate; all edits go to this copy, so the application account is untouched
	 * until the title-bar right button writes it back.
	 */
	Account account;

	private AvatarPicker photoPicker;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregisterReceiver throws for a receiver that is not registered.
	 */
	private BroadcastReceiver updateReceiver = new UserInformationUpdateReceiver(this);

	/**
	 * Read only by the title-bar right button; set by markChanged and by a contact result for rows
	 * 12 and 13.
	 */
	private boolean infoChanged = false;
	private View logoutButton;

	/**
	 * Sends the whole edited copy through UserService.modifyInfo, then rebinds the adapter so the
	 * list shows the new value; infoChanged is not touched here.
	 */
	void saveAccount(Account account) {
		UserService.modifyInfo(this, account);
		adapter.setAccount(account);
	}

	AccountSettingsAdapter adapter;

	public final AccountSettingsAdapter getAdapter() {
		return adapter;
	}
	/**
	 * Sets the flag that makes the title-bar right button store the copy in the application when
	 * the screen closes.
	 */
	public final void markChanged(boolean changed){
		infoChanged = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			// Missing data or a missing key gives -1, which shares the row 1 branch, so any result
			// without a row index goes to the avatar picker.
			int po = data != null ? data.getIntExtra("info_position_key", -1) : -1;
		    switch (po) {
			case -1:
			case 1:
				photoPicker.onActivityResult(requestCode, resultCode, data);
				break;
			case 2:
				account.setNick(data.getStringExtra("nick_name"));
				saveAccount(account);
				break;
			case 5:
				account.setEducation(data.getStringExtra("education"));
				saveAccount(account);
				break;
			case 6:
				account.setIncome(data.getStringExtra("income"));
				saveAccount(account);
				break;
			case 7:
				account.setSex(data.getStringExtra("sex"));
				saveAccount(account);
				break;
			case 8:
				ArrayList<String> address = data
						.getStringArrayListExtra("address");
				// The address comes back as one entry per level picked and is joined with no
				// separator, e.g. ["China","Guangdong","Shenzhen"] becomes
				// "ChinaGuangdongShenzhen".
				account.setAddress((ListUtils.join(address, "")));
				saveAccount(account);
				break;
			case 9:
				account.setSignature(data.getStringExtra("signiture"));
				saveAccount(account);
				break;
		    // Contact results only overwrite fields whose returned value is non-empty, and they
		    // are not sent through UserService; instead the copy is flagged so it is stored in the
		    // application on exit.
		    case 12:
		    case 13:
		    	String email = data.getStringExtra("email");
		    	String mBind_email = data.getStringExtra("mBind_email");
		    	String mobile_phone = data.getStringExtra("mobile_phone");
		    	if (!TextUtils.isEmpty(email)) {
		    		 account.setEmail(email);
				}
		    	if (!TextUtils.isEmpty(mBind_email)) {
		    		 account.setBindEmail(mBind_email);
				}
		    	if (!TextUtils.isEmpty(mobile_phone)) {
		    		 account.setMobilePhone(mobile_phone);
				}
		    	infoChanged  = true;
		    	adapter.setAccount(account);
				break;
			// Any other row index still resends the whole copy unchanged.
			default:
				saveAccount(account);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Closing the popup first means a camera or gallery choice never leaves it on screen.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		switch (v.getId()) {
		case R.id.cTitleRightButton:
			// Before the copy replaces the application account, it takes the password the
			// application account currently holds, so saving keeps that password; the result is
			// RESULT_CANCELED either way.
			if (infoChanged) {
				account.setPassword(TalkBallApplication
						.getInstance().getAccount().getPassword());
				TalkBallApplication.getInstance().saveAccount(account);
			}
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.text_camera:
			photoPicker.takePhoto();
			break;
		case R.id.text_photo:
			photoPicker.pickImage();
			break;
		case R.id.logoutBt:
			// Broadcasts the same action this screen's receiver is registered for, then closes.
			TalkBallApplication.getInstance().logout(true);
			sendBroadcast(new Intent("ui_updata_right_user_action"));
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_settings);
		account = (Account) TalkBallApplication.getInstance().getAccount()
				.clone();
		photoPicker = new AvatarPicker(this);
		// init builds the adapter from account, so the clone must exist before this call.
		init();

		registerReceiver(updateReceiver, new IntentFilter("ui_updata_right_user_action"));
	}

	private void init() {
		TitleBarHelper.setup(this, R.string.activity_user_information_title,
				R.drawable.ic_back, -1);

		// 初始化个人信息列表
		ListView listView = (ListView) findViewById(android.R.id.list);
		View footerView = View.inflate(this,
				R.layout.item_profile_footer, null);
		logoutButton = footerView.findViewById(R.id.logoutBt);
		logoutButton.setOnClickListener(this);
		// The footer is not selectable, so the logout row yields no item clicks; on older Android
		// versions a footer must also be added before setAdapter.
		listView.addFooterView(footerView, null, false);
		adapter = new AccountSettingsAdapter(
				this, account);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// The list has no header, so position equals the adapter row, which is also the index
		// UserModifyActivity uses into its titles.
		switch (position) {
		case 12:
		case 13:
			intent = new Intent();
			intent.setClass(UserInformationActivity.this,
					UserValidationActivity.class);

			intent.putExtra("email", account.getEmail());
			intent.putExtra("mobile_phone", account.getMobilePhone());
			intent.putExtra("mBind_email", account.getBindEmail());
			break;
		case 1:
			if (popupWindow == null) {
				popupWindow = new UserInformationPopupWindow(this, this);
			}
			popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			return;
		case 4:
			View timepickerview = View.inflate(this,
					R.layout.timepicker, null);
			WheelMain wheelMain = new WheelMain(timepickerview, false);
			ScreenInfo screenInfo = new ScreenInfo(UserInformationActivity.this);
			wheelMain.screenheight = screenInfo.getHeight();

			// The birth-date wheel is seeded from the value getCountry returns; if that is not a
			// valid yyyy-MM-dd date, or parsing throws, the wheel starts at today.
			String time = account.getCountry();
			Calendar calendar = Calendar.getInstance();
			if (DateUtils2.isValidDate(time, "yyyy-MM-dd")) {
				try {
					calendar.setTime(DateUtils2.parseDate(time, "yyyy-MM-dd"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based (January is 0), and it is passed to the wheel as is.
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			wheelMain.initDateTimePicker(year, month, day);

			new AlertDialog.Builder(this)
					.setInverseBackgroundForced(true)
					.setTitle(R.string.date_of_birth)
					.setView(wheelMain.getView())
					.setPositiveButton(
							getString(R.string.confirm),
							new UserInformationDateClickListener(this, wheelMain))
					.setNegativeButton(getString(R.string.avatar_picker_cancel),
							new UserInformationNoopClickListener(this)).show();
			// Rows 1 and 4 return here because they start no activity.
			return;
		default:
			intent = new Intent();
			intent.setClass(UserInformationActivity.this,
					UserModifyActivity.class);
			intent.putExtra("nick_name", account.getNick());
			intent.putExtra("signiture", account.getSignature());
			intent.putExtra("education", account.getEducation());
			intent.putExtra("income", account.getIncome());
			intent.putExtra("sex", account.getSex());
			break;
		}

		// Every started screen carries its row index so onActivityResult can route the reply; the
		// request code 0x01 is not checked there.
		intent.putExtra("info_position_key", position);
		startActivityForResult(intent, 0x01);
	}

}
