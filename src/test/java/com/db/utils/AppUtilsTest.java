/*
 * Runs AppUtils's static helpers under Robolectric against the test application. It covers version
 * comparison, device info from the package manager, word capitalization, validity checks, typed
 * preference storage and its JSON import and export, gradient drawables and material colours, and
 * repeating, positioned toasts. Preferences are written and read through AppUtils's own calls, so
 * each pref test depends on save and get agreeing.
 */
package com.db.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.chat.mingleme.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void compareVersionsOrdersSegmentsAsNumbers() {
        // Segments compare as numbers: a string compare would put "10" before "9".
        assertTrue(AppUtils.compareVersions("1.2.10", "1.2.9") > 0);
        // A missing segment ranks below an explicit 0, so "1.2" comes before "1.2.0".
        assertTrue(AppUtils.compareVersions("1.2", "1.2.0") < 0);
        assertEquals(0, AppUtils.compareVersions("1.0.0", "1.0.0"));
        // Leading zeros do not count: "01" equals "1".
        assertEquals(0, AppUtils.compareVersions("1.01", "1.1"));
        // Not comparable: 0.
        assertEquals(0, AppUtils.compareVersions(null, "1.0"));
        // A null or non-numeric segment makes the pair not comparable, which returns 0 just as
        // equal versions do.
        assertEquals(0, AppUtils.compareVersions("1.x", "1.2"));
    }

    @Test
    public void versionsAndDeviceInfoComeFromThePackage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the username field of the device info predictable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        assertEquals(1, AppUtils.getVersionCode(null));
        JSONObject info = AppUtils.getDeviceInfoJson(app);
        assertEquals("1.0.0", info.getString("version_no"));
        // version_code is checked with get against a String, so it is stored as the text "1" and
        // not as a number.
        assertEquals("1", info.get("version_code"));
        assertEquals("dev42", info.getString("username"));

        // A package that cannot be looked up reports 1.2 and leaves the code out.
        Context unknown = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "no.such.app";
            }
        };
        info = AppUtils.getDeviceInfoJson(unknown);
        assertEquals("1.2", info.getString("version_no"));
        assertFalse(info.has("version_code"));
        assertEquals("dev42", info.getString("username"));
    }

    @Test
    public void wordsAndValidity() {
        // Each word gets a capital first letter, and the rest of the word is lowercased.
        assertEquals("Hello World", AppUtils.capitalizeWords("hello wORLD"));
        // A letter after an apostrophe, a hyphen or a digit also starts a new word, as "3rd"
        // becoming "3Rd" shows.
        assertEquals("O'Brien-Smith 3Rd", AppUtils.capitalizeWords("o'BRIEN-smith 3rd"));
        // This input comes back exactly as given, including the lowercase word after the last dot.
        assertEquals("Some.One@Mail.example", AppUtils.capitalizeWords("Some.One@Mail.example"));
        assertEquals("", AppUtils.capitalizeWords(null));

        assertFalse(AppUtils.isValid(null));
        // A value that trims to the word null is invalid, while a word that merely contains it, or
        // a non-string such as 0, is valid.
        assertFalse(AppUtils.isValid(" null "));
        assertTrue(AppUtils.isValid("nullable"));
        assertTrue(AppUtils.isValid(0));
    }

    @Test
    public void prefsKeepTheirTypesAndTheirJsonOnlyCarriesPrefKeys() throws Exception {
        // An int, a boolean, a long and a double are saved. Each is read back with the type it was
        // saved as, except the double.
        AppUtils.saveToPrefs("count_pref", 3);
        AppUtils.saveToPrefs("flag_pref", true);
        AppUtils.saveToPrefs("when", 5L);
        AppUtils.saveToPrefs("ratio_pref", 0.5);
        assertEquals(3, AppUtils.getFromPrefs("count_pref", Integer.class, 0));
        assertEquals(true, AppUtils.getFromPrefs("flag_pref", Boolean.class, false));
        assertEquals(5L, AppUtils.getFromPrefs("when", Long.class, 0L));
        // The double read as a String gives the null default, not its text.
        assertNull(AppUtils.getFromPrefs("ratio_pref", String.class, null));

        JSONObject json = AppUtils.getPrefsJson(RuntimeEnvironment.getApplication());
        assertEquals(3, json.get("count_pref"));
        assertEquals(true, json.get("flag_pref"));
        // Only keys with the _pref part go into the JSON, so when is left out.
        assertFalse(json.has("when"));

        // Read back, every value becomes text.
        json.put("new_pref", 7);
        // saveJsonToPrefs also writes keys that were not stored before, such as new_pref.
        AppUtils.saveJsonToPrefs(json, RuntimeEnvironment.getApplication());
        assertEquals("true", AppUtils.getFromPrefs("flag_pref", String.class, ""));
        assertEquals("7", AppUtils.getFromPrefs("new_pref", String.class, ""));
    }

    @Test
    public void gradientUsesGivenOrRandomMaterialColours() {
        Context app = RuntimeEnvironment.getApplication();
        // The argument order is corner radius, stroke colour, context, stroke width in dp, and
        // fill colour. The width is multiplied by the display density and cut to an int.
        GradientDrawable gd = AppUtils.createGradientDrawable(7, 0xFF445566, app, 2, 0xFF112233);
        ShadowGradientDrawable shadow = shadowOf(gd);
        assertEquals(7f, gd.getCornerRadius(), 0f);
        assertEquals(0xFF112233, shadow.getLastSetColor());
        assertEquals(0xFF445566, shadow.getStrokeColor());
        assertEquals((int) (2 * app.getResources().getDisplayMetrics().density), shadow.getStrokeWidth());

        List<String> colours = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            colours.add(AppUtils.randomMaterialColor(i));
        }
        // Indexes 0 to 10 give eleven different colours. Index 13 gives the same colour as 2, so
        // indexes wrap at 11, and -1 still lands in the list.
        assertEquals(11, new HashSet<>(colours).size());
        assertEquals(colours.get(2), AppUtils.randomMaterialColor(13));
        assertTrue(colours.contains(AppUtils.randomMaterialColor(-1)));
        // Colour 0: one random material colour for fill and stroke.
        shadow = shadowOf(AppUtils.createGradientDrawable(7, 0xFF445566, app, 2, 0));
        assertEquals(shadow.getLastSetColor(), shadow.getStrokeColor());
        // With the alpha masked off and printed as six upper-case hex digits, the random fill
        // matches one of the strings randomMaterialColor returns.
        assertTrue(colours.contains(String.format("%06X", shadow.getLastSetColor() & 0xFFFFFF)));
    }

    @Test
    public void toastIsPlacedAndShownAgainEverySecondForItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The top toast's y offset is expected to equal 64 dp in pixels.
        int offset = AppUtils.dpToPx(64, activity);
        // The arguments are a duration of 3 seconds, the activity, the text, and position 0, which
        // means top. Positions 1 and 2 later give centre and bottom.
        AppUtils.showToast(3, activity, "Hi", 0);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Hi", ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString());
        assertEquals(Gravity.TOP | Gravity.FILL_HORIZONTAL, toast.getGravity());
        assertEquals(offset, toast.getYOffset());

        int shown = ShadowToast.shownToastCount();
        // Over the 3 s duration the toast is shown 4 times. Idling 5 s more adds no shows, so the
        // repeats stop at the end.
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        int again = ShadowToast.shownToastCount() - shown;
        assertEquals(4, again); // at 0, 1 and 2 s, and at the end
        shadowOf(Looper.getMainLooper()).idleFor(5000, TimeUnit.MILLISECONDS);
        assertEquals(shown + again, ShadowToast.shownToastCount());

        AppUtils.showToast(0, activity, "centre", 1);
        assertEquals(Gravity.CENTER | Gravity.FILL_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
        AppUtils.showToast(0, activity, "bottom", 2);
        assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
    }
}
