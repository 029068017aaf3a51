/*
 * Fills in the title bar views of an activity: title text, two image buttons and a text button.
 * The static helpers act on the class-wide current instance, which every constructor call
 * replaces. So init with an Activity retargets them, while a non-Activity owner uses whichever
 * instance was made last. Each init alias forwards its arguments unchanged, and views missing from
 * the layout are skipped.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;

/**
 * 旧版界面的标题栏。界面布局 <include layout="@layout/title_bar" />（cTitleText、cTitleRightButton、
 * cTitleRightButton2、rightbt_text），setContentView 之后调用静态的
 * TitleBarHelper.init(界面或监听, 标题文字id, 按钮图片id, 第二按钮图片id)（setup/setupTitleBar/initTitleBar/setButtons 同义；
 * 图片id < 0 隐藏按钮），再用静态的 setTitle/setTitleText/setRightText/setRightButton(文字, 监听)。
 * 点击图片按钮时监听收到 R.id.cTitleRightButton（多数界面给它返回图标），文字按钮为 R.id.rightbt_text。
 * 静态方法作用于最近 init 的界面（第一个参数不是 Activity 时，作用于最近创建本类的界面：BaseActivity.onCreate 会创建）。
 * BaseActivity 的字段 titleBar/titleBarHelper 指向本类，titleBar.init(...) 等同于 TitleBarHelper.init(...)。
 */
public final class TitleBarHelper {
	/**
	 * Points at the latest instance and keeps its Activity referenced until another instance
	 * replaces it.
	 */
	private static TitleBarHelper current;

	private Activity activity;

	public TitleBarHelper(Activity activity) {
		this.activity = activity;
		current = this;
	}

	public static void init(Object owner, int textResId, int btnRightResId, int btnRightUsersResId) {
		if (owner instanceof Activity)
			new TitleBarHelper((Activity) owner);
		// The owner becomes the buttons' listener only if it implements OnClickListener; otherwise
		// the buttons get a null listener.
		View.OnClickListener listener = owner instanceof View.OnClickListener ? (View.OnClickListener) owner : null;
		// If the owner is not an Activity and no instance has ever been created, current is null
		// and this throws.
		current.setRightButton(listener, textResId, btnRightResId, btnRightUsersResId);
	}

	public static void setup(Object owner, int textResId, int btnRightResId, int btnRightUsersResId) {
		init(owner, textResId, btnRightResId, btnRightUsersResId);
	}

	public static void setupTitleBar(Object owner, int textResId, int btnRightResId, int btnRightUsersResId) {
		init(owner, textResId, btnRightResId, btnRightUsersResId);
	}

	public static void initTitleBar(Object owner, int textResId, int btnRightResId, int btnRightUsersResId) {
		init(owner, textResId, btnRightResId, btnRightUsersResId);
	}

	public static void setButtons(Object owner, int textResId, int btnRightResId, int btnRightUsersResId) {
		init(owner, textResId, btnRightResId, btnRightUsersResId);
	}

	public static void setTitle(String text) {
		current.setTitle((CharSequence) text);
	}

	public static void setTitle(String text, Activity activity) {
		// Creating an instance here also makes this activity the target of later static calls.
		new TitleBarHelper(activity).setTitle((CharSequence) text);
	}

	public static void setTitleText(String text) {
		setTitle(text);
	}

	public static void setRightText(String text) {
		// The null listener removes any click handling from the text button.
		current.setTextButton(text, null);
	}

	public static void setRightText(String text, View.OnClickListener listener) {
		current.setTextButton(text, listener);
	}

	public static void setRightButton(String text, View.OnClickListener listener) {
		current.setTextButton(text, listener);
	}

	/**
	 * 设置右顶部按钮
	 *
	 * @param imageResId
	 *            图片资源id，< 0表示不显示按钮
	 */
	private void setRightIcon(int id, View.OnClickListener listener, int imageResId) {
		ImageView buttonRight = (ImageView) activity.findViewById(id);
		if (buttonRight != null) {
			// Positive ids set the image and listener, negative ids hide the button, and 0 leaves
			// it as the layout defines it; e.g. -1 gives GONE.
			if (imageResId > 0) {
				buttonRight.setImageResource(imageResId);
				buttonRight.setOnClickListener(listener);
			} else if (imageResId < 0)
				buttonRight.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右上角并带有图片按钮
	 */
	public void setRightButton(View.OnClickListener listener, int textResId, int btnRightResId,
			int btnRightUsersResId) {
		TextView textView = (TextView) activity.findViewById(R.id.cTitleText);
		// A textResId of 0 keeps whatever title the layout already shows.
		if (textResId != 0 && textView != null) {
			textView.setText(textResId);
		}
		setRightIcon(R.id.cTitleRightButton, listener, btnRightResId);
		setRightIcon(R.id.cTitleRightButton2, listener, btnRightUsersResId);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(CharSequence text) {
		TextView textView = (TextView) activity.findViewById(R.id.cTitleText);
		// Null or empty text leaves the current title in place.
		if (!TextUtils.isEmpty(text) && textView != null)
			textView.setText(text);
	}

	public void setTextButton(String string, View.OnClickListener listener) {
		TextView tv_register = (TextView) activity.findViewById(R.id.rightbt_text);
		if (tv_register != null) {
			tv_register.setText(string);
			// The text button is made visible on every call, even when given an empty string.
			tv_register.setVisibility(View.VISIBLE);
			tv_register.setOnClickListener(listener);
		}
	}
}
