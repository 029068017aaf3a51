package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrevia.talkball.bean.Order;

/**
 * Refreshes the game list on "ui_updata_main_action" and removes the order at the "position"
 * extra.
 */
final class GameUpdateReceiver
  extends BroadcastReceiver
{
  final MyGameActivity activity;
  
  GameUpdateReceiver(MyGameActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ((intent == null) || (!"ui_updata_main_action".equals(intent.getAction())) || (this.activity.gameAdapter == null)) {
      return;
    }
    this.activity.gameAdapter.notifyDataSetChanged();
    // A missing extra gives -1. A null item or any exception from getItem ends the handler after
    // the refresh.
    int i = intent.getIntExtra("position", -1);
    Order order;
    try
    {
      order = this.activity.gameAdapter.getItem(i);
      if (order == null) {
        return;
      }
    }
    catch (Exception e)
    {
      return;
    }
    this.activity.gameAdapter.remove(order);
    // j is the row above the removed order. If it is a header (type 0) and the row now at i is the
    // end or another header, the header goes too.
    int j = i - 1;
    // Drop the section header when its section has no items left
    if ((j >= 0) && (this.activity.gameAdapter.getItemViewType(j) == 0))
    {
      if ((i == this.activity.gameAdapter.getCount()) || (this.activity.gameAdapter.getItemViewType(i) == 0)) {
        this.activity.gameAdapter.remove((Order)this.activity.gameAdapter.getItem(j));
      }
      this.activity.gameAdapter.notifyDataSetChanged();
    }
  }
}
