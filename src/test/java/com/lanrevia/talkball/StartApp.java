/*
 * Drives the app from the launch screen through up to three screens under Robolectric, with HTTP
 * routed to the local backend by TestBackend.start. For each screen reached, show lets its timers
 * and replies run and prints the visible texts that collect gathers. It also renders a PNG of the
 * screen. The loop then polls for the next started activity and builds it from that intent,
 * tapping skip on the guide screen.
 */
package com.lanrevia.talkball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app as a user's tap would, with the backend replacement, and prints
 * each screen reached (class and visible texts), saving a PNG of each to target/screens/.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestBackend.start();
		Activity screen = Robolectric.buildActivity(FlashActivity.class).setup().get();
		for (int n = 1; screen != null && n <= 3; n++) {
			show(n, screen);
			Intent next = null;
			// Each poll sleeps 20 ms of real time for network threads and advances the main looper
			// by 100 ms. A screen therefore gets up to 10 s of virtual time to start the next one;
			// if none starts, the outer loop ends.
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// About 1 s of virtual time into the guide screen, its skip button is tapped as a
				// user would.
				if (screen instanceof GuideActivity && i == 10) {
					screen.findViewById(R.id.guide_skip_button).performClick();
				}
				next = shadowOf(screen).getNextStartedActivity();
			}
			screen = next == null ? null
					: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	/**
	 * Twenty rounds of a 50 ms sleep and a 100 ms looper advance give the screen 2 s of virtual
	 * time before it is read and drawn.
	 */
	private static void show(int n, Activity screen) throws Exception {
		// let the screen's HTTP replies and short timers (pull-to-refresh) run
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		StringBuilder texts = new StringBuilder();
		View root = screen.getWindow().getDecorView();
		collect(root, texts);
		System.out.println("Screen " + n + ": " + screen.getClass().getName() + texts);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("buildDir", "target"), "screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Walks the view tree depth first; an invisible or gone view is skipped together with all its
	 * children.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
