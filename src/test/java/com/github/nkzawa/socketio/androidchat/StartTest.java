/*
 * Launches the splash screen from a VIEW intent with a custom scheme and checks what it sets up at
 * once: the test application, its socket, the launch pref and the coloured title. It then advances
 * the main looper past the animation to see the login screen start and the splash finish.
 */
package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashShowsColouredTitleThenOpensLogin() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mingleme://open"))).setup();
        SplashScreen splash = controller.get();
        assertTrue(ChatApplication.getInstance() instanceof TestChatApplication);
        assertNotNull(ChatApplication.getInstance().getSocket());
        // Launching stores app_launch_pref as 1; the default 0 would show if it was never written.
        assertEquals("1", AppUtils.getFromPrefs("app_launch_pref", String.class, "0"));

        CharSequence title = ((TextView) splash.findViewById(R.id.name)).getText();
        assertEquals("MiNGLME", title.toString());
        ForegroundColorSpan[] spans = ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(0xFFFF9800, spans[0].getForegroundColor());

        // The scale animation runs 1000 ms, then the login screen opens 500 ms after its end.
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        // The 1600 ms idle covers the 1000 ms animation plus the 500 ms wait, with 100 ms to
        // spare.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
