// Stands in for the support library's RecyclerView: a vertical scrolling list holding one row view per adapter
// item (rows are made and bound as the adapter reports changes; none are recycled).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    final LinearLayout rows;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ignored: rows always stack vertically, whatever manager is set.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) this.adapter.view = null;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
            adapter.notifyDataChanged();
        }
    }

    /** scrollToPosition: brings the row into view once it is laid out. */
    public void h(final int position) {
        // Runs later in a posted task, so the row already has its laid-out position; a position
        // with no row is skipped.
        post(() -> {
            View row = rows.getChildAt(position);
            if (row != null) scrollTo(0, Math.min(row.getTop(), Math.max(getScrollY(), row.getBottom() - getHeight())));
        });
    }

    public abstract static class Adapter<VH extends w> {
        RecyclerView view;

        /** getItemCount */
        public abstract int a();
        /** getItemViewType */
        public abstract int b(int position);
        /** onCreateViewHolder */
        public abstract VH b(ViewGroup parent, int viewType);
        /** onBindViewHolder */
        public abstract void b(VH holder, int position);

        /** notifyItemInserted */
        public final void d(int position) {
            if (view == null) return;
            VH holder = b(view.rows, b(position));
            b(holder, position);
            // A position past the current row count makes addView throw IndexOutOfBoundsException.
            view.rows.addView(holder.itemView, position);
        }

        /** notifyItemChanged */
        public final void c(int position) {
            notifyItemChanged(position);
        }

        public final void notifyItemChanged(int position) {
            if (view == null) return;
            // Drops the row view, then creates and binds a new holder, where the library rebinds
            // the existing holder in place.
            view.rows.removeViewAt(position);
            d(position);
        }

        public final void notifyDataChanged() {
            if (view == null) return;
            view.rows.removeAllViews();
            for (int i = 0; i < a(); i++) d(i);
        }
    }

    /** The name the app's adapter extends. */
    public abstract static class a_2<VH extends w> extends Adapter<VH> {
    }

    /** ViewHolder */
    public abstract static class w {
        public final View itemView;

        public w(View itemView) {
            this.itemView = itemView;
        }
    }
}
