/*
 * List of followed anchors that reuses the fan list rows as they are.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;

/**
 * 关注的主播列表: 行与粉丝列表相同(头像、昵称和签名)
 */
public final class AnchorAdapter extends FansAdapter {

	public AnchorAdapter(Context context) {
		super(context);
	}
}
