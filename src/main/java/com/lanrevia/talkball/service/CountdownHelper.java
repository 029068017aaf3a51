/*
 * Holds the button, counter and resources that CountdownButtonCallback reads and writes, and
 * drives that callback through a DelayedTask built with a 1000 ms interval.
 */
package com.lanrevia.talkball.service;

import android.content.res.Resources;
import android.widget.TextView;

/**
 * 用于短信发送按钮的倒计时
 *
 */
public final class CountdownHelper {

	TextView button;
	
	int count;
	
	Resources resources;

	private DelayedTask timer;
	
	
	public CountdownHelper(Resources resources, TextView button){
		timer = new DelayedTask(new CountdownButtonCallback(this), 1000L);
		this.resources = resources;
		this.button = button;
	}
	
	public final void start(){
		if(timer != null){
			timer.start(0L);
		}
	}
	
	public final void stop(){
		if(timer != null){
			timer.cancel();
			// With the timer nulled, later start and stop calls do nothing, so a stopped helper
			// cannot be restarted.
			timer = null;
		}
	}

}
