/*
 * Drives the chatting-preference activity under Robolectric and reads its screen back as lists of
 * section headings and chip texts. The tests check that choices are saved to shared preferences,
 * come back when the screen is reopened, and that leaving with unsaved changes asks first. open()
 * builds a fresh activity and refills the shared flows list, so chip() and selected() refer only
 * to the screen most recently opened and must be called after it. A chip counts as selected when
 * its text colour is white, and a visible save button stands for unsaved changes.
 */
package com.github.nkzawa.socketio.androidchat;

import static com.github.nkzawa.socketio.androidchat.ViewFinder.withText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.json.JSONObject;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChattingPreferenceTest {
    /**
     * Replaced on every call to open(); the helpers read its views and resources.
     */
    ChattingPreference prefs;
    /**
     * One FlowLayout per section in screen order, so an index here matches the section index given
     * to chip() and selected() and to the list open() returns.
     */
    List<ViewGroup> flows = new ArrayList<>();

    /** Opens the screen; returns each section's heading followed by its chips' texts. */
    private List<List<String>> open() {
        prefs = Robolectric.buildActivity(ChattingPreference.class).setup().get();
        ViewGroup list = prefs.findViewById(R.id.chatting_preference_ll);
        List<List<String>> sections = new ArrayList<>();
        flows.clear();
        // Starting at 1 lets each FlowLayout take the child just before it as its heading.
        // Children that are not FlowLayouts, such as headings, the radio group and the age field,
        // are passed over.
        for (int i = 1; i < list.getChildCount(); i++) {
            if (!(list.getChildAt(i) instanceof FlowLayout)) continue;
            ViewGroup flow = (ViewGroup) list.getChildAt(i);
            flows.add(flow);
            List<String> section = new ArrayList<>();
            // The heading is the preceding child cast to TextView, so every FlowLayout must follow
            // a text view or the cast fails.
            section.add(((TextView) list.getChildAt(i - 1)).getText().toString());
            for (int j = 0; j < flow.getChildCount(); j++) section.add(((TextView) flow.getChildAt(j)).getText().toString());
            sections.add(section);
        }
        return sections;
    }

    private TextView chip(int section, String text) {
        return withText(flows.get(section), text);
    }

    private boolean selected(int section, String text) {
        // Any colour other than the white resource reads as unselected.
        return chip(section, text).getCurrentTextColor() == prefs.getResources().getColor(R.color.white);
    }

    private TextView saveButton() {
        return prefs.findViewById(R.id.tool_bar_right_tv);
    }

    @Test
    public void choicesAreSavedAndShownAgain() throws Exception {
        List<List<String>> sections = open();
        // Three sections: gender with heading plus 2 chips, age with heading plus 5, topics with
        // heading plus 11.
        assertEquals(3, sections.size());
        assertEquals("[I want to chat with:, Male, Female]", sections.get(0).toString());
        assertEquals("Age preference:", sections.get(1).get(0));
        assertEquals(6, sections.get(1).size());
        assertEquals("I would love to discuss:", sections.get(2).get(0));
        assertEquals(12, sections.get(2).size());
        assertEquals(View.GONE, saveButton().getVisibility());

        ((RadioButton) prefs.findViewById(R.id.radio_female)).performClick();
        assertEquals("SAVE", saveButton().getText().toString());
        assertEquals(View.VISIBLE, saveButton().getVisibility());
        ((EditText) prefs.findViewById(R.id.age_edit_text)).setText("23");
        // Both gender chips start unselected and one tap each turns both on, which is why "MF" is
        // stored below.
        for (String tag : new String[] {"Female", "Male"}) chip(0, tag).performClick();
        // Food is tapped twice and ends unselected, so a tap toggles rather than only setting.
        for (String tag : new String[] {"Dating", "Food", "Food"}) chip(2, tag).performClick();
        assertTrue(selected(0, "Male") && selected(2, "Dating"));
        assertFalse(selected(2, "Food"));

        saveButton().performClick();
        assertEquals("SAVED", saveButton().getText().toString());
        // Gender chips are stored as their initials in screen order: Male then Female gives "MF".
        // The radio choice is stored separately as the full word.
        assertEquals("MF", AppUtils.getFromPrefs("gender_chatting_pref", String.class, ""));
        assertEquals("Female", AppUtils.getFromPrefs("gender_pref", String.class, ""));
        assertEquals("23", AppUtils.getFromPrefs("age_pref", String.class, ""));
        // All sections are stored as a JSON array of {name, users:[{name, selected}]}; users index
        // 1 of the third section is its second chip, Dating.
        JSONArray stored = new JSONArray((String) AppUtils.getFromPrefs("chat_preference_data_pref", String.class, ""));
        JSONObject dating = stored.getJSONObject(2).getJSONArray("users").getJSONObject(1);
        assertEquals("Dating", dating.getString("name"));
        assertTrue(dating.getBoolean("selected"));
        prefs.onBackPressed();
        assertTrue(prefs.isFinishing());  // saved: back leaves without asking

        // Reopening rebuilds the same headings and chips from the stored data, and restoring
        // selections leaves the save button hidden.
        assertEquals(sections, open());
        assertTrue(((RadioButton) prefs.findViewById(R.id.radio_female)).isChecked());
        assertEquals("23", ((EditText) prefs.findViewById(R.id.age_edit_text)).getText().toString());
        assertTrue(selected(0, "Male") && selected(0, "Female") && selected(2, "Dating"));
        assertFalse(selected(2, "Food"));
        assertEquals(View.GONE, saveButton().getVisibility());
    }

    @Test
    public void goneChipLeavesTheOthersLaidOut() {
        open();
        ViewGroup flow = flows.get(0);
        chip(0, "Male").setVisibility(View.GONE);
        // Measured at exactly 1000 px wide with unbounded height, then laid out at its measured
        // height, so chip positions come from FlowLayout's own row logic.
        flow.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 1000, flow.getMeasuredHeight());
        // The one chip left is centred on its row.
        TextView female = chip(0, "Female");
        assertTrue(female.getWidth() > 0);
        // The expected centre is the midpoint between the left padding edge and the 1000 px width,
        // e.g. 500 with no padding; the delta of 2 allows for integer rounding.
        assertEquals((1000 + flow.getPaddingLeft()) / 2, (female.getLeft() + female.getRight()) / 2, 2);
    }

    @Test
    public void backWithUnsavedChangesAsksToSave() {
        // Preferences persist across both passes: the positive button saves "F", and in the second
        // pass the tap turns Female off again, but declining keeps the stored "F".
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            open();
            chip(0, "Female").performClick();
            prefs.onBackPressed();
            // With an unsaved change, back shows a dialog instead of finishing.
            assertFalse(prefs.isFinishing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
            // Idling the main looper runs the work posted by the dialog click, which finishes the
            // activity.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(prefs.isFinishing());
            // Yes saved Female ("F"); No, after Female was tapped off again, leaves "F" stored.
            assertEquals("F", AppUtils.getFromPrefs("gender_chatting_pref", String.class, ""));
        }
    }

    @Test
    public void storedSectionsShowWithLoginGenderAndBrokenDataFallsBack() {
        // Only two sections are stored, one of them not among the defaults, and the screen shows
        // exactly those.
        AppUtils.saveToPrefs("chat_preference_data_pref", "[{'name':'I want to chat with:','users':[{'name':'Male',"
                + "'selected':true},{'name':'Female'}]},{'name':'Pets:','users':[{'name':'Cats','selected':true}]}]");
        // gender_chatting_pref wins over the stored flags: Male is stored selected but shows
        // unselected, and Female shows selected.
        AppUtils.saveToPrefs("gender_chatting_pref", "F");  // as the login screen's toggles last left it
        AppUtils.saveToPrefs("gender_pref", "MALE");
        assertEquals("[[I want to chat with:, Male, Female], [Pets:, Cats]]", open().toString());
        assertTrue(((RadioButton) prefs.findViewById(R.id.radio_male)).isChecked());
        assertTrue(selected(0, "Female") && selected(1, "Cats"));
        assertFalse(selected(0, "Male"));
        assertEquals(View.GONE, saveButton().getVisibility());  // restoring is no change
        ((EditText) prefs.findViewById(R.id.age_edit_text)).setText("30");
        assertEquals(View.VISIBLE, saveButton().getVisibility());
        chip(0, "Female").performClick();
        saveButton().performClick();
        // The "none" default proves the key was written; with no gender chip on, an empty string
        // is stored.
        assertEquals("", AppUtils.getFromPrefs("gender_chatting_pref", String.class, "none"));

        // Both malformed JSON and an empty array fall back to the three default sections.
        for (String broken : new String[] {"{broken", "[]"}) {
            AppUtils.saveToPrefs("chat_preference_data_pref", broken);
            assertEquals(3, open().size());
        }
    }
}
