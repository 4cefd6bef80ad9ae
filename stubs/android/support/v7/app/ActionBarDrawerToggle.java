// Stands in for the support library's ActionBarDrawerToggle: after b() the toolbar's navigation button shows a
// menu icon and opens or closes the start drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.Listener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription, closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        // Registers itself with the layout, where the library's toggle has to be added as the
        // drawer listener by the caller.
        if (drawerLayout != null) drawerLayout.setDrawerListener(this);
    }

    /** syncState */
    public void b() {
        if (toolbar == null || drawerLayout == null) return;
        // A fixed framework icon, where the library draws an animated arrow.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawerLayout.f(Gravity.START) ? closeDescription : openDescription);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerLayout.f(Gravity.START)) drawerLayout.a(Gravity.START);
            else drawerLayout.openDrawer(Gravity.START);
        });
    }

    /** onDrawerOpened */
    @Override
    public void a(View drawer) {
        if (toolbar != null) toolbar.setNavigationContentDescription(closeDescription);
    }

    /** onDrawerClosed */
    @Override
    public void b(View drawer) {
        if (toolbar != null) toolbar.setNavigationContentDescription(openDescription);
    }
}
