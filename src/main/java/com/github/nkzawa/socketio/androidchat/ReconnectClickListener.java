/*
 * On click, hands a "reconnect" object carrying the Android id to b.a.a.a.a_2.o().a. It then
 * increments the activity's lastState, even if that call threw, and shows the new-stranger dialog
 * on the current fragment.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class ReconnectClickListener implements View.OnClickListener {
    final MainActivity activity;

    ReconnectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            b.a.a.a.a_2.o().a(new b.a.a.a.r("reconnect").a("name", com.db.utils.AppUtils.getAndroidId(activity)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        activity.lastState++ ;
        ((MainFragment) activity.currentFragment).showNewStrangerDialog();
    }
}
