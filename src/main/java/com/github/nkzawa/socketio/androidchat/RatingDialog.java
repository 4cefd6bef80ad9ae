/*
 * Untitled, full-width dialog with a row of star images and two buttons. onCreate inflates
 * dialog_rating, fills the dialog_ratingbar layout with five star ImageViews, each with a left
 * margin from AppUtils.dpToPx2(4, context), then wires the positive button to a
 * MarketLinkClickListener and the negative button to a DismissClickListener, both given this
 * dialog.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

/**
 * Dialog displayed when the user loves this app
 */
public class RatingDialog extends Dialog{

    private Activity activity;
    private Button positiveButton;
    private Button negativeButton;
    private LinearLayout ratingBar;
    Context context;

    /**
     * The first argument is the Activity handed to the Dialog superclass; context is kept
     * separately to build the star views and load their drawable.
     */
    public RatingDialog(Activity a, Context context) {
        super(a);
        this.activity = a;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        // Stretches the dialog window to the full screen width while the height follows the
        // content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView star;

        LinearLayout.LayoutParams lp;

        positiveButton = (Button)findViewById(R.id.btn_positive);
        negativeButton = (Button)findViewById(R.id.btn_negative);
        ratingBar = (LinearLayout) findViewById(R.id.dialog_ratingbar);
        int numStars = 5;

        //Add desired amount of stars
        for (int i=0; i<numStars; i++){
            // A new ImageView and LayoutParams each pass, because one view cannot be added to the
            // row twice; five passes give five stars.
            star = new ImageView(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = AppUtils.dpToPx2(4,context);
            star.setLayoutParams(lp);

            star.setImageDrawable(context.getResources().getDrawable(R.drawable.rating_star));

            ratingBar.addView(star);
        }

        positiveButton.setOnClickListener(new MarketLinkClickListener(this));
        negativeButton.setOnClickListener(new DismissClickListener(this));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
