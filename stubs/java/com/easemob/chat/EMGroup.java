// Stand-in for the EaseMob SDK's EMGroup: a chat group of the in-process replacement.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {

	final String groupId, groupName, owner;
	final List<String> members = Collections.synchronizedList(new ArrayList<String>());
	/** Members who have blocked the group's messages. */
	final Set<String> blocked = Collections.synchronizedSet(new HashSet<String>());

	EMGroup(String groupId, String groupName, String owner) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.owner = owner;
		members.add(owner);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getOwner() {
		return owner;
	}

	/** A copy of the member names, the owner first. */
	public List<String> getMembers() {
		synchronized (members) {
			return new ArrayList<String>(members);
		}
	}
}
