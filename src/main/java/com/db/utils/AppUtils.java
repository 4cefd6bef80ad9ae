/*
 * Static Android helpers for unit conversion, screen size, version comparison, device info as
 * JSON, string checks, colored drawables, a custom toast, and reading and writing one private
 * SharedPreferences file named "SharedPrefBaseTag". The preference helpers take their context from
 * ChatApplication's instance rather than from a parameter. getPrefsJson exports entries whose keys
 * end in "pref", and saveJsonToPrefs writes such JSON back through saveMapToPrefs. showToast keeps
 * the toast it builds in a shared static field that ToastCountdown re-shows once a second until
 * the requested time has passed.
 */
package com.db.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chat.mingleme.R;
import com.github.nkzawa.socketio.androidchat.ChatApplication;

import base.app.analytics.Analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class AppUtils {

    public static final Boolean DEBUG = false;

    private static TextView toastText;
    public static boolean toastShowing = false;
    /**
     * Holds the latest toast built by showToast; ToastCountdown reads it on every tick, so a newer
     * showToast call makes a still-running older countdown re-show the new toast.
     */
    static Toast toast = null;

    private static final String FORM_FB = "utm_source";

    public static final Map<String, String> utmParams;

    static {
        Map<String, String> aMap = new HashMap<String, String>();
        //STRING PAIRS
        aMap.put(FORM_FB, "fbmobile");
        // The wrapped map rejects later put calls with UnsupportedOperationException, so its
        // single pair is fixed.
        utmParams = Collections.unmodifiableMap(aMap);
    }

    public static final int dpToPx(int dp, Resources resources) {
        // applyDimension returns a float and the cast truncates, unlike dpToPx(int, Context),
        // which rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static final int dpToPx2(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static final int getScreenHeight(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        return ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }

    public static int getScreenWidth(Activity activity) {
        if (activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }
        return 0;
    }

    /**
     * Rounds to nearest: at density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5 px, where dpToPx2 would
     * truncate 4.5 to 4. A null context yields 0.
     */
    public static int dpToPx(int dp, Context context) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }
        return 0;
    }

    /**
     * negative = version1 smaller
     * 0 = both versions are same (or not comparable)
     * positive = version2 smaller
     */
    public static int compareVersions(String version1, String version2) {
        // Stays 0 when anything throws, such as a null argument or a segment that is not a number.
        int ret = 0;
        try {
            String[] arr1 = version1.split("\\.");
            String[] arr2 = version2.split("\\.");

            int i = 0;
            // Skips the leading segments that match as text.
            while (i < arr1.length && i < arr2.length && arr1[i].equals(arr2[i])) {
                i++;
            }

            // The first differing segment decides numerically: "1.10.2" against "1.9" stops at
            // index 1, and 10 compared to 9 gives a positive result.
            if (i < arr1.length && i < arr2.length) {
                int diff = Integer.valueOf(arr1[i]).compareTo(Integer.valueOf(arr2[i]));
                ret = diff;
            } else {
                // When one is a prefix of the other, the longer one counts as larger: "1.2"
                // against "1.2.0" gives 2 - 3 = -1.
                ret = arr1.length - arr2.length;
            }
        } catch (Exception exception) {
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundCompat(Context context, View v, Drawable drawable) {
        try {
            // setBackground exists from API 16 (JELLY_BEAN); older devices use the deprecated
            // setBackgroundDrawable, which the catch also retries.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackgroundDrawable(drawable);
            } else {
                v.setBackground(drawable);
            }
        } catch (Exception e) {
            v.setBackgroundDrawable(drawable);
            e.printStackTrace();
        } catch (Error r) {
        }
    }

    public static String randomMaterialColor(int index) {
        // Eleven hex colors without a leading "#", which callers add before parsing.
        String materialColors[] = new String[]{"4CAF50", "E91E63", "FF5722", "9C27B0", "00BCD4", "F44336", "673AB7", "3F51B5", "8BC34A", "FFC107", "009688"};
        if (index < 0) {
            final Random random = new Random();
            index = random.nextInt(materialColors.length);
        }

        // A negative index picks at random first; otherwise the index wraps, so 13 becomes 2 and
        // gives "FF5722".
        index = index % materialColors.length;
        return materialColors[index];
    }

    public final static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure yields an empty string, which getDeviceInfoJson then sends as the
            // username.
            return "";
        }
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            // A null context falls back to the application context.
            context = ChatApplication.getInstance().getApplicationContext();
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception nfe) {
            return "1.2";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            if (context == null) {
                context = ChatApplication.getInstance().getApplicationContext();
            }
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (Exception nfe) {
            // -1 marks failure; getDeviceInfoJson omits version_code when it sees it.
            return -1;
        }
    }

    public static final Boolean isNetworkConnected(Context context) {

        // The context must be non-null; the result is false when there is no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static boolean isValid(Object obj) {
        if (obj == null) {
            return false;
        }

        // Strings that are empty or the literal "null" after trimming count as invalid; any other
        // non-null object is valid.
        if (obj instanceof String) {
            String str = ((String) obj).trim();
            if (str.equals("") || str.equals("null")) {
                return false;
            }
        }
        return true;
    }

    public static String capitalizeWords(String text) {
        if (text != null && !text.isEmpty()) {
            try {

                // Email addresses are returned unchanged.
                if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                    return text;
                } else {
                    boolean capitalizeNext = true;
                    StringBuilder phrase = new StringBuilder();
                    // The text is lowercased, then each a-z letter after any other character is
                    // uppercased: "hello-WORLD 2x" becomes "Hello-World 2X". Letters outside a-z,
                    // such as accented ones, act as separators.
                    text = text.toLowerCase();
                    for (int i = 0; i < text.length(); i++) {
                        if (text.charAt(i) >= 'a' && text.charAt(i) <= 'z') {
                            if (capitalizeNext) {
                                phrase.append(text.substring(i, i + 1).toUpperCase());
                                capitalizeNext = false;
                                continue;
                            } else {
                                phrase.append(text.charAt(i));
                            }
                        } else {
                            phrase.append(text.charAt(i));
                            capitalizeNext = true;
                        }
                    }

                    return phrase.toString();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Null or empty input, or an exception, yields an empty string.
        return "";
    }

    public static JSONObject getDeviceInfoJson(Context context) {
        String androidId = AppUtils.getAndroidId(context);
        try {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("version_no", getVersionName(context));
                // getVersionCode is called a second time when writing the value, which is stored
                // as a string.
                if (getVersionCode(context) != -1) {
                    jsonObject.put("version_code", String.valueOf(getVersionCode(context)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            jsonObject.put("username", androidId);

            return jsonObject;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached only when putting the username fails.
        return null;
    }


    public static void saveMapToPrefs(HashMap<String, String> valuesMap) {
        SharedPreferences.Editor editor = ChatApplication.getInstance().getApplicationContext().getApplicationContext()
                .getSharedPreferences("SharedPrefBaseTag", Context.MODE_PRIVATE).edit();
        // The map is typed String to String, so for non-null values only the String branch writes.
        // A null value matches no branch, yet it is still removed.
        Iterator iterator = valuesMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            if (pair.getValue() instanceof String) {
                editor.putString(String.valueOf(pair.getKey()), String.valueOf(pair.getValue()));
            }
            if (pair.getValue() instanceof Boolean) {
                editor.putBoolean(String.valueOf(pair.getKey()), (Boolean) pair.getValue());
            }
            if (pair.getValue() instanceof Integer) {
                editor.putInt(String.valueOf(pair.getKey()), (Integer) pair.getValue());
            }
            if (pair.getValue() instanceof Long) {
                editor.putLong(String.valueOf(pair.getKey()), (Long) pair.getValue());
            }
            // the saved entry is removed from the given map
            iterator.remove();
        }
        // commit writes synchronously on the calling thread, after all the puts.
        editor.commit();
    }

    public static void saveToPrefs(String key, Object value) {
        SharedPreferences.Editor editor = ChatApplication.getInstance().getApplicationContext().getApplicationContext()
                .getSharedPreferences("SharedPrefBaseTag", Context.MODE_PRIVATE).edit();
        // A value of any other type, including null, writes nothing, though commit still runs.
        if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.commit();
    }

    public static Object getFromPrefs(String key, Class dataType, Object defaultValue) {

        Context context = ChatApplication.getInstance().getApplicationContext();
        // Returns null when the application has no context yet.
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getApplicationContext()
                .getSharedPreferences("SharedPrefBaseTag", Context.MODE_PRIVATE);
        if (dataType == String.class) {
            // A null String default is passed through as null; any other default is turned into
            // its string form.
            if (defaultValue == null) {
                return sharedPreferences.getString(key, null);
            } else {
                return sharedPreferences.getString(key, String.valueOf(defaultValue));
            }
        }
        if (dataType == Boolean.class) {
            // For Boolean, Integer and Long the default is unboxed, so it must be non-null and of
            // that exact type or a NullPointerException or ClassCastException follows.
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        }
        if (dataType == Integer.class) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        }
        if (dataType == Long.class) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }

        // Any other dataType gives null.
        return null;
    }

    public static GradientDrawable createGradientDrawable(int radius, int strokeColor, Context context, int strokeWidthDp, int color) {
        GradientDrawable gd = null;
        try {
            gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            // The radius is used as pixels, while the stroke width is taken in dp and converted.
            gd.setCornerRadius(radius);
            // A color of 0 picks a random palette color for both stroke and fill and ignores
            // strokeColor, so a fully transparent fill cannot be requested.
            if (color == 0) {
                int materialColor = Color.parseColor("#" + AppUtils.randomMaterialColor(-1));
                gd.setStroke(dpToPx2(strokeWidthDp, context), materialColor);
                gd.setColor(materialColor);
            } else {
                gd.setStroke(dpToPx2(strokeWidthDp, context), strokeColor);
                gd.setColor(color);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Analytics.logException(ex);
            return null;
        }

        return gd;
    }

    public static JSONObject  getPrefsJson(Context context) {
        JSONObject prefsJson = new JSONObject();
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("SharedPrefBaseTag", Context.MODE_PRIVATE);
            Map<String, ?> allEntries = sharedPref.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                // Only keys ending in "pref" are exported; other entries stay local.
                if (entry.getKey().endsWith("pref")) {
                    prefsJson.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception ex) {
            Analytics.logException(ex);
        }
        // On failure the exception is logged and the JSON built so far, possibly empty, is
        // returned.
        return prefsJson;
    }

    public static void saveJsonToPrefs(JSONObject prefsJson, Context context) {
        try {
            HashMap<String, String> keyValueMap = new HashMap();
            Iterator iterator = prefsJson.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Every value is read with getString, so booleans and numbers are stored back as
                // strings.
                keyValueMap.put(String.valueOf(key), prefsJson.getString(key));
            }

            AppUtils.saveMapToPrefs(keyValueMap);
        } catch (Exception ex) {
            Analytics.logException(ex);
        }
    }

    /**
     * The duration is in seconds; a toastposition of 0 places the toast at the top, 1 in the
     * center and anything else at the bottom, each with a 64 dp offset.
     */
    public static void showToast(int duration, Activity activity, String toastMessage, int toastposition) {
        if (activity != null) {

            // The layout must contain a TextView with id toast_tv.
            View layout = activity.getLayoutInflater().inflate(R.layout.custom_toast_layout, null);
            toastText = (TextView) layout.findViewById(R.id.toast_tv);
            toastText.setText(toastMessage);
            if (toast != null) {
                toast = null;
            }
            toast = new Toast(activity);
            toast.setView(layout);
            if (toastposition == 0) {
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, dpToPx(64, activity));
            } else if (toastposition == 1) {
                toast.setGravity(Gravity.CENTER | Gravity.FILL_HORIZONTAL, 0, dpToPx(64, activity));
            } else {

                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, dpToPx(64, activity));
            }
            // Each show lasts only LENGTH_SHORT, and the countdown started below repeats it.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            // keeps re-showing the toast every second for the requested duration
            (new ToastCountdown(duration * 1000, 1000)).start();
        }
    }
}
