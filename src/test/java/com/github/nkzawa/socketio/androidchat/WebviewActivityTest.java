/*
 * Opens WebviewActivity with a url, and in read mode the read flag, then calls its WebViewClient
 * and WebChromeClient callbacks by hand and idles the main looper. The tests check which script is
 * injected, when the page view and progress bar show, which prefs hide the toolbar or show the
 * banner, and how back and page confirm dialogs are answered. click presses a button on the latest
 * alert dialog and idles so its handler has run before the next assertion.
 */
package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private static final String URL = "http://127.0.0.1:1/page";

    private static WebviewActivity open(boolean read) {
        Intent intent = new Intent().putExtra("url", URL);
        // read is put only when true, so chat mode leaves the extra absent rather than false.
        if (read) intent.putExtra("read", true);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void readModeLoadsUrlWithToolbarAndBackReturnsToLogin() {
        WebviewActivity activity = open(true);
        ShadowWebView web = shadowOf(activity.webView);
        // Read mode loads the url at once, shows the toolbar, and hides both the banner and the
        // page until loading finishes.
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tool_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());

        // The page loads: read mode runs the empty script and shows the page at once.
        web.getWebViewClient().onPageStarted(activity.webView, URL, null);
        web.getWebViewClient().onPageFinished(activity.webView, URL);
        // The last loaded url is now the script, which comes after the page url in the shadow's
        // record.
        assertEquals("javascript:(function() { })()", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // In read mode back goes to the login screen with CLEAR_TOP instead of asking first, and
        // finishes this screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarSwitchOffAndBannerFollowPrefs() {
        // Both prefs are read when the screen is built, so they are saved before open.
        AppUtils.saveToPrefs("switch_off_toolbar_webview_pref", "true");
        AppUtils.saveToPrefs("banner_wv_pref", "show");
        WebviewActivity activity = open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.tool_bar).getVisibility());
        TextView ad = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad", ad.getText().toString());
    }

    @Test
    public void chatModeRunsScriptRevealsAfterDelayAndAsksBeforeLeaving() {
        WebviewActivity activity = open(false);
        // Chat mode hides the toolbar even without the switch-off pref.
        assertEquals(View.GONE, activity.findViewById(R.id.tool_bar).getVisibility());
        ShadowWebView web = shadowOf(activity.webView);
        WebViewClient client = web.getWebViewClient();

        // Without wv_js_pref the default restyling script runs when a page starts.
        client.onPageStarted(activity.webView, URL, null);
        // Only the start of the default script is checked: a jQuery call on the header element.
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:(function() { $('.header')"));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        // A stored script takes its place, also when a page finishes and on a link.
        AppUtils.saveToPrefs("wv_js_pref", "javascript:(function() { go(); })()");
        AppUtils.saveToPrefs("wv_delay_pref", "soon");
        // Prefs are read at each callback, so a script saved after the screen was built is used at
        // the next page finish.
        client.onPageFinished(activity.webView, URL);
        assertEquals("javascript:(function() { go(); })()", web.getLastLoadedUrl());
        // A delay that is not a number is reported and the page stays hidden.
        idle(10000);
        // Even ten seconds of idling leaves the page hidden when wv_delay_pref cannot be parsed as
        // a number.
        assertEquals(View.GONE, activity.webView.getVisibility());

        AppUtils.saveToPrefs("wv_delay_pref", "1500");
        client.onPageFinished(activity.webView, URL);
        // With a delay of 1500 the page is still hidden at 1499 ms and shows at 1500, while the
        // progress bar hides.
        idle(1499);
        assertEquals(View.GONE, activity.webView.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Links are taken over (true is returned), and the stored script is the last thing loaded.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://elsewhere/"));
        assertEquals("javascript:(function() { go(); })()", web.getLastLoadedUrl());

        // Back asks first; No stays, Yes ends with result 1.
        activity.onBackPressed();
        assertEquals("Are you sure you want to leave?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        // No only dismisses the dialog; the next back press shows a fresh one.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageConfirmIsAnsweredByTheNewStrangerDialog() {
        WebView view = open(false).webView;
        // The one-slot array lets the anonymous receiver record the answer for the assertion
        // below.
        final Boolean[] answer = new Boolean[1];
        JsResult yes = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answer[0] = result.getResult();
            }
        });
        // onJsConfirm returns true, telling the page that the app shows its own dialog and will
        // answer later.
        assertTrue(shadowOf(view).getWebChromeClient().onJsConfirm(view, URL, "?", yes));
        assertEquals("Find a new stranger?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Boolean.TRUE, answer[0]);

        // A null receiver is enough here because only the shadow's cancelled flag is checked.
        JsResult no = new JsResult(null);
        shadowOf(view).getWebChromeClient().onJsConfirm(view, URL, "?", no);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(no).wasCancelled());

        // Back on the dialog answers No as well.
        JsResult back = new JsResult(null);
        shadowOf(view).getWebChromeClient().onJsConfirm(view, URL, "?", back);
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(back).wasCancelled());
    }

    @Test
    public void corruptCacheIsToldByToast() {
        // A directory where the cache database should be cannot be opened as one.
        assertTrue(ChatApplication.getInstance().getDatabasePath("webviewCache.db").mkdirs());
        WebviewActivity activity = open(true);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        // The toast uses the app's own layout, so its text is read from toast_tv inside the
        // toast's view.
        assertEquals(activity.getString(R.string.error_corrupt_webview), text.getText().toString());
    }
}
