/*
 * Full-screen WebView screen with two modes chosen by the "read" intent extra. In read mode the
 * toolbar stays unless a preference turns it off, the injected script does nothing, and back
 * returns to LoginActivity. Otherwise the toolbar is hidden, a preference-supplied or built-in
 * restyling script is injected by CustomWebViewClient, and back opens a leave dialog. onCreate
 * sets up the toolbar, a preference-driven ad banner and the WebView with its two clients. The
 * package-visible fields webView, progressBar and readMode are read directly by
 * CustomWebViewClient and ShowWebViewRunnable.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WebviewActivity extends NavigationDrawerActivity {

    WebView webView;
    /**
     * The page to open; it stays empty unless the intent carries a "url" extra.
     */
    String url = "";
    private final String readKey = "read";
    /**
     * Starts true, but onCreate reassigns it in both branches: the "read" extra when present,
     * otherwise false.
     */
    Boolean readMode = true;
    private Toolbar toolbar;
    private ImageView refreshButton;
    private TextView statusText;
    private AdView adView;
    /**
     * Visible while a page loads; CustomWebViewClient or ShowWebViewRunnable hides it when the
     * WebView is revealed.
     */
    LinearLayout progressBar;

    /**
     * Tries to open or create the webviewCache.db database. A successful open is closed again and
     * reports false; a null result or any Throwable reports true.
     */
    private boolean isCacheCorrupt(Context context) {
        try {
            SQLiteDatabase db = context.openOrCreateDatabase("webviewCache.db",
                    Context.MODE_PRIVATE, null);
            if (db != null) {
                db.close();
                return false;
            }
        } catch (Throwable th) {
        }

        return true;
    }

    /**
     * Outside read mode, back never leaves directly but opens the leave dialog. In read mode it
     * starts LoginActivity, closing any activities above an existing one, and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {

        if (!readMode) {
            showLeaveDialog();
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_layout);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        refreshButton = (ImageView) toolbar.findViewById(R.id.refresh_button);
        refreshButton.setVisibility(View.GONE);

        statusText = (TextView) toolbar.findViewById(R.id.status_text);
        statusText.setVisibility(View.GONE);
        View backIcon = findViewById(R.id.action_bar_icon);
        backIcon.setVisibility(View.GONE);

        if (getIntent() != null && getIntent().getExtras().containsKey(readKey)) {
            readMode = getIntent().getExtras().getBoolean(readKey);

        } else {
            readMode = false;
        }


        if (toolbar != null) {

            TextView title = (TextView) toolbar.findViewById(R.id.title_text);
            title.setText(getResources().getString(R.string.app_heading));

            Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationIcon(drawable);

            toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));

        }

        // Read mode hides the toolbar only when switch_off_toolbar_webview_pref equals "true";
        // non-read mode always hides it.
        if (readMode) {
            if (((String) AppUtils.getFromPrefs("switch_off_toolbar_webview_pref", String.class, "false")).equals("true")) {
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }

            }
        } else if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        if (getIntent() != null && getIntent().getExtras().containsKey("url")) {
            url = getIntent().getStringExtra("url");
        }

        if (url.isEmpty()) {
            url = "";

        }

        progressBar = (LinearLayout) findViewById(R.id.progress_bar);

        // The banner size follows banner_pref ("lb" or "sb"; any other value leaves it untouched).
        // The ad loads and shows only when banner_wv_pref equals "show". Any failure is printed
        // and does not stop the WebView setup below.
        try {
            adView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest =
                    new AdRequest.Builder().build();

            if (((String) AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("lb")) {

                adView.setAdSize(AdSize.c);
            } else if (((String) AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("sb")) {

                adView.setAdSize(AdSize.g);
            }

            if (((String) AppUtils.getFromPrefs("banner_wv_pref", String.class, "")).equals("show")) {
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);

            } else {
                adView.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }


        webView = (WebView) findViewById(R.id.webview);
        // Starts hidden and is revealed after loading. JavaScript must be on for the injected
        // javascript: URLs to run.
        webView.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebChromeClient(new JsConfirmChromeClient());
        webView.setWebViewClient(new CustomWebViewClient(this));

        // If the cache database cannot be opened, a toast reports it and the second load is
        // skipped; otherwise the URL is loaded again with JavaScript on.
        if (isCacheCorrupt(WebviewActivity.this)) {
            AppUtils.showToast(0, WebviewActivity.this, getResources().getString(R.string.error_corrupt_webview), 0);
        } else {
            webView.getSettings().setJavaScriptEnabled(true);

            webView.loadUrl(url);
        }
    }

    /**
     * Builds the javascript: URL that CustomWebViewClient loads into the page. Read mode gets an
     * empty function; otherwise wv_js_pref wins when AppUtils.isValid accepts it, and the built-in
     * script is the fallback.
     */
    String getScript() {

        if (readMode) {
            return "javascript:(function() { })()";
        }

        String strJs = (String) AppUtils.getFromPrefs("wv_js_pref", String.class, "");
        if (AppUtils.isValid(strJs)) {
            return strJs;

        }

        // Default script that restyles the chat page
        String defaultJs = "javascript:(function() { $('.header').css(\"background-color\", \"#689F38\");" + "$('#sendBtn').css('color','#689F38').css('border-color','#689F38').css(\"background-color\", \"#FFFFFF\");" + "$('#startBtn').css('color','#689F38').css('border-color','#689F38').css(\"background-color\", \"#FFFFFF\");" + "$('#rechatBtn').css(\"background-color\", \"#689F38\");" + "$('.inline-block.head-text > p#logo-text').text('Omingle');" + "$('.logo').css(\"visibility\", \"hidden\");" + "$('.text > h1').text('Omingle');" + "$('#startBtn').trigger('click');" + "$('.text > p').text('Ming Yourself');" + "$('.warning').css(\"visibility\", \"hidden\");" + "$('.entry-middle').css(\"visibility\", \"hidden\");" + "$('#chat-header > .inline-block> .md-icon')[1].src = 'http://img1.example/assets/images/mobileNotif/1461166615204.jpg';" + "$('.entry-footer').css('visibility','hidden');})()";

        // The fallback needs jQuery's $ on the page and ends by clicking #startBtn. Because the
        // script is injected on every page start, page finish and link tap, that click repeats
        // each time.
        return defaultJs;
    }

    /**
     * Yes goes to ExitDialogListener, which sets result 1 and finishes; No goes to
     * DismissClickListener2. Because the dialog is cancelable, back or an outside tap just closes
     * it and the screen stays.
     */
    public void showLeaveDialog() {

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WebviewActivity.this);

            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setMessage("Are you sure you want to leave?");
            alertDialogBuilder.setPositiveButton("Yes", new ExitDialogListener(this));
            alertDialogBuilder.setNegativeButton("No", new DismissClickListener2(this));
            alertDialogBuilder.show();
        } catch (Exception e) {
            b.a.a.a_2.a(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the page's confirm() prompts as a native dialog. Returning true tells the WebView the
     * prompt is handled, and the JsResult goes to the Yes and No listeners (or the cancel
     * listener) to settle.
     */
    class JsConfirmChromeClient extends WebChromeClient {

        private JsConfirmChromeClient() {
        }

        /**
         * The page's own message is not shown; the dialog always asks the same fixed question.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WebviewActivity.this);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setMessage("Find a new stranger?");
                alertDialogBuilder.setPositiveButton("Yes", new ConfirmClickListener(this, result));
                alertDialogBuilder.setNegativeButton("No", new CancelClickListener(this, result));
                // Back or a tap outside answers No too, so the page is not left waiting.
                alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });

                alertDialogBuilder.create();
                alertDialogBuilder.show();
                return true;
            } catch (Exception e) {
                b.a.a.a_2.a(e);
                e.printStackTrace();
                // Returns true on failure as well, so the WebView never falls back to its own
                // confirm dialog.
                return true;
            }

        }
    }

}
