/*
 * Named filter entry whose list collect rebuilds from the loaded rooms.
 */
package com.lanrevia.talkball.bean;

import java.util.List;

/**
 * 节目的子项目(如某个联赛): 节目列表按它过滤, 第一项为"全部"
 */
public class Subproject {

	private String title;

	public Subproject(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 由已载入的节目得出子项目: 第一项"全部", 其后为各节目的子项目, 不重复
	 */
	public static void collect(List<Subproject> subprojects, List<ChatRoom> rooms) {
		subprojects.clear();
		subprojects.add(new Subproject("全部"));
		for (ChatRoom room : rooms) {
			String title = room.getSubproject();
			// Null or empty titles count as found and are skipped; a title already in the list,
			// including "全部" itself, is not added again.
			boolean found = title == null || title.length() == 0;
			for (Subproject s : subprojects) {
				found = found || s.title.equals(title);
			}
			if (!found) {
				subprojects.add(new Subproject(title));
			}
		}
	}
}
