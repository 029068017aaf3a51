/*
 * Runnable that hides a LoadingDialog only while it is showing, so repeated posts are harmless.
 */
package com.lanrevia.talkball.service;

import com.lanrevia.talkball.controls.LoadingDialog;

final class DismissDialogTask implements Runnable {
	
	private final LoadingDialog dialog;
	
	DismissDialogTask(LoadingDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}

}
