/*
 * Handles the refresh dialog's button. It stops the fragment's repeating scheduled task and shows
 * the connecting state, and it can show an interstitial once the stranger-dialog counter reaches a
 * threshold. It then either emits a refresh event with device info or, in always mode, shows the
 * waiting UI. The dialog is dismissed last.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;

import com.db.utils.AppUtils;

import org.json.JSONObject;

import io.socket.client.Socket;

class RefreshDialogClickListener implements DialogInterface.OnClickListener {
    final MainFragment fragment;

    RefreshDialogClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Removing all callbacks and setting pendingHandler to null stops RepeatingRunnable,
            // which checks pendingHandler before it re-posts. This also lets ScheduleRunnable
            // create a fresh handler later. sessionFactory is cleared together with it.
            if (this.fragment.pendingHandler != null) {
                this.fragment.pendingHandler.removeCallbacksAndMessages(null);
                this.fragment.pendingHandler = null;
                this.fragment.sessionFactory = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.fragment.showConnecting();
        // The threshold is read from the interstitial_pref string, default "5". With no saved pref
        // and a count of 5, the counter resets to 0; only an exact match triggers. A non-numeric
        // pref makes parseInt throw NumberFormatException out of onClick.
        if(fragment.strangerDialogCount == Integer.parseInt((String)AppUtils.getFromPrefs("interstitial_pref", String.class, "5"))){
            fragment.strangerDialogCount =0;
            if(this.fragment.context!=null && this.fragment.context instanceof MainActivity) {
                // The interstitial shows only when interstitial_pref_any is "1", yet the counter
                // resets whenever the threshold is reached.
                if(((String) AppUtils.getFromPrefs("interstitial_pref_any", String.class, "")).equals("1")) {
                    ((MainActivity) this.fragment.context).showInterstitial();

                    try {
                        b.a.a.a.a_2 inst = b.a.a.a.a_2.o();
                        b.a.a.a.r event = new b.a.a.a.r("interstitial_shown");
                        event.a("name", AppUtils.getAndroidId(fragment.getActivity()));
                        inst.a(event);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if(!this.fragment.alwaysMode) {
            // The fragment must be attached, because getActivity() is used here to reach the
            // application's socket.
            Socket emitter = ((ChatApplication)this.fragment.getActivity().getApplication()).getSocket();

            try {
                JSONObject object = AppUtils.getDeviceInfoJson(fragment.context);
                object.put("pref", fragment.userPref);

                emitter.emit("refresh", object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.fragment.showWaitingUi();
        }

        dialog.dismiss();
    }
}
