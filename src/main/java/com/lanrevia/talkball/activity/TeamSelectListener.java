/*
 * Toggles a team in BallTeamListActivity.selectedIds when a child row is clicked, keeping the
 * row's check view selected to match.
 */
package com.lanrevia.talkball.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.lanrevia.talkball.adapter.TeamViewHolder2;

/**
 * A child click toggles a team in activity.selectedIds. The team id comes from the check view's
 * tag.
 */
final class TeamSelectListener implements ExpandableListView.OnChildClickListener {
    final BallTeamListActivity activity;
    TeamSelectListener(BallTeamListActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent,
                                      View v,
                                      int groupPosition,
                                      int childPosition,
                                      long id) {
        // The row's tag is cast to TeamViewHolder2 and the check view's tag to String, so every
        // child row must carry both tags.
        TeamViewHolder2 holder = (TeamViewHolder2) v.getTag();
        String teamId = (String)holder.checkView.getTag();
        // A row with a null or empty team id is ignored.
        if( !TextUtils.isEmpty( teamId ) ) {
            // Each click flips the team's state, so clicking team "7" twice leaves it unselected
            // and absent from the set.
            if(activity.selectedIds.contains(teamId)) {
                activity.selectedIds.remove(teamId);
                holder.checkView.setSelected(false);
            } else {
                activity.selectedIds.add(teamId);
                holder.checkView.setSelected(true);
            }
        }
        // Returning false reports the click as not handled.
        return false;
    }
}
