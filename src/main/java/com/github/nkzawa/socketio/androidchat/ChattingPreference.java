/*
 * Screen where the user edits their own gender and age and picks chat-partner preferences as
 * toggle chips grouped in sections. onCreate sets up the banner from saved preferences, restores
 * gender and age, and loads the section list from JSON stored under "chat_preference_data_pref",
 * building three default sections when none is stored. addSection renders each section as a bold
 * heading followed by a FlowLayout of chips styled by styleOption. savePreferences writes the
 * sections back, derives the gender letter code and stores age and gender. Pressing back while the
 * toolbar button reads SAVE opens a confirm dialog first.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import b.a.a.a_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChattingPreference extends NavigationDrawerActivity {
    TextView saveButton, titleText;
    Toolbar toolbar;
    RadioGroup genderGroup;
    EditText ageEdit;
    private boolean ready = false;
    private AdView adView;
    Context context;
    RelativeLayout parentLayout;
    LinearLayout chattingPrefLayout;
    Gson gson;
    /**
     * Model behind every chip. The ChatUser objects handed to the chips are the same objects
     * savePreferences serializes.
     */
    ArrayList<ChatState> sections;
    /**
     * Partner-gender letter code, one of "M", "F", "MF" or empty. addSection reads it to preselect
     * the gender chips, and savePreferences rebuilds it from them.
     */
    String genderChattingPref;
    String genderPref, agePref;


    /**
     * State 0 shows "SAVE" and attaches the save listener; state 1 shows "SAVED" and leaves the
     * earlier listener in place. Any other value changes nothing. onBackPressed reads this text to
     * detect unsaved edits.
     */
    void updateSaveButton(int state) {
        if (state == 0) {
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setText("SAVE");
            saveButton.setOnClickListener(new RefreshClickListener(this));
        } else if (state == 1) {
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setText("SAVED");
        }
    }

    /**
     * "Yes" goes to ExitClickListener and "No" to FinishClickListener. The dialog is cancelable,
     * so dismissing it keeps the user on this screen.
     */
    private void showSaveDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set dialog message
            alertDialogBuilder
                    .setCancelable(true)
                    .setMessage("Do you want to save your changes?")
                    .setPositiveButton("Yes", new ExitClickListener(this))
                    .setNegativeButton("No", new FinishClickListener(this));

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        } catch (Exception e) {
            a_2.a(e);
            e.printStackTrace();

        }
    }

    /**
     * Reads resources through context, so onCreate must assign context before it calls this. It
     * hides three toolbar widgets, sets the title and wires the back arrow to BackClickListener.
     */
    private void setupToolbar() {
        toolbar.findViewById(R.id.status_text).setVisibility(View.GONE);
        toolbar.findViewById(R.id.refresh_button).setVisibility(View.GONE);
        toolbar.findViewById(R.id.action_bar_icon).setVisibility(View.GONE);
        titleText = (TextView) toolbar.findViewById(R.id.title_text);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        titleText.setText("My Preferences");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(context.getResources().getDrawable(R.drawable.abc_ic_ab_back_material));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }

    /**
     * Serializes the whole section list first, then finds the first section named by the gender
     * heading resource and rebuilds the letter code from its chip flags.
     */
    final void savePreferences() {
        AppUtils.saveToPrefs("chat_preference_data_pref", gson.toJson(sections));

        for (int i = 0; i < sections.size(); i++) {
            try {
                if (sections.get(i).getName().equals(context.getResources().getString(R.string.gender_chatting_preference_heading))) {

                    List<ChatUser> toggles = sections.get(i).getUsers();

                    // Reset so that deselected genders drop out. If no gender section matches, the
                    // value loaded in onCreate is written back unchanged.
                    genderChattingPref = "";
                    for (int j = 0; j < toggles.size(); j++) {
                        if (toggles.get(j).getName().equalsIgnoreCase("male") && toggles.get(j).getSelected()) {
                            // Male is always placed first and female last, whatever the list
                            // order, and replaceAll removes any earlier copy. Both selected gives
                            // "MF", only Female gives "F" and neither gives "".
                            genderChattingPref = genderChattingPref.replaceAll("M", "");
                            genderChattingPref = "M" + genderChattingPref;
                        } else if (toggles.get(j).getName().equalsIgnoreCase("female") && toggles.get(j).getSelected()) {
                            genderChattingPref = genderChattingPref.replaceAll("F", "");
                            genderChattingPref = genderChattingPref + "F";
                        }
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                a_2.a(e);
            }
        }
        try {

            // If a step here throws, the remaining keys are not written and the button keeps
            // reading SAVE.
            AppUtils.saveToPrefs("gender_chatting_pref", genderChattingPref);
            agePref = ageEdit.getText().toString();
            ageEdit.clearFocus();
            // The cast holds because context was set to this activity in onCreate.
            hideKeyboard((Activity) context, saveButton);
            AppUtils.saveToPrefs("age_pref", agePref);
            AppUtils.saveToPrefs("gender_pref", genderPref);
            updateSaveButton(1);
        } catch (Exception e) {
            a_2.a(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits are detected only from the visible "save" text. Once the button is hidden
        // or reads SAVED, back proceeds normally.
        if(saveButton != null && saveButton.getVisibility() == View.VISIBLE && saveButton.getText().toString().equalsIgnoreCase("save")){
            showSaveDialog();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_preference);

        context = this;

        // BEGIN-- ADS CODE

        try {
            adView = (AdView) findViewById(R.id.adView);
            // Create an ad request.
            final AdRequest adRequest = new AdRequest.Builder().build();

            // Choose the banner size from the saved preference
            if(((String)AppUtils.getFromPrefs("banner_pref", String.class,"")).equals("lb")) {
                adView.setAdSize(AdSize.c);
            } else if (((String)AppUtils.getFromPrefs("banner_pref", String.class,"")).equals("sb")) {
                adView.setAdSize(AdSize.g);
            }

            // HIDE/SHOW ADS
            if (((String)AppUtils.getFromPrefs("turnChattingPrefActivityAdsOff_pref", String.class, "false")).equals("true")) {
                adView.setVisibility(View.GONE);
            } else {
                // Start loading the ad in the background.
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
            a_2.a(e);
        }

        // END-- ADS CODE

        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        chattingPrefLayout = (LinearLayout) parentLayout.findViewById(R.id.chatting_preference_ll);


        ageEdit = (EditText) findViewById(R.id.age_edit_text);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setupToolbar();
        // The save button lives inside the toolbar and is looked up after setupToolbar has
        // configured it.
        saveButton = (TextView) toolbar.findViewById(R.id.tool_bar_right_tv);

        genderGroup = (RadioGroup) findViewById(R.id.gender_radio_group);
        // The listener is attached before the saved gender is restored, so the setChecked calls
        // below also trigger it.
        genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(ChattingPreference.this));
        genderPref = (String)AppUtils.getFromPrefs("gender_pref", String.class,"");
        if (genderPref.equalsIgnoreCase("MALE")) {
            RadioButton radioButton = (RadioButton) genderGroup.findViewById(R.id.radio_male);
            radioButton.setChecked(true);
        } else if (genderPref.equalsIgnoreCase("FEMALE")) {
            RadioButton radioButton = (RadioButton) genderGroup.findViewById(R.id.radio_female);
            radioButton.setChecked(true);
        }

        ageEdit.setText((String)AppUtils.getFromPrefs("age_pref", String.class, ""));
        // The watcher is added after setText, so restoring the saved age does not trigger it.
        ageEdit.addTextChangedListener(new TextChangeWatcher(ChattingPreference.this));
        saveButton.setVisibility(View.GONE);
        /*
            Load chat preference data from local pref
         */
        try {
            Type userListType = new ChattingPreferenceTypeToken(this).getType();
            gson = new Gson();
            // When nothing is stored, the empty default makes Gson return null, and malformed JSON
            // throws into the catch. Both leave sections null and lead to the defaults below.
            sections = gson.fromJson((String)AppUtils.getFromPrefs("chat_preference_data_pref", String.class, ""), userListType);
        } catch (Exception e) {
            a_2.a(e);
            sections = null;
        }

        /*
            Load gender chatting preference from local pref
         */

        genderChattingPref = (String)AppUtils.getFromPrefs("gender_chatting_pref", String.class, "");

        // A stored non-empty list is rendered as it is. Otherwise three default sections are
        // appended and rendered, but they are stored only once savePreferences runs.
        if (sections != null && sections.size() != 0) {
            for (int i = 0; i < sections.size(); i++) {
                addSection(sections.get(i));
            }
        } else {
            if (sections == null) {
                sections = new ArrayList<ChatState>();
            }

            ChatState section = new ChatState();
            section.setConnected(false);
            ArrayList<ChatUser> toggles = new ArrayList<ChatUser>();
            toggles.add(new ChatUser("Male"));
            toggles.add(new ChatUser("Female"));
            // This resource string is the same one that savePreferences and addSection match to
            // find the gender section.
            section.setName(context.getResources().getString(R.string.gender_chatting_preference_heading));
            section.setUsers(toggles);
            sections.add(section);
            addSection(section);

            section = new ChatState();
            section.setConnected(false);
            section.setName("Age preference:");
            toggles = new ArrayList<ChatUser>();
            toggles.add(new ChatUser("15 and younger "));
            toggles.add(new ChatUser("16-25 yrs"));
            toggles.add(new ChatUser("26-35 yrs"));
            toggles.add(new ChatUser("36-45 yrs"));
            toggles.add(new ChatUser("45 and older"));
            section.setUsers(toggles);
            sections.add(section);
            addSection(section);

            section = new ChatState();
            section.setConnected(false);
            section.setName("I would love to discuss:");
            toggles = new ArrayList<ChatUser>();
            toggles.add(new ChatUser("Casual-Talk"));
            toggles.add(new ChatUser("Dating"));
            toggles.add(new ChatUser("Food"));
            toggles.add(new ChatUser("Love"));
            toggles.add(new ChatUser("Movies"));
            toggles.add(new ChatUser("Novels"));
            toggles.add(new ChatUser("Roleplay"));
            toggles.add(new ChatUser("Sex"));
            toggles.add(new ChatUser("Sports"));
            toggles.add(new ChatUser("TV Series"));
            toggles.add(new ChatUser("Other"));
            section.setUsers(toggles);
            sections.add(section);
            addSection(section);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Appends a centred bold heading, then a FlowLayout holding one chip per ChatUser, to
     * chattingPrefLayout, so sections appear in call order.
     */
    void addSection(ChatState section) {
        TextView textView = new TextView(context);
        int paddingTop = 32;
        int paddingBottom = 12;
        int paddingLeft = 0;
        int paddingRight = 0;
        textView.setGravity(Gravity.CENTER);
        textView.setText(section.getName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(context.getResources().getColor(R.color.black_50));
        textView.setPadding(paddingLeft, AppUtils.dpToPx2(paddingTop, context), paddingRight, AppUtils.dpToPx2(paddingBottom, context));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        chattingPrefLayout.addView(textView);

        FlowLayout l = new FlowLayout(context);
        l.setPadding(AppUtils.dpToPx2(8,context), 0, AppUtils.dpToPx2(8,context), 0);

        try {

            // For the gender section only, chip selection is overwritten from genderChattingPref.
            // For example, "F" selects Female and clears Male, whatever flags the stored JSON
            // held.
            if (section.getName().equals(context.getResources().getString(R.string.gender_chatting_preference_heading))) {

                List<ChatUser> toggles = section.getUsers();

                for (int j = 0; j < toggles.size(); j++) {
                    if (toggles.get(j).getName().equalsIgnoreCase("male")) {
                        if(genderChattingPref.contains("M")) {
                            toggles.get(j).setSelected(true);

                        }else {
                            toggles.get(j).setSelected(false);

                        }
                    } else if (toggles.get(j).getName().equalsIgnoreCase("female")) {
                        if(genderChattingPref.contains("F")) {
                            toggles.get(j).setSelected(true);
                        }else {
                            toggles.get(j).setSelected(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            a_2.a(e);
            e.printStackTrace();
        }

        // A section with a null user list gets its heading and an empty FlowLayout.
        for (int i = 0; section != null && section.getUsers() != null && i < section.getUsers().size(); i++) {
            try {
                TextView v = new TextView(context);
                ChatUser t = section.getUsers().get(i);
                String name = t.getName();

                v.setGravity(Gravity.CENTER);
                v.setMinWidth(AppUtils.dpToPx2(80, context));

                v.setText(AppUtils.capitalizeWords(name));

                styleOption(v, t.getSelected());
                // Each chip's listener receives its own ChatUser, its view and its section.
                v.setOnClickListener(new TagClickListener(this, t, v, section));
                l.addView(v);
            } catch (Exception e) {
                a_2.a(e);
                e.printStackTrace();
            }
        }
        chattingPrefLayout.addView(l);
    }

    /**
     * Selected chips get white text on a filled action-bar colour, and unselected chips get grey
     * text on white with a grey stroke. Both use the same padding, so toggling does not move the
     * chip. The radius is 16dp plus the view height; a chip not yet laid out has height 0, so it
     * gets just 16dp.
     */
    void styleOption(TextView v, Boolean selected) {
        if (v == null) return;
        if (selected) {
            v.setTextColor(getResources().getColor(R.color.white));
            GradientDrawable shape = AppUtils.createGradientDrawable(AppUtils.dpToPx2(16, this.context) + v.getHeight(),
                    this.context.getResources().getColor(R.color.action_bar_color_80_percent), this.context, 1, 0);
            AppUtils.setBackgroundCompat(this.context, v, shape);
            v.setPadding(AppUtils.dpToPx2(8, this.context), AppUtils.dpToPx2(6, this.context), AppUtils.dpToPx2(8, this.context), AppUtils.dpToPx2(6, this.context));
        } else {
            v.setTextColor(getResources().getColor(R.color.black_70_percent));
            int radius = AppUtils.dpToPx2(16, this.context) + v.getHeight();
            int strokeColor = this.context.getResources().getColor(R.color.black_40_percent);
            GradientDrawable shape = AppUtils.createGradientDrawable(radius, strokeColor, this.context, 1, this.context.getResources().getColor(R.color.white));
            AppUtils.setBackgroundCompat(this.context, v, shape);
            v.setPadding(AppUtils.dpToPx2(8, this.context), AppUtils.dpToPx2(6, this.context), AppUtils.dpToPx2(8, this.context), AppUtils.dpToPx2(6, this.context));
        }

    }

    /**
     * Closes the soft keyboard for the window that v belongs to. Errors are reported and
     * swallowed, so callers go on regardless.
     */
    public static void hideKeyboard(Activity context, View v) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        } catch (Exception e) {
            a_2.a(e);
            e.printStackTrace();
        }
    }
}
