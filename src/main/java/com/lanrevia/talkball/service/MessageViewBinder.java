/*
 * Fills a chat item's text view for each message type. Each bind method makes the view visible,
 * sets a label or text, and attaches a click listener that holds this binder to reach the hosting
 * activity. Article messages carry JSON text, and a body that fails to parse is shown as plain
 * text with emoji. bindImage is static and attaches a VoiceMessagePlayer to an image only when an
 * adapter is given.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.emc.ChatAdapter;
import com.lanrevia.talkball.emc.VoiceMessagePlayer;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.SmileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息显示控件绑定器
 */
public final class MessageViewBinder {
	
	/**
	 * Package-visible so the click listener classes can start activities and transitions from it.
	 */
	Activity activity;

	public MessageViewBinder(Activity activity) {
		this.activity = activity;
	}
	
	public static void bindImage(ImageView imageView, EMMessage message, ChatAdapter chatAdapter){
		imageView.setVisibility(View.VISIBLE);
		// Passing a null adapter clears any listener left from an earlier binding of the same
		// view.
		if(chatAdapter != null){
			imageView.setOnClickListener(new VoiceMessagePlayer(message, imageView, chatAdapter, true));
		}else{
			imageView.setOnClickListener(null);
		}
	}
	
	/**
	 * A null or empty link shows the title with emoji spans and clears tag and listener. A link
	 * appends the news label and stores the URL as the view tag, where NewsLinkClickListener reads
	 * it.
	 */
	private void bindArticleText(TextView textView, String title, String article_url){
		if(TextUtils.isEmpty(article_url)){
			Spannable span = SmileUtils.getSmiledText(activity, title);
			textView.setText(span, BufferType.SPANNABLE);
			// Clearing the tag matters because NewsLinkClickListener opens whatever tag it finds.
			textView.setTag(null);
			textView.setOnClickListener(null);
		}else{
			textView.setText(title + activity.getText(R.string.content_news));
			textView.setTag(article_url);
			textView.setOnClickListener(new NewsLinkClickListener(this));
		}
		
	}
	
	public final void bindArticle(TextView textView, EMMessage message){
		textView.setVisibility(View.VISIBLE);
		String txt = ((TextMessageBody) message.getBody()).getMessage();
		try {
			// Example: {"title":"Match report","article_link":"a1"} shows "Match report" plus the
			// news label with tag "a1"; text that is not JSON, such as "hello", goes to the catch
			// and is shown as-is.
			JSONObject jsonobj = new JSONObject(txt);
			// Missing keys become "", so JSON without article_link is shown as plain title text.
			String article_url = JsonUtils.optStringFromObject(jsonobj, "article_link", "");
			String title = JsonUtils.optStringFromObject(jsonobj, "title", "");
			bindArticleText(textView, title, article_url);
		} catch (JSONException e) {
			bindArticleText(textView, txt, null);
		}
	}
	
	public final void bindVideo(TextView textView, EMMessage message){
		textView.setVisibility(View.VISIBLE);
		textView.setText(R.string.content_video);
		textView.setOnClickListener(new VideoClickListener(this, message));
	}
	
	public final void bindFile(TextView textView, EMMessage message){
		textView.setVisibility(View.VISIBLE);
		textView.setText(R.string.content_file);
		textView.setOnClickListener(new FileClickListener(this, message));
	}
	
	public final void bindPicture(TextView textView, EMMessage message){
		textView.setVisibility(View.VISIBLE);
		textView.setText(R.string.content_pic);
		textView.setOnClickListener(new PictureClickListener(this, message));
	}
	
	public final void bindLocation(TextView textView, EMMessage message){
		textView.setVisibility(View.VISIBLE);
		// Hard-coded label, unlike the string resources used by the other bind methods.
		textView.setText("[所在位置]");
		textView.setOnClickListener(new LocationClickListener(this, message));
	}
	
	
}
