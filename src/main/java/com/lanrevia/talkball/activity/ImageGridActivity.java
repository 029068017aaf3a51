/*
 * Hosts ImageGridFragment directly in the window's content area, with swipe-back behaviour from
 * SwipeBackActivity.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.fragment.ImageGridFragment;

public class ImageGridActivity extends SwipeBackActivity {
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tag lookup skips adding a second fragment when the activity is recreated and the
        // fragment manager has already restored the first one.
        if (getSupportFragmentManager().findFragmentByTag("ImageGridActivity") == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, new ImageGridFragment(), "ImageGridActivity");
            ft.commit();
        }
    }
}
