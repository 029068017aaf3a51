/*
 * Shows or hides one view as the user scrolls. A downward report sets the view GONE and plays the
 * hide animation, and an upward report sets it VISIBLE and plays the show animation. While an
 * animation runs, scroll handling is switched off through setEnabled(true). onAnimationEnd
 * switches it back on, so the change is not reversed mid-animation.
 */
package com.lanrevia.talkball.controls.floating;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanrevia.talkball.R;

public final class ViewVisibilityToggler extends ScrollDirectionListener implements Animation.AnimationListener {
    private final View view;

    private final int hideAnimRes;

    private final int showAnimRes;

    public ViewVisibilityToggler(View view) {
        this(view, R.anim.floating_action_button_show, R.anim.floating_action_button_hide);
    }

    private ViewVisibilityToggler(View view, int showAnimRes, int hideAnimRes) {
        super(view.getContext());
        this.view = view;
        this.showAnimRes = R.anim.floating_action_button_show;
        this.hideAnimRes = R.anim.floating_action_button_hide;
    }

    private void startAnimation(int animRes) {
        // A zero resource id means no animation, and scroll handling is left on.
        if (animRes == 0) {
            return;
        }

        Animation hideAnimation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        hideAnimation.setAnimationListener(this);
        view.startAnimation(hideAnimation);
        // Scroll callbacks stay off until onAnimationEnd.
        setEnabled(true);
    }

    @Override
    public final void onScrolledUp() {
        // Acts only when the view is not already visible, so repeated scroll events past the slop
        // do not restart the animation.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            startAnimation(showAnimRes);
        }
    }

    @Override
    public final void onScrolledDown() {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            startAnimation(hideAnimRes);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Allows scroll callbacks again once the show or hide animation finishes.
        setEnabled(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
