// Stands in for the support library's AppCompatActivity (minified as o): a FragmentActivity whose toolbar can
// serve as the action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class o extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        // Uses the framework's action bar, where AppCompat builds its own support action bar
        // around the toolbar.
        setActionBar(toolbar);
    }
}
