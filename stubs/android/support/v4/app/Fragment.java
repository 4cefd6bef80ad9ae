// Stands in for the support library's Fragment: a framework Fragment whose callbacks call the short-named
// methods the app overrides (the base versions do what the framework's own do).
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * The support library's Fragment does not extend the framework Fragment; this one does, so it is
 * added through the framework FragmentManager rather than a FragmentActivity's support manager.
 */
public class Fragment extends android.app.Fragment {
    @Override public void onAttach(Activity activity) { super.onAttach(activity); a(activity); }
    @Override public void onCreate(Bundle state) { super.onCreate(state); c(state); }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return a(inflater, container, state); }
    @Override public void onViewCreated(View view, Bundle state) { a(view, state); }
    @Override public void onResume() { super.onResume(); O(); }
    @Override public void onPause() { super.onPause(); P(); }
    @Override public void onDestroy() { super.onDestroy(); K(); }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { a(menu, inflater); }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return b(item); }

    /** onAttach */
    public void a(Activity activity) { }
    /** onCreate */
    public void c(Bundle state) { }
    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle state) { return null; }
    /** onViewCreated */
    public void a(View view, Bundle state) { }
    /** onResume */
    public void O() { }
    /** onPause */
    public void P() { }
    /** onDestroy */
    public void K() { }
    /** onCreateOptionsMenu */
    public void a(Menu menu, MenuInflater inflater) { }
    /** onOptionsItemSelected */
    public boolean b(MenuItem item) { return false; }

    /** getActivity */
    public final Activity d() { return getActivity(); }
    /** getResources */
    public final Resources v() { return getResources(); }
    /** setHasOptionsMenu */
    public final void f(boolean hasMenu) { setHasOptionsMenu(hasMenu); }
}
