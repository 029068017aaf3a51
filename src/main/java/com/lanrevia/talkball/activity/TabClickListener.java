package com.lanrevia.talkball.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

final class TabClickListener
  implements View.OnClickListener
{
  final ReviewActivity activity;
  
  TabClickListener(ReviewActivity paramReviewActivity)
  {
    this.activity = paramReviewActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    int i;
    switch (paramView.getId())
    {
    // These view ids map to tabs 0–4. Unknown ids select tab 0.
    case 2131100012:
      i = 0;
      break;
    case 2131100013:
      i = 1;
      break;
    case 2131100014:
      i = 2;
      break;
    case 2131100015:
      i = 3;
      break;
    case 2131100016:
      i = 4;
      break;
    default:
      i = 0;
      break;
    }
    // Swap the visible fragment, adding the new one on first use
    if (this.activity.currentTab != i)
    {
      FragmentTransaction localFragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
      localFragmentTransaction.hide(this.activity.fragments[this.activity.currentTab]);
      if (!this.activity.fragments[i].isAdded()) {
        // Added only on first use. Later switches hide and show, keeping the fragment's state.
        localFragmentTransaction.add(2131099724, this.activity.fragments[i]);
      }
      localFragmentTransaction.show(this.activity.fragments[i]).commit();
    }
    // Selection is updated even when the current tab is clicked again.
    this.activity.tabViews[this.activity.currentTab].setSelected(false);
    this.activity.tabViews[i].setSelected(true);
    // Updated last, because the lines above need the old index to hide the old fragment and
    // deselect the old tab.
    this.activity.currentTab = i;
  }
}
