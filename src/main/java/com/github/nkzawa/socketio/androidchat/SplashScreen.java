/*
 * Launch screen that logs a tracking event when opened from a link, counts app launches in
 * preferences, and plays a scale-up animation on the logo. Its SplashAnimationListener receives
 * the animation callbacks, and openLoginScreen moves on to LoginActivity and closes this screen.
 * Tracking and counting failures are caught so the layout and animation always run.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

public class SplashScreen extends android.support.v7.app.o {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {
            // Only a VIEW intent that carries data counts as a deep link; its full URI is sent as
            // "url" with the device id.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData()!=null) {
                final String appLinkUrl = getIntent().getData().toString();
                try
                {
                    b.a.a.a.a_2 eventTracker = b.a.a.a.a_2.o();
                    b.a.a.a.r cEvent = new b.a.a.a.r("deeplinking");
                    cEvent.a("name", AppUtils.getAndroidId(this));
                    cEvent.a("url",appLinkUrl);
                    eventTracker.a(cEvent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            b.a.a.a_2.a(e);
        }


        try
        {
            // A stored "3" becomes "4"; a value that is not a number throws before saving, so the
            // count stays unchanged.
            int launchCount = Integer.parseInt((String)AppUtils.getFromPrefs("app_launch_pref",String.class,"0"));
            AppUtils.saveToPrefs("app_launch_pref",String.valueOf(++launchCount));
            b.a.a.a_2.a(AppUtils.getAndroidId(this));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        setContentView(R.layout.activity_splash);
        TextView splash = (TextView) findViewById(R.id.name);
        splash.setText(Html.fromHtml("<font color='#FF9800'>M</font><font color='#f44336'>i</font><font color='#4CAF50'>N</font><font color='#607D8B'>G</font><font color='#795548'>L</font><font color='#795548'>M</font><font color='#9C27B0'>E</font>"));

        // Grows the logo from zero to full size about its own centre.
        ScaleAnimation scaleAnimation =  new ScaleAnimation(0f, 1.0f, 0f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);     // animation duration in milliseconds
        scaleAnimation.setFillAfter(true);    // If fillAfter is true, the transformation that this animation performed will persist when it is finished.
        scaleAnimation.setAnimationListener(new SplashAnimationListener(this));


        LinearLayout layout = (LinearLayout) findViewById(R.id.logo_layout);

        layout.startAnimation(scaleAnimation);
    }

    final void openLoginScreen() {
        Intent intent = new Intent(SplashScreen.this, LoginActivity.class);

        // CLEAR_TOP and finish() keep this screen from staying on the back stack behind the login
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
