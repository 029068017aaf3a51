/*
 * Response handler whose success and error hooks do nothing, so only the base class's
 * network-error toast on failure has any effect; the listener field is not read in this class.
 */
package com.lanrevia.talkball.service;

import android.content.Context;

import org.apache.http.Header;

final class EmptyResponseHandler extends BaseResponseHandler{

	final AppointmentDao listener;
	
	
	EmptyResponseHandler(AppointmentDao listener, Context context) {
		super(context);
		this.listener = listener;
	}
	
	@Override
	public final void handleSuccess(String response) {
		
	}

	@Override
	public final void handleError(Header[] headers, String response) {
		
	}

}
