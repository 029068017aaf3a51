/*
 * Static dialogs that edit the current user's profile fields. Each field's dialog ends in update,
 * which sends one key and value through AccountManager2.updateUserInfo after registering a new
 * ProfileUpdateCallback as the update listener. On success that callback copies user_detail into
 * the logged-in account and broadcasts action_updata_person_docement so other screens can refresh.
 * The avatar item only launches the camera or gallery; AvatarSelector handles the result and the
 * upload.
 */
package com.lanrevia.talkball.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hsl.picker.widget.AddressPickerDialog;
import com.hsl.picker.widget.DatePickerDialog;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 修改个人资料的对话框: 头像(相册或拍照)、昵称、签名、地址、性别、生日. 改动经 AccountManager2.updateUserInfo
 * 提交, 成功后记入当前账号并发广播 action_updata_person_docement
 */
public final class AvatarPickerDialog {

	private AvatarPickerDialog() {
	}

	/** 选头像: 结果交给界面的 AvatarSelector */
	public static void showAvatarPicker(final Activity activity, String avatarUrl, View anchor) {
		String[] items = { activity.getString(R.string.take_photo), activity.getString(R.string.pick_photo) };
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 is take photo and index 1 is pick from gallery, following the order of
				// items.
				if (which == 0) {
					AvatarSelector.takePhoto(activity);
				} else {
					AvatarSelector.pickImage(activity);
				}
			}
		}).show();
	}

	public static void editNickName(final Activity activity, String nickName) {
		showInput(activity, R.string.nickname, nickName, "nickname");
	}

	public static void editSignature(final Activity activity, String signature) {
		showInput(activity, R.string.signature, signature, "signiture");
	}

	public static void editAddress(final Activity activity, String address) {
		AddressPickerDialog picker = AddressPickerDialog.newInstance(activity, address);
		picker.setOnPickListener(new AddressPickerDialog.OnPickListener() {
			@Override
			public void onPick(String address) {
				// Spaces in the picked address become %20 before sending, so "A B" is sent as
				// "A%20B".
				update(activity, "address", address.replace(" ", "%20"));
			}
		});
		picker.show();
	}

	/** 性别: 1 男, 2 女 */
	public static void editSex(final Activity activity, String sex) {
		String[] items = { activity.getString(R.string.male), activity.getString(R.string.female) };
		// Female (index 1) is preselected only when sex is "2"; any other value, null included,
		// preselects male. The chosen index plus one is the code sent, so index 0 sends "1" and
		// index 1 sends "2".
		new AlertDialog.Builder(activity).setSingleChoiceItems(items, "2".equals(sex) ? 1 : 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						update(activity, "sex", String.valueOf(which + 1));
					}
				}).show();
	}

	public static void editBirthday(final Activity activity, String birthday) {
		DatePickerDialog picker = DatePickerDialog.newInstance(activity, birthday);
		picker.setOnPickListener(new DatePickerDialog.OnPickListener() {
			@Override
			public void onPick(String date) {
				update(activity, "birthday", date);
			}
		});
		picker.show();
	}

	private static void showInput(final Activity activity, int titleRes, String value, final String key) {
		final EditText input = new EditText(activity);
		input.setId(R.id.profile_input);
		input.setText(value);
		new AlertDialog.Builder(activity).setTitle(titleRes).setView(input)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Text is trimmed before the check, so a nickname of only spaces becomes
						// empty and checkNickname rejects it. Other keys, such as signiture, are
						// sent even when empty.
						String text = input.getText().toString().trim();
						if (!"nickname".equals(key) || AccountManager2.checkNickname(activity, text)) {
							update(activity, key, text);
						}
					}
				}).show();
	}

	private static void update(Context context, String key, String value) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put(key, value);
		// The listener is held statically in AccountManager2 and read when the reply arrives, so
		// each update replaces the listener for any request still pending.
		AccountManager2.setOnUpdateListener(new ProfileUpdateCallback(context));
		AccountManager2.updateUserInfo(context, params);
	}

	/** 资料修改的结果: 成功时以返回的 user_detail 更新当前账号 */
	static final class ProfileUpdateCallback extends ApiCallback {
		ProfileUpdateCallback(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// The account is changed only on a successful reply. Otherwise the server's msg is
			// shown and nothing is broadcast.
			if (ApiClient.isSuccess(response)) {
				UserDao.fillFromJson(TalkBallApplication.getInstance().getAccount(), response.optJSONObject("user_detail"));
				context.sendBroadcast(new Intent("action_updata_person_docement"));
			} else {
				ToastUtils.show(context, response.optString("msg"));
			}
		}
	}
}
