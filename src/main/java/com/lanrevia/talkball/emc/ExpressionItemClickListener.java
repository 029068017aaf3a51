/*
 * Handles taps in the emoticon grid while owner.emojiButton is not visible. A tapped item name is
 * either an emoticon, which is appended to owner.inputText, or the delete key, which removes the
 * emoticon or single character just before the cursor.
 */
package com.lanrevia.talkball.emc;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.utils.SmileUtils;

import java.lang.reflect.Field;

final class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
	final ChatManager owner;

	private final DrawableNameAdapter adapter;

	ExpressionItemClickListener(ChatManager owner, DrawableNameAdapter adapter) {
		this.owner = owner;

		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String filename = adapter.getItem(position);
		try {
			if (owner.emojiButton.getVisibility() != View.VISIBLE) {

				if (filename != "delete_expression") { // 不是删除键，显示表情
					// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
					Class clazz = Class.forName("com.lanrevia.talkball.utils.SmileUtils");
					// The item name must match a public static field of SmileUtils, whose value is
					// converted by getSmiledText. A name with no such field throws, and the catch
					// below swallows it.
					Field field = clazz.getField(filename);
					owner.inputText.append(SmileUtils.getSmiledText(owner.activity, (String) field.get(null)));
				} else { // 删除文字或者表情
					if (!TextUtils.isEmpty(owner.inputText.getText())) {

						int selectionStart = owner.inputText.getSelectionStart();// 获取光标的位置
						if (selectionStart > 0) {
							String body = owner.inputText.getText().toString();
							String tempStr = body.substring(0, selectionStart);
							// Example: with text "hi[a]" and the cursor at 5, the last "[" is at 2
							// and "[a]" is checked with SmileUtils.containsKey. If it is a known
							// key, all three characters are deleted; otherwise only the character
							// before the cursor goes.
							int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
							if (i != -1) {
								CharSequence cs = tempStr.substring(i, selectionStart);
								if (SmileUtils.containsKey(cs.toString()))
									owner.inputText.getEditableText().delete(i, selectionStart);
								else
									owner.inputText.getEditableText().delete(selectionStart - 1, selectionStart);
							} else {
								owner.inputText.getEditableText().delete(selectionStart - 1, selectionStart);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
