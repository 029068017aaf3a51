/*
 * Builds PorjectFragment directly and drives it through its package-visible fields: subprojects,
 * chatRoomAdapter, itemClickListener and subprojectList. TestBackend.waitFor waits for the backend
 * replies. A Store row is changed for a while so that loading more returns a new page.
 */
package com.lanrevia.talkball.fragment;

import static org.junit.Assert.assertEquals;
import static com.lanrevia.talkball.TestBackend.waitFor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TestBackend;

import backend.Store;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 节目页: 按日期的节目, 按子项目过滤 */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@Test
	public void theProgrammeListFiltersBySubProject() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The arguments are set by hand because the fragment is not made through
		// BaseFragment.getInstance.
		PorjectFragment fragment = new PorjectFragment();
		Bundle args = new Bundle();
		args.putInt("bundle_layout", R.layout.fragment_project); // 同 BaseFragment.getInstance
		fragment.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Waits until at least two subprojects are loaded, so position 1 exists to click.
		waitFor(() -> fragment.subprojects.size() >= 2);
		assertEquals(4, fragment.chatRoomAdapter.getCount());
		assertEquals("英超", fragment.subprojects.get(1).getTitle());

		// Position 1 ("英超") filters the list to 2 programmes. Position 0 restores all 4.
		fragment.itemClickListener.onItemClick(fragment.subprojectList, null, 1, 1);
		assertEquals(2, fragment.chatRoomAdapter.getCount());
		assertEquals("英超", fragment.chatRoomAdapter.getItem(0).getSubproject());

		fragment.itemClickListener.onItemClick(fragment.subprojectList, null, 0, 0);
		assertEquals(4, fragment.chatRoomAdapter.getCount());

		// 上拉加载更多: 新一页(这里是改到最晚结束的 1 号节目)接在已有的节目后面
		Map<String, Object> show = Store.row("shows", "id", "1");
		// put returns the old end_time, which finally restores so that the shared Store is left
		// unchanged.
		Object endTime = show.put("end_time", "4102444800");
		try {
			fragment.loadMore();
			waitFor(() -> fragment.chatRoomAdapter.getCount() != 4);
			// The one extra programme must be appended, giving 4 + 1 = 5.
			assertEquals(5, fragment.chatRoomAdapter.getCount());
		} finally {
			show.put("end_time", endTime);
		}
	}
}
