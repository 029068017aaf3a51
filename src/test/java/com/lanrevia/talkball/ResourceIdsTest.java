package com.lanrevia.talkball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The ids that the R$ files fix and that the code uses as numbers keep their values in aapt's R. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void namesOfTheRFilesKeepTheirValues() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (String type : new String[] { "anim", "array", "attr", "color", "dimen" }) {
			String source = new String(Files.readAllBytes(Paths.get("src/main/java/com/lanrevia/talkball/R$" + type + ".java")), "UTF-8");
			Class<?> generated = Class.forName("com.lanrevia.talkball.R$" + type);
			Matcher m = Pattern.compile("int (\\w+)=0x([0-9a-f]+);").matcher(source);
			while (m.find()) {
				int value = (int) Long.parseLong(m.group(2), 16);
				assertEquals(type + "/" + m.group(1), value, generated.getField(m.group(1)).getInt(null));
				assertEquals(type + "/" + m.group(1), value, res.getIdentifier(m.group(1), type, "com.lanrevia.talkball"));
				checked++;
			}
		}
		assertEquals(232, checked);
	}

	@Test
	public void numericLiteralsOfTheCodeResolve() {
		Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();
		// TabClickListener adds the review's fragments to 2131099724, ReviewActivity names it R.id.rootview
		assertEquals(R.id.rootview, 2131099724);
		assertEquals("review_tab_points", res.getResourceEntryName(2131100016));
		// BaseFragment.createForLayout: 2130903106 is ScheduleFragment, the main screen's first tab
		assertEquals("fragment_information", res.getResourceEntryName(2130903106));
		// RegisterResponseHandler's fallback message
		assertEquals(context.getString(R.string.register_failed), context.getString(2131296323));
		// VoiceMessagePlayer casts the anim it sets to an AnimationDrawable
		assertTrue(context.getDrawable(2130968590) instanceof AnimationDrawable);
	}
}
