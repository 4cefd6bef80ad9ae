// Stands in for the support library's LinearLayoutManager. RecyclerView here always shows its rows as one
// vertical list, so this holds nothing.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
