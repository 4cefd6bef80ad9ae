/*
 * Entry screen of the chat: the user picks a male and/or female partner preference, the shared
 * socket from ChatApplication is connected, and START CHAT emits a start_chat request with device
 * info before MainActivity or WebviewActivity is launched. Socket events (ready, connect errors,
 * login, get/set_shared_pref) are handled by listener fields that are registered in onCreate and
 * onResume and removed in onDestroy; each one moves to the UI thread before acting. connectState
 * (0 idle, 1 searching) and started drive the button text and block repeat starts, and
 * onActivityResult and connect errors reset them. Values the server pushes are stored in shared
 * preferences and reshape the layout, ads and update dialog.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;
import com.github.nkzawa.socketio.androidchat.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class LoginActivity extends NavigationDrawerActivity {
    /**
     * Shared socket taken from ChatApplication in onCreate; every listener below is attached to
     * it, so it must be set before any of them can run.
     */
    Socket chatClient;

    private String username;
    private Bundle extras;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private LinearLayout choiceLayout;
    TextView informationText;
    TextView subheadingText;
    LinearLayout maleLayout, femaleLayout;
    private Runnable timeoutRunnable;
    private Handler timeoutHandler;
    Button signInButton;
    /**
     * Never assigned here; it is forwarded unchanged to the next screen as the numUsers extra.
     */
    int numUsers;
    InterstitialAd interstitialAd;
    AdView adView;
    /**
     * Background colours of the two gender tiles; comparing them against selectedColor is how the
     * code tells whether a tile is chosen, so these colour values double as on/off state.
     */
    int femaleColorState, maleColorState, defaultColor, selectedColor;
    /**
     * Built from the letters M and F, e.g. "MF" for both; saved as gender_chatting_pref and sent
     * as pref in start_chat.
     */
    String genderPref = "";
    String url;
    /**
     * Routing flags consulted by startChat and launchNextScreen; all start false.
     */
    Boolean openWebview = false;
    Boolean alwaysFlag = false;
    Boolean omgFlag = false;
    Boolean mingleChatFlag = false;
    Boolean autoStart = false;
    /**
     * 0 means idle (START CHAT) and 1 means a request is pending (Finding...); updateButtonState
     * renders only these two values.
     */
    int connectState = 0;
    private AlertDialog.Builder updateDialogBuilder;
    private Boolean updateShown = false;

    /**
     * Set when the next screen is launched so that sign-in clicks are ignored until
     * updateButtonState sees connectState 0 again.
     */
    boolean started = false;
    private boolean leftNavOn=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if(getIntent()!=null) {
            extras = getIntent().getExtras();
        }
        
        // The extra opens ChattingPreference on top of this screen; the setup below still runs, so
        // this screen is ready when the user comes back.
        if( extras != null && extras.getBoolean("openChattingPrefActivity")) {
            startActivity(new Intent(LoginActivity.this, ChattingPreference.class));
        }

        showAppUpdateDialog();

        // A server-set value of "hide" removes the gender block and its headings; the sign-in
        // click then skips its gender check because chat_layout is no longer visible.
        if(((String) AppUtils.getFromPrefs("chat_view_pref", String.class, "")).equals("hide")) {
            findViewById(R.id.chat_layout).setVisibility(View.GONE);
            findViewById(R.id.heading).setVisibility(View.GONE);
            findViewById(R.id.subheading1).setVisibility(View.GONE);
        }
        // The left nav counts as on unless turnLeftNavOff_pref is exactly "true", and while it is
        // on the toolbar action icon is hidden.
        leftNavOn = !((String) AppUtils.getFromPrefs("turnLeftNavOff_pref", String.class, "false")).equals("true");
        
        if(leftNavOn) {
            findViewById(R.id.action_bar_icon).setVisibility(View.GONE);
        }

        drawer = (DrawerLayout) findViewById(R.id.drawer);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        url = "";

        toolbar.findViewById(R.id.status_text).setVisibility(View.GONE);
        maleLayout = (LinearLayout) findViewById(R.id.male_layout);
        femaleLayout = (LinearLayout) findViewById(R.id.female_layout);
        subheadingText = (TextView) findViewById(R.id.subheading1);
        informationText = (TextView) findViewById(R.id.information_text);
        choiceLayout = (LinearLayout) findViewById(R.id.choice_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) choiceLayout.getLayoutParams();
        // Sets the choice area's height to half the screen width, e.g. 540 px on a 1080 px wide
        // screen.
        layoutParams.height = AppUtils.getScreenWidth(this)/2;
        choiceLayout.setLayoutParams(layoutParams);
        selectedColor = getResources().getColor(R.color.greyish_brown);
        defaultColor = getResources().getColor(R.color.white);
        femaleColorState=defaultColor;
        maleColorState=defaultColor;

        setupRefreshButton();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Each close loads a fresh interstitial, so one is ready for the next showAd call; a
        // failure during that reload is caught so that closing an ad never crashes.
        interstitialAd.a(new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    requestAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    b.a.a.a_2.a(e);
                }
            }
        });

        requestAd();

        try {
            // Keeps the soft keyboard closed on entry; a failure here is caught and does not stop
            // onCreate.
            InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(femaleLayout.getWindowToken(), 0);
        }
        catch (Exception e) {
            b.a.a.a_2.a(e);
        }

        // Must run after the tile views and colours above are set, because it paints the tiles and
        // compares against selectedColor.
        applyGenderChoice();

        try {
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // banner_pref picks the banner size ("lb" and "sb" each pick a different AdSize
            // constant, anything else keeps the layout's size); banner_l_pref "hide" removes the
            // banner without loading it.
            if(((String) AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("lb")) {
                adView.setAdSize(AdSize.c);
            }
            else if(((String) AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("sb")){
                adView.setAdSize(AdSize.g);
            }
            if(((String) AppUtils.getFromPrefs("banner_l_pref", String.class, "")).equals("hide")) {
                adView.setVisibility(View.GONE);
            }
            else {
                adView.loadAd(adRequest);
            }
        } catch(Exception e) {
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }

        // The same listener instances are removed in onDestroy, which is why they are fields;
        // connect_timeout shares the error handler, so both reset the button.
        chatClient = ((ChatApplication) getApplication()).getSocket();
        chatClient.connect();
        chatClient.on("ready", readyListener);
        chatClient.on("connect_error", connectErrorListener);
        chatClient.on("connect_timeout", connectErrorListener);
        chatClient.on("get_shared_pref", getPrefListener);
        chatClient.on("set_shared_pref", setPrefListener);

        signInButton = (Button)findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // While the choice block is shown, starting needs at least one tile selected;
                // otherwise the button is reset and the subheading is shown as a prompt instead.
                if(findViewById(R.id.chat_layout).getVisibility() == View.VISIBLE
                        && (genderPref.equalsIgnoreCase("") || (maleColorState != selectedColor && femaleColorState != selectedColor))) {
                    timeoutHandler = null;
                    signInButton.setText("START CHAT");
                    subheadingText.setVisibility(View.VISIBLE);
                    return;
                }
                // Ignores clicks while a screen launched from here is open.
                if(started)
                    return;
                if (connectState == 0) {  // Sign in
                    // Persists the current choice before starting, so applyGenderChoice reloads
                    // the same value later.
                    AppUtils.saveToPrefs("gender_chatting_pref", genderPref);
                    startChat();
                } else if (connectState == 1) {   // Finding... or Cancel
                    connectState=0;
                    updateButtonState();
                }
            }
        });
    }


    /**
     * Starts a match request. The retry timer is armed first, before any early return. Routing
     * flags may then open the next screen without asking the server; otherwise the method needs
     * connectState 0 and a network connection, marks the request pending and emits start_chat. It
     * is called from the sign-in button and from the ready event when idle.
     */
    final void startChat() {
        try {
            // Builds a startchat event carrying the Android id; any failure is only printed, so it
            // never blocks the start.
            b.a.a.a.r event=new b.a.a.a.r("startchat");
            event.a("name", AppUtils.getAndroidId(LoginActivity.this));
            b.a.a.a.a_2.o().a(event);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // RetryRunnable runs after 6000 ms unless onStop removes it first; each call replaces the
        // previous handler and runnable references.
        timeoutRunnable = new RetryRunnable(this);
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(timeoutRunnable, 6000);
        // The Android id doubles as the username passed to the next screen.
        username = AppUtils.getAndroidId(LoginActivity.this);
        // autoStart skips the server request and also forces the mingle_chat extra.
        if(autoStart) {
            mingleChatFlag = true;
            launchNextScreen();
            return;
        }

        if(alwaysFlag) {
            if(openWebview) {
                launchNextScreen();
                return;
            }
            else if(mingleChatFlag) {
                launchNextScreen();
                return;
            }
        }

        // Stops a second request while one is pending, e.g. when a ready event arrives during
        // Finding....
        if (connectState == 1) {
            return;
        }

        if (!AppUtils.isNetworkConnected(LoginActivity.this)) {
            AppUtils.showToast(0, LoginActivity.this, "No Internet Connection", Toast.LENGTH_LONG);
            return;
        }
        connectState = 1;
        // When the button reads "try again", the state only flips to Finding... and this call
        // emits no start_chat.
        if (signInButton.getText().toString().equalsIgnoreCase("try again")) {
            updateButtonState();
            return;
        }
        updateButtonState();
        try {
            // The payload is the device info JSON plus pref (e.g. "MF") and, when a valid one is
            // saved, gcm_token as id.
            JSONObject deviceInfo = AppUtils.getDeviceInfoJson(LoginActivity.this);
            deviceInfo.put("pref", genderPref);
            String gcm_token = (String)AppUtils.getFromPrefs("gcm_token", String.class, "");
            if(AppUtils.isValid(gcm_token)) {
                deviceInfo.put("id", gcm_token);
            }
            chatClient.emit("start_chat", deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most once per activity instance, guarded by updateShown. When block_app is "true"
     * the dialog cannot be cancelled and only the update button remains, widened to fill the row.
     * The time it is shown is saved as last_app_update_time.
     */
    private void showAppUpdateDialog() {
        // Only shown when enabled, not shown yet and the installed version is below the minimum
        try {
            if(((String) AppUtils.getFromPrefs("show_app_update_flag", String.class, "false")).equals("false")) {
                return;
            }
            if (updateShown) {
                return;
            }
            // A result of zero or more means the installed version is not below app_min_version,
            // so no dialog is shown.
            if (AppUtils.compareVersions(AppUtils.getVersionName(LoginActivity.this),
                    (String) AppUtils.getFromPrefs("app_min_version", String.class, "0.0.0")) >= 0) {
                return;
            }
        }
        catch (Exception e) {
            b.a.a.a_2.a(e);
       }
        try {
            // Marked as shown before building, so a failure below never leads to a second attempt
            // from this instance.
            updateShown = true;
            updateDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
            View popupView = getLayoutInflater().inflate(R.layout.app_update_dialog, null);
            updateDialogBuilder.setView(popupView);
            TextView updateMessage = (TextView) popupView.findViewById(R.id.update_app_message);
            TextView yesButton = (TextView) popupView.findViewById(R.id.yes_update);
            TextView noButton = (TextView) popupView.findViewById(R.id.no_later);
            final AlertDialog alert = updateDialogBuilder.create();
            yesButton.setOnClickListener(new UpdateButtonListener(this));
            noButton.setOnClickListener(new LaterButtonListener(this, alert));
            // An empty app_update_message keeps the layout's default text.
            if (!AppUtils.getFromPrefs("app_update_message", String.class, "").equals("")) {
                updateMessage.setText((String) AppUtils.getFromPrefs("app_update_message", String.class, ""));
            }
            
            if(((String) AppUtils.getFromPrefs("block_app", String.class, "false")).equals("true")) {
                alert.setCancelable(false);
                noButton.setVisibility(View.GONE);
                popupView.findViewById(R.id.seperator_line).setVisibility(View.GONE);
                yesButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)yesButton.getLayoutParams();
                // A weight of 2 lets the yes button take the space left by the hidden no button
                // and separator.
                params.weight = 2;
                yesButton.setLayoutParams(params);
            }

            try {
                // The time is captured before show but saved only if show does not throw.
                long curTime = System.currentTimeMillis();
                alert.show();
                AppUtils.saveToPrefs("last_app_update_time", curTime);
            }
            catch (Exception e) {
                b.a.a.a_2.a(e);
            }
        }
        catch (Exception e) {
            b.a.a.a_2.a(e);
        }
    }

    /**
     * Maps connectState onto the button: 0 clears started and shows START CHAT, 1 shows
     * Finding..., and any other value changes nothing; both cases hide the information text.
     */
    private void updateButtonState() {
        if (connectState == 0) {
            started = false;
            signInButton.setText("START CHAT");
            informationText.setVisibility(View.GONE);
        } else if (connectState == 1) {
            signInButton.setText("Finding...");
            informationText.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads gender_chatting_pref and repaints the tiles from it, so it runs on create, on resume
     * and whenever the server pushes a preference. A tile counts as selected if the string
     * contains its letter, e.g. "F" selects only female. The click listeners are attached again on
     * every call.
     */
    private void applyGenderChoice(){
        genderPref = (String)AppUtils.getFromPrefs("gender_chatting_pref", String.class, "");
        if(maleLayout == null || femaleLayout == null) {
            return;
        }
        if(genderPref.contains("M")) {
            maleLayout.setBackgroundColor(selectedColor);
            maleColorState = selectedColor;
        } else {
            maleLayout.setBackgroundColor(defaultColor);
            maleColorState = defaultColor;
        }
        if(genderPref.contains("F")) {
            femaleLayout.setBackgroundColor(selectedColor);
            femaleColorState = selectedColor;
        } else {
            femaleLayout.setBackgroundColor(defaultColor);
            femaleColorState = defaultColor;           
        }
        // Shows the subheading when at least one tile is selected.
        if(femaleColorState == selectedColor || maleColorState == selectedColor){
            subheadingText.setVisibility(View.VISIBLE);
        }
        maleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggle: selecting appends M, e.g. "F" becomes "FM", and deselecting removes
                // every M, e.g. "FM" becomes "F"; the result is saved at once.
                if(maleColorState== defaultColor) {
                    maleColorState = selectedColor;
                    maleLayout.setBackgroundColor(selectedColor);
                    genderPref += "M";
                } else {
                    maleColorState = defaultColor;
                    maleLayout.setBackgroundColor(defaultColor);
                    genderPref = genderPref.replace("M","");
                }
                AppUtils.saveToPrefs("gender_chatting_pref", genderPref);
            }
        });

        // The female tile uses GenderPrefClickListener, which is given this activity.
        femaleLayout.setOnClickListener(new GenderPrefClickListener(this));
    }

    /**
     * Opens WebviewActivity with the url extra when openWebview is set, otherwise MainActivity
     * with optional mingle_chat, b_omg and always extras; both get username, numUsers and
     * userPref. It starts the screen for result with request code 1, which onActivityResult uses
     * to reset the button.
     */
    final void launchNextScreen() {
        started = true;
        try {
            Intent intent = null;
            if (openWebview) {
                intent = new Intent(LoginActivity.this, WebviewActivity.class);

                intent.putExtra("url", url);
                // In webview mode with autoStart, the socket is disconnected before leaving.
                if (autoStart) {
                    if (chatClient.connected()) {
                        chatClient.disconnect();
                    }
                }
            } else {
                intent = new Intent(LoginActivity.this, MainActivity.class);
                if (mingleChatFlag) {
                    intent.putExtra("mingle_chat", true);
                }
                if(omgFlag)
                    intent.putExtra("b_omg", true);
                if(alwaysFlag)
                    intent.putExtra("always", true);
            }
            connectState = 0;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("username", username);
            intent.putExtra("numUsers", numUsers);
            intent.putExtra("userPref", genderPref);

            // The login listener stays removed while the next screen is up and is added again in
            // onResume.
            chatClient.off("login", loginListener);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }
    }

    /**
     * Only request code 1, from launchNextScreen, resets the state; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                connectState = 0;
                updateButtonState();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Tells the server the app is closing, unregisters the exact listener instances added
            // in onCreate and onResume, then disconnects the shared socket.
            chatClient.emit("closeapp", AppUtils.getAndroidId(LoginActivity.this));
            chatClient.off("ready", readyListener);
            chatClient.off("connect_error", connectErrorListener);
            chatClient.off("connect_timeout", connectErrorListener);
            chatClient.off("login", loginListener);
            chatClient.off("get_shared_pref", getPrefListener);
            chatClient.off("set_shared_pref", setPrefListener);
            chatClient.disconnect();
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        applyGenderChoice();
        // Registers login again on every resume, pairing with its removal in launchNextScreen.
        chatClient.on("login", loginListener);
        try {
            // A valid interstitial_pref is parsed as the banner's bottom margin in pixels, e.g.
            // "50" lifts it by 50 px; a non-number throws, is caught, and leaves the margin
            // unchanged.
            if (AppUtils.isValid(AppUtils.getFromPrefs("interstitial_pref", String.class, ""))) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                layoutParams.bottomMargin = Integer.parseInt((String) AppUtils.getFromPrefs("interstitial_pref", String.class, ""));
                adView.setLayoutParams(layoutParams);
            }
        }
        catch (Exception e) {
            b.a.a.a_2.a(e);
        }
        // Refreshes the saved gcm_token that startChat sends as id; an invalid result keeps the
        // old value.
        String token = FirebaseInstanceId.getInstance().b();
        if(AppUtils.isValid(token)) {
            AppUtils.saveToPrefs("gcm_token", token);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        System.out.println("Saving webview state");
    }

    @Override
    protected void onStop() {
        // Cancels the pending retry so it does not fire while the screen is stopped;
        // timeoutHandler is null before the first startChat.
        if(timeoutHandler!=null)
            timeoutHandler.removeCallbacks(timeoutRunnable);
        super.onStop();
    }

    /**
     * On ready, the mingle flag is cleared and, when idle, a chat starts automatically; socket
     * callbacks arrive off the UI thread, so the work is posted with runOnUiThread before views
     * are touched.
     */
    private Emitter.Listener readyListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable(){
                public void run(){
                    mingleChatFlag = false;
                    if(connectState == 0)
                    {
                        startChat();
                    }
                }});
        }
    };

    /**
     * Any connection error or timeout returns to idle so the user can try again.
     */
    private Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable(){
                public void run(){
                    connectState = 0;
                    updateButtonState();
                }});
        }
    };

    /**
     * ConfigUpdateListener is given this activity; it is registered in onResume and removed in
     * launchNextScreen and onDestroy.
     */
    private Emitter.Listener loginListener = new ConfigUpdateListener(this);

    private Emitter.Listener getPrefListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // A JSONObject payload must carry key and value strings, which are saved
                        // to preferences; the tiles and banner margin are then reapplied because
                        // either may depend on the pushed key. A String payload is shown as a
                        // toast, and missing arguments or fields throw and are caught below.
                        if (args[0] instanceof JSONObject) {
                            JSONObject data = (JSONObject) args[0];
                            AppUtils.saveToPrefs(data.getString("key"), data.getString("value"));
                            applyGenderChoice();
                            try {
                                if (AppUtils.isValid(AppUtils.getFromPrefs("interstitial_pref", String.class, ""))) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                                    layoutParams.bottomMargin = Integer.parseInt((String) AppUtils.getFromPrefs("interstitial_pref", String.class, ""));
                                    adView.setLayoutParams(layoutParams);
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (args[0] instanceof String) {
                            final Object params = args[0];
                            Toast.makeText(LoginActivity.this, (String) params, Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e) {
                        b.a.a.a_2.a(e);
                    }
                }
            });
        }
    };

    private Emitter.Listener setPrefListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // Only a String payload is handled, as a toast; other types are ignored.
                        if (args[0] instanceof String) {
                            final Object params = args[0];
                            Toast.makeText(LoginActivity.this, (String) params, Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e) {
                        b.a.a.a_2.a(e);
                    }
                }
            });
        }
    };
    /**
     * Draws the share icon from R.raw.share_1 into the toolbar button, and a tap sends share_text
     * through ACTION_SEND only when share_updated is "true" and the text is valid.
     */
    private void setupRefreshButton() {
        PictureDrawable refreshDrawable = b.c.a.e_2.a(getResources(), R.raw.share_1, 0xffd3145a, 0xffffffff).a();
        // The icon is a PictureDrawable, which needs software rendering on hardware-accelerated
        // views, so the view's layer is switched to software.
        if (Build.VERSION.SDK_INT > 11) {
            toolbar.findViewById(R.id.refresh_button).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ((ImageView) toolbar.findViewById(R.id.refresh_button)).setImageDrawable(refreshDrawable);
        ((ImageView) toolbar.findViewById(R.id.refresh_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = (String)AppUtils.getFromPrefs("share_updated", String.class, "");
                if(status.equals("true")) {
                    String shareMessage = (String)AppUtils.getFromPrefs("share_text", String.class, "");
                    if(AppUtils.isValid(shareMessage)) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    }
                }
            }
        });
        
    }

    /**
     * Starts loading a new interstitial; it is called in onCreate and after every close.
     */
    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                                .build();

        interstitialAd.loadAd(adRequest);
    }

    public void showAd() {
        try {
            // Shows the ad only when the instance exists and its a() check passes; errors are
            // caught.
            if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }
    }

}
