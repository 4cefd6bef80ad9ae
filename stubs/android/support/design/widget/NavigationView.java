// Stands in for the design library's NavigationView: a panel showing the menu named by its layout attribute
// "menu" as one clickable row (icon and title) per visible item, rebuilt whenever the panel is shown.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    private ColorStateList iconTint;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        menu = new PopupMenu(context, this).getMenu();
        // Only an attribute named menu is read and a headerLayout attribute is ignored, whereas
        // the library's view also inflates its header.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (menu != null && visibility == VISIBLE) showItems();
    }

    private void showItems() {
        removeAllViews();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(2 * pad);
            Drawable icon = item.getIcon();
            if (icon != null) {
                if (iconTint != null) icon.mutate().setTintList(iconTint);
                icon.setBounds(0, 0, 3 * pad / 2, 3 * pad / 2);
            }
            row.setCompoundDrawablesRelative(icon, null, null, null);
            // A tap calls the listener and rebuilds the rows whatever it returns; the library's
            // view also checks a checkable item when the listener returns true.
            row.setOnClickListener(v -> {
                if (listener != null) listener.onNavigationItemSelected(item);
                showItems();
            });
            addView(row);
        }
    }
}
