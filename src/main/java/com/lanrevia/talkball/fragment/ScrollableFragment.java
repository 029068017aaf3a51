/*
 * Abstract support Fragment that takes on the ScrollableContainer contract and adds no members of
 * its own.
 */
package com.lanrevia.talkball.fragment;

import android.support.v4.app.Fragment;

import com.lanrevia.talkball.widget.ScrollableContainer;

public abstract class ScrollableFragment extends Fragment implements ScrollableContainer {
}
