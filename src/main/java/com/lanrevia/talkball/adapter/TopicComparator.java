/*
 * Orders topics by title, then by type, so with equal titles a header of type 0 comes before a
 * card of type 1. TopicListAdapter uses it to sort a batch placed at the top of the list.
 */
package com.lanrevia.talkball.adapter;

import com.lanrevia.talkball.bean.TalkBase;

import java.util.Comparator;

final class TopicComparator implements Comparator {

    final TopicListAdapter adapter;

    TopicComparator(TopicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object a, Object b) {
        TalkBase at = (TalkBase) a;
        TalkBase bt = (TalkBase) b;
        int cp;

        if ((cp = at.getTitle().compareTo(bt.getTitle())) == 0) {
            return at.getType() - bt.getType();
        } else {
            return cp;
        }
    }
}
