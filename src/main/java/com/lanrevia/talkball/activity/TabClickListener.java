/*
 * Switches the review screen between five tabs. The clicked view id picks an index from 0 to 4.
 * The current fragment is hidden, and the chosen one is added on first use and then shown. The
 * selection highlight and currentTab then move to the chosen tab.
 */
package com.lanrevia.talkball.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanrevia.talkball.R;

final class TabClickListener
  implements View.OnClickListener
{
  final ReviewActivity activity;
  
  TabClickListener(ReviewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    int tab;
    switch (view.getId())
    {
    case R.id.review_tab_records:
      tab = 0;
      break;
    case R.id.review_tab_trends:
      tab = 1;
      break;
    case R.id.review_tab_tasks:
      tab = 2;
      break;
    case R.id.review_tab_script:
      tab = 3;
      break;
    case R.id.review_tab_points:
      tab = 4;
      break;
    // Unknown ids fall back to the first tab.
    default:
      tab = 0;
      break;
    }
    // Swap the visible fragment, adding the new one on first use
    if (this.activity.currentTab != tab)
    {
      FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
      // fragments and tabViews must each hold an entry for every index from 0 to 4.
      transaction.hide(this.activity.fragments[this.activity.currentTab]);
      if (!this.activity.fragments[tab].isAdded()) {
        transaction.add(R.id.rootview, this.activity.fragments[tab]);
      }
      transaction.show(this.activity.fragments[tab]).commit();
    }
    // Runs even when the tab is unchanged, and then simply leaves that tab selected.
    this.activity.tabViews[this.activity.currentTab].setSelected(false);
    this.activity.tabViews[tab].setSelected(true);
    this.activity.currentTab = tab;
  }
}
