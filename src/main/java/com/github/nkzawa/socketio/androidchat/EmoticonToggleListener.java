/*
 * Switches the fragment between the emoji panel and the soft keyboard when the smiley button is
 * tapped. It swaps the button icon to show which input the next tap will bring up.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.chat.mingleme.R;

class EmoticonToggleListener implements View.OnClickListener {
    final MainFragment fragment;

    EmoticonToggleListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // A GONE panel means the keyboard side is active, so this tap opens the emoji panel and
        // shows a keyboard icon.
        if (fragment.emojiconsLayout.getVisibility() == View.GONE) {
            fragment.setEmojiVisible(true);
            fragment.smileyButton.setScaleType(ImageView.ScaleType.FIT_XY);
            Drawable drawable = fragment.getResources()
                    .getDrawable(R.drawable.ic_keyboard_black_18dp);
            // mutate() gives this drawable its own state, so the color filter does not tint other
            // uses of the same resource.
            drawable.mutate();
            drawable.setColorFilter(fragment.context.getResources().getColor(R.color.dark_grey),
                    PorterDuff.Mode.SRC_ATOP);
            fragment.smileyButton.setImageDrawable(drawable);


        } else {
            fragment.smileyButton.setScaleType(ImageView.ScaleType.FIT_XY);
            Drawable drawable = fragment.getResources()
                    .getDrawable(R.drawable.emoticon);
            drawable.mutate();
            drawable.setColorFilter(fragment.context.getResources().getColor(R.color.dark_grey),
                    PorterDuff.Mode.SRC_ATOP);
            fragment.smileyButton.setImageDrawable(drawable);
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is requested before the emoji panel is hidden.
            imm.showSoftInput(fragment.messageInput, InputMethodManager.SHOW_IMPLICIT);
            fragment.setEmojiVisible(false);
        }
    }
}
