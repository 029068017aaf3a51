/*
 * Click handler for article messages that opens NewsActivity with the clicked view's tag as
 * "article_link". A view with no tag, as left by plain-text articles, does nothing.
 */
package com.lanrevia.talkball.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanrevia.talkball.activity.NewsActivity;

final class NewsLinkClickListener implements OnClickListener{

	final MessageViewBinder binder;
	
	NewsLinkClickListener(MessageViewBinder binder){
		this.binder = binder;
	}
	
	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if(tag != null){
			Intent intent = new Intent(binder.activity, NewsActivity.class).putExtra("article_link", tag.toString());
			binder.activity.startActivity(intent);
		}
		
	}

}
