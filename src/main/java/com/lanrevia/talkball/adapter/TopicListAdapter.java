/*
 * Holds the list of topics shown as date headers and topic cards, and hands each row to a
 * TopicViewHolder. Callers replace or extend the list through reset and updateItems, which adopt
 * the given lists rather than copying them. The chat entry and appointment service are created
 * lazily by the holders and the click listener and kept here, so all rows share one of each;
 * autoRefresh decides whether a card tap opens the chat.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.emc.TopicChatEntry;
import com.lanrevia.talkball.service.AppointmentAlarm;

import java.util.Collections;
import java.util.List;

public final class TopicListAdapter extends BaseAdapter {
    Context 			context;
    List<Talk> 			items;
    /**
     * Starts true; after disableAutoRefresh, taps on cards no longer join the chat room.
     */
    boolean 			autoRefresh = true;
    TopicChatEntry		chatManager;
    AppointmentAlarm 	followService;

    public TopicListAdapter(Context context) {
        this.context = context;
    }

    /**
     * First/Last Item Title
     * @param isFirst	true for the first item, false for the last one
     * @return the trimmed title, or "NULL" when the list is empty
     */
    public String getEdgeTitle(boolean isFirst) {
    	String emptyTitle = "NULL";

    	if (items == null || items.size() == 0) {
    		return emptyTitle;
    	}

    	if (isFirst) {
    		// Titles are trimmed, so a title of " A " comes back as "A".
    		return ((Talk) items.get(0)).getTitle().trim();
    	}

    	return ((Talk) items.get(items.size() - 1)).getTitle().trim();
    }

    public void clearItems() {
        if (items == null || items.size() == 0) {
            notifyDataSetChanged();
            return;
        }

        // This empties the list object itself, so any caller still holding it sees it empty too.
        items.clear();
        notifyDataSetChanged();
    }

    public void reset(List<Talk> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    /**
     *  Update
     * @param newItems	each loaded
     * @param updateType	-1 appends them,
     * 						0 replaces the list,
     * 						1 sorts them and puts them before the current items
     */
    public void updateItems(List<Talk> newItems, int updateType) {
        switch (updateType) {
            case -1:

                if (items == null) {
                    // The first batch is adopted as given. Later batches are appended in order,
                    // each date header before its topics.
                    items = newItems;
                } else {
                    items.addAll(newItems);
                }

                break;
            case 0:

                if (items == null) {
                    items = newItems;
                } else {
                    // The old list is emptied before it is dropped, which also empties it for
                    // anyone else holding it.
                    items.clear();
                    items = newItems;
                }

                break;
            case 1:

                if (items == null) {
                    items = newItems;
                } else {
                	// The new batch must be mutable: it is sorted, then the current items are
                	// appended to it, e.g. current [A, B] and new [D, C] become [C, D, A, B].
                	Collections.sort(newItems, new TopicComparator(this));

                    for (int i = 0; i < items.size(); i++) {
                        newItems.add(items.get(i));
                    }

                    items.clear();
                    items = newItems;
                }

                break;
            default:
                break;
        }

        notifyDataSetChanged();
    }

    public void disableAutoRefresh() {
        autoRefresh = false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With at most one row the recycled view is discarded, so a fresh holder is always built.
        if (getCount() <= 1) {
            convertView = null;
        }
        if (convertView == null) {
            TopicViewHolder holder = new TopicViewHolder(this);
            convertView = holder.createView(position);
            holder.bindData(position);
            convertView.setTag(holder);
        } else {
            TopicViewHolder holder = (TopicViewHolder) convertView.getTag();

            // A recycled view is rebound only when its holder's viewType equals the row's type;
            // otherwise a new view and holder replace it, since headers and cards use different
            // layouts.
            if (holder.viewType.equals(items.get(position).getType())) {
                holder.bindData(position);
            } else {
                TopicViewHolder newHolder = new TopicViewHolder(this);
                convertView = newHolder.createView(position);
                newHolder.bindData(position);
                convertView.setTag(newHolder);
            }
        }

        return convertView;
    }
}
