/*
 * Runnable that shows a LoadingDialog only when it is not already visible, so repeated posts show
 * it once.
 */
package com.lanrevia.talkball.service;

import com.lanrevia.talkball.controls.LoadingDialog;

final class ShowDialogTask implements Runnable{
	
	private final LoadingDialog dialog;
	
	ShowDialogTask(LoadingDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if(!dialog.isShowing()){
			dialog.show();
		}
	}

}
