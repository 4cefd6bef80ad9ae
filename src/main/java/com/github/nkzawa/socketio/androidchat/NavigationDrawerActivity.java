/*
 * Base activity that places each screen's layout inside a navigation drawer, unless a stored
 * preference turns the drawer off. setContentView inflates the drawer shell and the screen layout
 * and assigns the view fields. It then calls setupNavigation, which colors the menu icons,
 * attaches NavDrawerListener and creates a DrawerToggle, so those fields must be set before that
 * call. The stored string "is_notification_on_pref" is read by setMenuIcons and flipped by
 * toggleNotification, which keep the notification item's icon and title in step. shareText,
 * sendFeedback and getFacebookUrl build intents or a link.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerActivity extends android.support.v7.app.o {


    private NavigationView navigationView;
    private Toolbar toolbar;
    private RelativeLayout contentContainer;
    /**
     * Root of the layout passed to setContentView. It goes into the drawer container or becomes
     * the whole content.
     */
    private View contentView;
    private DrawerLayout drawerRoot;
    /**
     * setContentView looks this up inside drawerRoot, so it is null before the first call and is
     * set even when the drawer is off. onBackPressed checks it for null.
     */
    protected DrawerLayout drawerLayout;
    /**
     * Recomputed from the stored preference on every setContentView call; true keeps the drawer.
     */
    private Boolean leftNavEnabled = true;

    // offers the text to every app that can share images, except Bluetooth
    public void shareText (String text){
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        List<Intent> intentList = new ArrayList<Intent>();

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(share, 0);
        // When no app resolves, the method returns without showing anything.
        if (!resInfos.isEmpty()){
            for (ResolveInfo resInfo : resInfos) {
                Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                String packageName = resInfo.activityInfo.packageName;
                if (packageName.trim().equals("com.android.bluetooth")) {
                    continue;
                }
                targetedShareIntent.setType("text/plain");
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, text);
                targetedShareIntent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);
            }
            targetedShareIntents.addAll(intentList);
            // Every candidate can be Bluetooth, which leaves the list empty, and then no chooser
            // opens.
            if (targetedShareIntents.isEmpty()) {
                return;
            }
            // The last targeted intent becomes the chooser's main intent, and the rest go in
            // EXTRA_INITIAL_INTENTS. With targets A, B and C, C is the main intent and A and B are
            // the extra entries.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents
                    .size() - 1), "Select app to share");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents
                    .toArray(new Parcelable[] {}));
            startActivity(chooserIntent);
        }

    }

    /**
     * Colors the feedback, share, Facebook and settings icons with fixed colors, and sets the
     * notification item's visibility, icon and title from stored preferences. navigationView must
     * already be set.
     */
    public void setMenuIcons(){
        Drawable iconDrawable = getResources().getDrawable(R.drawable.exclamatory_message);
        // mutate() gives each drawable its own state, so its color filter does not tint other uses
        // of the same resource.
        iconDrawable.mutate();
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter( getResources().getColor(R.color.auth_btn_color_normal), PorterDuff.Mode.SRC_ATOP );
        iconDrawable.setColorFilter(colorFilter);
        navigationView.getMenu().findItem(R.id.feedback).setIcon(iconDrawable);

        Drawable shareDrawable = getResources().getDrawable(R.drawable.share);
        shareDrawable.mutate();
        PorterDuffColorFilter sharecolorFilter = new PorterDuffColorFilter( getResources().getColor(R.color.material_deign_blue), PorterDuff.Mode.SRC_ATOP );
        shareDrawable.setColorFilter(sharecolorFilter);
        navigationView.getMenu().findItem(R.id.share).setIcon(shareDrawable);

        Drawable fbDrawable = getResources().getDrawable(R.drawable.facebook_icon);
        fbDrawable.mutate();
        PorterDuffColorFilter fbcolorFilter = new PorterDuffColorFilter( getResources().getColor(R.color.fb_icon_color), PorterDuff.Mode.SRC_ATOP );
        fbDrawable.setColorFilter(fbcolorFilter);
        navigationView.getMenu().findItem(R.id.facebook).setIcon(fbDrawable);

        Drawable settingsDrawable = getResources().getDrawable(android.R.drawable.ic_menu_preferences);
        settingsDrawable.mutate();
        PorterDuffColorFilter settingscolorFilter = new PorterDuffColorFilter( getResources().getColor(R.color.black_70_percent), PorterDuff.Mode.SRC_ATOP );
        settingsDrawable.setColorFilter(settingscolorFilter);
        navigationView.getMenu().findItem(R.id.chatting_preference).setIcon(settingsDrawable);

        // Preferences are stored as strings and compared to "true". The notification item is
        // hidden only when this option holds exactly "true"; otherwise it keeps its layout
        // visibility.
        String notificationPref = (String) AppUtils.getFromPrefs("switch_off_notification_option_pref", String.class, "false");
        if (notificationPref.equals("true")){
            navigationView.getMenu().findItem(R.id.notification).setVisible(false);
        }

        // A missing value counts as on. On gets the notification_on icon with the
        // notificationOffMessage title, and off gets the reverse pair. toggleNotification applies
        // the same pairs when it flips the value.
        String isNotificationOn = (String) AppUtils.getFromPrefs("is_notification_on_pref", String.class, "true");
        if(isNotificationOn.equals("true")){
            Drawable notificationDrawable = getResources().getDrawable(R.drawable.notification_on);
            notificationDrawable.mutate();
            PorterDuffColorFilter notificationcolorFilter = new PorterDuffColorFilter( getResources().getColor(R.color.material_design_brown), PorterDuff.Mode.SRC_ATOP );
            notificationDrawable.setColorFilter(notificationcolorFilter);

            navigationView.getMenu().findItem(R.id.notification).setIcon(notificationDrawable);
            navigationView.getMenu().findItem(R.id.notification).setTitle(getResources().getString(R.string.notificationOffMessage));
        }else{
            Drawable notificationDrawable = getResources().getDrawable(R.drawable.notification_off);
            notificationDrawable.mutate();
            PorterDuffColorFilter notificationcolorFilter = new PorterDuffColorFilter( getResources().getColor(R.color.material_design_brown), PorterDuff.Mode.SRC_ATOP );
            notificationDrawable.setColorFilter(notificationcolorFilter);
            navigationView.getMenu().findItem(R.id.notification).setIcon(notificationDrawable);
            navigationView.getMenu().findItem(R.id.notification).setTitle(getResources().getString(R.string.notificationOnMessage));
        }
    }


    public void setupNavigation(){

        // Icons are set first, then the listener and toggle are attached. All three rely on fields
        // that setContentView assigns beforehand.
        setMenuIcons();

        navigationView.setNavigationItemSelectedListener(new NavDrawerListener(this));

        DrawerToggle toggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        toggle.b();
    }

    /**
     * Opens a chooser for an email with a fixed recipient, an empty body and a subject carrying
     * the id from AppUtils.getAndroidId. The message/rfc822 type limits the chooser to apps that
     * handle that type. Any exception is printed and ignored.
     */
    public void sendFeedback(){

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String[] recipients={"feedback@app.example"};
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);

            intent.putExtra(Intent.EXTRA_SUBJECT,"Feedback ( UserID - " + AppUtils.getAndroidId(this) + " )");
            intent.putExtra(Intent.EXTRA_TEXT,"");
            intent.setType("message/rfc822");
            startActivity(Intent.createChooser(intent, "Send feedback"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While drawerLayout is set and f(Gravity.START) returns true, the press goes to
        // a(Gravity.START) instead of the default back handling.
        if(drawerLayout != null && drawerLayout.f(Gravity.START)){
            drawerLayout.a(Gravity.START);
        } else{
            super.onBackPressed();
        }
    }

    // wraps the given layout in the navigation drawer unless the left nav is turned off
    @Override
    public void setContentView(int layoutResID) {
        // Both layouts are inflated with a null parent, so the inflater does not apply the root
        // layout_ attributes from their XML.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(NavigationDrawerActivity.LAYOUT_INFLATER_SERVICE);
        drawerRoot = (DrawerLayout) layoutInflater.inflate(R.layout.layout_with_nav_drawer, null);
        contentView = layoutInflater.inflate(layoutResID, null);
        contentContainer = (RelativeLayout) drawerRoot.findViewById(R.id.container);
        // The drawer is off only when "turnLeftNavOff_pref" holds the string "true"; a missing
        // value keeps it on.
        leftNavEnabled = !((String) AppUtils.getFromPrefs("turnLeftNavOff_pref", String.class, "false")).equals("true");
        // A view can have only one parent, so the screen layout goes into the container only when
        // the drawer is used. Otherwise it is set as the content directly, further down.
        if(leftNavEnabled) contentContainer.addView(contentView);
        // The drawer views are looked up and wired in both cases, even when the drawer is off.
        drawerLayout = (DrawerLayout) drawerRoot.findViewById(R.id.drawer);
        navigationView = (NavigationView) drawerRoot.findViewById(R.id.navigation_view);
        toolbar = (Toolbar) drawerRoot.findViewById(R.id.tool_bar);

        // A null tint list stops NavigationView from recoloring item icons, so the colors from
        // setMenuIcons show.
        navigationView.setItemIconTintList(null);

        setupNavigation();
        if(leftNavEnabled) {
            super.setContentView(drawerRoot);
        }else{
            super.setContentView(contentView);
        }
    }

    /**
     * Flips the stored "is_notification_on_pref" between "true" and "false", treating a missing
     * value as "true", so the first call turns it off. The given item gets the icon and title for
     * the new state, the same pairs setMenuIcons uses.
     */
    public void toggleNotification(MenuItem notificationItem){
        String isNotificationOn = (String) AppUtils.getFromPrefs("is_notification_on_pref", String.class, "true");
        if(isNotificationOn.equals("true")){
            Drawable notificationDrawable = getResources().getDrawable(R.drawable.notification_off);
            notificationDrawable.mutate();
            PorterDuffColorFilter notificationcolorFilter = new PorterDuffColorFilter( getResources().getColor(R.color.material_design_brown), PorterDuff.Mode.SRC_ATOP );
            notificationDrawable.setColorFilter(notificationcolorFilter);
            notificationItem.setIcon(notificationDrawable);
            notificationItem.setTitle(getResources().getString(R.string.notificationOnMessage));
            AppUtils.saveToPrefs("is_notification_on_pref", "false");
        }else{
            Drawable notificationDrawable = getResources().getDrawable(R.drawable.notification_on);
            notificationDrawable.mutate();
            PorterDuffColorFilter notificationcolorFilter = new PorterDuffColorFilter( getResources().getColor(R.color.material_design_brown), PorterDuff.Mode.SRC_ATOP );
            notificationDrawable.setColorFilter(notificationcolorFilter);
            notificationItem.setIcon(notificationDrawable);
            notificationItem.setTitle(getResources().getString(R.string.notificationOffMessage));
            AppUtils.saveToPrefs("is_notification_on_pref", "true");
        }
    }

    /**
     * Builds a link to the page. With no Facebook app installed, getPackageInfo on the given
     * context's package manager throws NameNotFoundException, and the web URL is returned
     * unchanged.
     */
    public String getFacebookUrl(Context context) {
        String facebookUrl = "https://www.facebook.com/examplepage";
        String facebookPageId = "examplepage";
        PackageManager packageManager = context.getPackageManager();
        try
        {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0 ).versionCode;
            // pick the link format that the installed Facebook app version supports

            if (versionCode >= 3002850)
            {
                facebookUrl = "fb://facewebmodal/f?href="+facebookUrl;
            }
            else
            {
                facebookUrl = "fb://page/" + facebookPageId;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return facebookUrl;
        }
        return facebookUrl;
    }
}
