/*
 * Chat screen that hosts MainFragment and routes toolbar, back-key and emoji-keyboard input to it.
 * onCreate passes the toolbar and its refresh icon into the fragment, then loads an interstitial
 * that reloads after each close. The fragment's visible state decides whether a back press hides
 * the emoji panel, finishes, or asks to leave. A static counter shows the interstitial on some
 * creations when two preferences allow it.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;
import com.github.nkzawa.socketio.androidchat.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import emojicon.emoji.Emojicon;

public class MainActivity extends NavigationDrawerActivity implements emojicon.b_2.a_2, emojicon.j.b_2{
    private TextView statusText;
    private ImageView refreshButton;

    /**
     * Static, so it counts creations across every MainActivity instance in the process; it starts
     * at 1.
     */
    private static int adCounter = 1;

    Fragment currentFragment = null;
    InterstitialAd interstitialAd;
    private Toolbar toolbar;

    int lastState = 0;

    public void setStatusText(String status) {
        if(statusText!=null)
            statusText.setText(status);
    }

    /**
     * Returns an empty string when the status view is missing, as the setter also skips a missing
     * view.
     */
    public String getStatusText() {
        if(statusText != null)
            return statusText.getText().toString();
        return "";
    }

    @Override
    public void onBackPressed() {
        // The order matters: an open chat with the emoji panel closed asks to leave, with the
        // panel open it just closes the panel, a visible reconnect view finishes at once, and
        // anything else also asks to leave.
        if(currentFragment instanceof MainFragment && ((MainFragment)currentFragment).isChatVisible() && !((MainFragment) currentFragment).isEmojiVisible()) {
            showLeaveDialog();
        }
        else if(currentFragment instanceof MainFragment && ((MainFragment)currentFragment).isChatVisible() && ((MainFragment) currentFragment).isEmojiVisible()) {
            ((MainFragment) currentFragment).setEmojiVisible(false);
        }
        else if(currentFragment instanceof MainFragment && ((MainFragment)currentFragment).isReconnectVisible()) {
            finish();
        }
        else {
            showLeaveDialog();
        }
        try {
            // The backpressed event with the Android id is built after every branch; failures are
            // only printed.
            b.a.a.a.r event=new b.a.a.a.r("backpressed");
            event.a("name",AppUtils.getAndroidId(MainActivity.this));
            b.a.a.a.a_2.o().a(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
        toolbar = (Toolbar)this.findViewById(R.id.tool_bar);
        findViewById(R.id.action_bar_icon).setVisibility(View.GONE);
        refreshButton = (ImageView) toolbar.findViewById(R.id.refresh_button);
        statusText = (TextView) toolbar.findViewById(R.id.status_text);
        if(toolbar != null)
        {
            ((TextView)toolbar.findViewById(R.id.title_text)).setText(getResources().getString(R.string.app_heading));
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_material));
            toolbar.setNavigationOnClickListener(new MainBackClickListener(MainActivity.this));
        }

        // The fragment is cast to MainFragment without a check, so the layout must host one at
        // fragment_main; it receives the refresh icon as onlineIcon and the toolbar.
        currentFragment = e().a(R.id.fragment_main);
        ((MainFragment)currentFragment).onlineIcon = refreshButton;
        ((MainFragment)currentFragment).toolbar = toolbar;
        if(((MainFragment)currentFragment).onlineIcon != null) {
           ((MainFragment) currentFragment).onlineIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps while offline only show a toast; online taps ask the fragment for its
                    // new-stranger dialog.
                    if (!AppUtils.isNetworkConnected(MainActivity.this)) {
                        AppUtils.showToast(0, MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (currentFragment instanceof MainFragment) {
                        ((MainFragment) currentFragment).showNewStrangerDialog();
                    }
                }
            });
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Each close triggers a fresh load, so the next showInterstitial has an ad to show.
        interstitialAd.a(new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    b.a.a.a_2.a(e);
                }
            }
        });
        loadAd();

        // Interstitial is shown on every fifth chat screen when enabled
        adCounter++;
        // The counter goes 2, 3, 4, 5 over the first four creations, so the fourth qualifies, then
        // the ninth (10), the fourteenth (15) and so on; both preferences must also equal "1".
        if(adCounter%5 == 0) {
            if (((String) AppUtils.getFromPrefs("interstitial_main_pref", String.class, "")).equals("1")
                && ((String) AppUtils.getFromPrefs("interstitial_pref_any", String.class, "")).equals("1")) {
                showInterstitial();
            }
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println("Saving webview restored");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        System.out.println("Saving webview state");
    }

    public void showLeaveDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage("Are you sure you want to leave the chat ?");
            // Yes uses DisconnectDialogListener and No uses DismissDialogListener, both given this
            // activity; failures while building the dialog are caught.
            builder.setPositiveButton("Yes", new DisconnectDialogListener(this));
            builder.setNegativeButton("No", new DismissDialogListener(this));
            builder.show();
        }
        catch (Exception e) {
            b.a.a.a_2.a(e);
            e.printStackTrace();
        }
    }

    public void showInterstitial() {
        try {
            // Shows the ad only when the instance exists and its a() check passes.
            if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void a(Emojicon emojicon) {
        // Emoji key callback: it forwards the emoji to the fragment and keeps the panel open, then
        // builds an emojipress event with the Android id and the emoji's a() value; inner failures
        // are only printed and outer ones are caught.
        try {
            if(currentFragment instanceof MainFragment) {
                ((MainFragment) currentFragment).onEmojiSelected(emojicon);
                ((MainFragment) currentFragment).setEmojiVisible(true);
            }
            try {
                b.a.a.a.r event=new b.a.a.a.r("emojipress");
                event.a("name",AppUtils.getAndroidId(MainActivity.this));
                event.a("value",emojicon.a());
                b.a.a.a.a_2.o().a(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch(Exception e) {
            b.a.a.a_2.a(e);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Backspace on the emoji keyboard deletes through the fragment with a null view and keeps
        // the panel open, then builds an emojibackpress event.
        try {
            if(currentFragment instanceof MainFragment) {
                ((MainFragment) currentFragment).onBackspaceClick(null);
                ((MainFragment) currentFragment).setEmojiVisible(true);
            }
            try {
                b.a.a.a.r event=new b.a.a.a.r("emojibackpress");
                event.a("name",AppUtils.getAndroidId(MainActivity.this));
                b.a.a.a.a_2.o().a(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch(Exception e) {
            b.a.a.a_2.a(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
