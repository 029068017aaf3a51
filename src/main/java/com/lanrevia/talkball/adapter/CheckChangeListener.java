/*
 * Keeps the adapter's shared list of selected usernames in step with a check box. It reads the
 * username from the box's tag each time the box's checked state changes.
 */
package com.lanrevia.talkball.adapter;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SelectableUserViewHolder holder;

	CheckChangeListener(SelectableUserViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		btn.setSelected(isChecked);
		String tag = (String) btn.getTag();
		if (isChecked) {
			// Skips adding a name that is already present, because rebinding a recycled row calls
			// setChecked and can fire this listener again.
			if (!holder.adapter.selectedUsernames.contains(tag))
				holder.adapter.selectedUsernames.add(tag);
		} else {
			holder.adapter.selectedUsernames.remove(tag);
		}
	}

}
