// Stands in for the support library's DrawerLayout: a FrameLayout whose child laid out at the start (or end)
// edge is a drawer, hidden until opened and drawn over the content while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    /** Told when a drawer opens (a) or closes (b). */
    public interface Listener {
        void a(View drawer);
        void b(View drawer);
    }

    private Listener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(((LayoutParams) child.getLayoutParams()).gravity) != 0) child.setVisibility(GONE);
    }

    /** isDrawerOpen */
    public boolean f(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** closeDrawer */
    public void a(int gravity) {
        View drawer = drawer(gravity);
        // A missing drawer returns quietly, where DrawerLayout throws IllegalArgumentException;
        // the drawer hides at once rather than sliding out.
        if (drawer == null || drawer.getVisibility() != VISIBLE) return;
        drawer.setVisibility(GONE);
        if (listener != null) listener.b(drawer);
    }

    public void openDrawer(int gravity) {
        View drawer = drawer(gravity);
        if (drawer == null || drawer.getVisibility() == VISIBLE) return;
        // Shown at once and the listener told now, where DrawerLayout slides the drawer in and
        // reports only once it is fully open.
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (listener != null) listener.a(drawer);
    }

    /** Gravity.LEFT or RIGHT for an edge gravity, else 0. */
    private int side(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }

    private View drawer(int gravity) {
        int side = side(gravity);
        for (int i = 0; side != 0 && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(((LayoutParams) child.getLayoutParams()).gravity) == side) return child;
        }
        return null;
    }
}
