/*
 * Hosts an ImageGridFragment as the activity's whole content view.
 */
package com.lanrevia.talkball.emc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * 显示所有图片的页面
 * 
 */
public class ImageGridActivity extends FragmentActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The tag lookup avoids adding a second fragment on recreation, when the fragment manager
		// restores the one added earlier.
		if (getSupportFragmentManager().findFragmentByTag("ImageGridActivity") == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, new ImageGridFragment(), "ImageGridActivity");
			ft.commit();
		}
		
	}

}
