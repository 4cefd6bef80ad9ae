/*
 * Lays out children left to right in rows, wraps to a new row when the next child would not fit,
 * and centers each row horizontally. onMeasure measures every visible child, sizes the rows and
 * stores one row height in lineHeight. onLayout, which Android runs after measuring, reuses that
 * height at every row break. Both passes cast each child's layout params to FlowLayoutParams, so
 * children need that type.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.db.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * This is the tallest child height plus its vertical margin from the last onMeasure. Every row
     * in onLayout moves down by this same amount, even a row whose children are shorter.
     */
    private int lineHeight;

    /**
     * These are per-child gaps in pixels: horizontalMargin follows each child in its row, and
     * verticalMargin is added to the child height when rows are sized. The 0 width and height
     * passed to super are not read, because onMeasure builds its own child specs.
     */
    public static class FlowLayoutParams extends ViewGroup.LayoutParams {
        public final int horizontalMargin;
        public final int verticalMargin;


        public FlowLayoutParams(int horizontalMargin, int verticalMargin) {
            super(0, 0);
            this.horizontalMargin = horizontalMargin;
            this.verticalMargin = verticalMargin;
        }
    }

    public FlowLayout(Context context) {
        super(context);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Both gaps default to 8dp, converted to pixels for the current display.
        return new FlowLayoutParams(AppUtils.dpToPx2(8, getContext()), AppUtils.dpToPx2(8, getContext()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int maxWidth = r - l;
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int childHeight;
        int childWidth;
        int childLeftPos;
        int childRightPos;
        childHeight = 0;
        childWidth = 0;
        childLeftPos = getPaddingLeft();
        childRightPos = getPaddingRight();

        List<Integer> lefts = new ArrayList<Integer>();
        List<Integer> tops = new ArrayList<Integer>();
        List<Integer> widths = new ArrayList<Integer>();
        List<Integer> heights = new ArrayList<Integer>();

        int lineStartIndex = 0;
        int i = 0;
        for (; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // keeps the lists indexed by child index
                lefts.add(0); tops.add(0); widths.add(0); heights.add(0);
                continue;
            }
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            FlowLayoutParams p = (FlowLayoutParams) child.getLayoutParams();
            // The fit test adds both left and right padding on top of xpos, which already starts
            // at the left padding. A child that is wider than the line on its own still moves ypos
            // down one lineHeight, even when the current row holds nothing yet.
            boolean requiresNewLine = xpos + childWidth + childLeftPos + childRightPos > maxWidth;
            if (requiresNewLine) { // child does not fit: center the finished line, then wrap
                for (int j = lineStartIndex; j < i; j++) {
                    View lineChild = getChildAt(j);
                    if (lineChild.getVisibility() == GONE)
                        continue;
                    FlowLayoutParams lineParams = (FlowLayoutParams) lineChild.getLayoutParams();
                    int middle = maxWidth - xpos;
                    // Example with maxWidth 300, no padding, margins of 10 and widths 100, 100 and
                    // 120: xpos is 220 before the third child, so middle is 80 and center is (80 +
                    // 10) / 2 - 1 = 44. The first two children then land at 44 and 154, leaving 44
                    // px free on the left and 46 px on the right.
                    int center = (middle - childRightPos + lineParams.horizontalMargin) / 2 - 1;
                    lineChild.layout(lefts.get(j) + center, tops.get(j), lefts.get(j) + widths.get(j) + center, tops.get(j) + heights.get(j));
                }
                // The wrapping child opens the next row, so its index is the first one the next
                // centering pass shifts.
                lineStartIndex = i;
                xpos = getPaddingLeft();
                ypos += lineHeight;
            }
            // Positions are recorded unshifted; the real layout call for a child happens only when
            // its row is centered.
            lefts.add(xpos);
            tops.add(ypos);
            widths.add(childWidth);
            heights.add(childHeight);
            // xpos ends past the trailing margin of the row's last child, so the centering
            // formulas add that margin back before halving the free space.
            xpos += childWidth + p.horizontalMargin;
        }
        // center the last line
        for (int j = lineStartIndex; j < i; j++) {
            View lineChild = getChildAt(j);
            if (lineChild.getVisibility() == GONE)
                continue;
            FlowLayoutParams p = (FlowLayoutParams) lineChild.getLayoutParams();
            int middle = maxWidth - xpos;
            // Example with maxWidth 300, margins of 10 and widths 100 and 80: xpos ends at 200 and
            // center is (100 + 10) / 2 = 55. The children move to 55 and 165, so the row spans 55
            // to 245. With no children, this loop does nothing.
            int center = (middle + p.horizontalMargin) / 2;
            lineChild.layout(lefts.get(j) + center, tops.get(j), lefts.get(j) + widths.get(j) + center, tops.get(j) + heights.get(j));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int count = getChildCount();
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int maxLineHeight = 0;
        int childWidthSpec;
        int childHeightSpec;
        // Children may use up to the parent's height only when the parent spec is AT_MOST. For
        // EXACTLY or UNSPECIFIED they are measured with no height limit.
        if (modeHeight == MeasureSpec.AT_MOST) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            final FlowLayoutParams p = (FlowLayoutParams) child.getLayoutParams();
            // Each child may be at most the content width wide.
            childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, childHeightSpec);
            final int childWidth = child.getMeasuredWidth();
            // This is a running maximum over all children so far, not a per-row value. For
            // example, heights of 40 and then 60 with a vertical margin of 8 give 68, and that
            // step applies to every later wrap.
            maxLineHeight = Math.max(maxLineHeight, child.getMeasuredHeight() + p.verticalMargin);
            // Here a wrap happens when the child width plus 30 no longer fits within width.
            // onLayout instead tests against maxWidth with both paddings.
            if (xpos + childWidth + 30 > width) {
                xpos = getPaddingLeft();
                ypos += maxLineHeight;
            }
            xpos += childWidth + p.horizontalMargin;
        }
        lineHeight = maxLineHeight;
        // EXACTLY keeps the given height minus padding. UNSPECIFIED uses the total of the rows,
        // and AT_MOST uses that total capped at the given height. Example: two rows with
        // maxLineHeight 48 and no top padding give ypos 48 and a total of 96.
        int measuredHeight = height;

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            measuredHeight = ypos + maxLineHeight;

        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (ypos + maxLineHeight < height) {
                measuredHeight = ypos + maxLineHeight;
            } else {
                measuredHeight = height;
            }
        }
        // The reported width is the spec size minus left and right padding, not the full spec
        // size.
        setMeasuredDimension(width, measuredHeight);
    }
}
