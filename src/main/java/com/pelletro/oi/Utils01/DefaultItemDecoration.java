/*
 * Spaces list items apart and paints the gaps. getItemOffsets reserves space around each item, and
 * onDraw, which runs before the items are drawn, fills that space in the paint's colour. Both
 * passes skip views whose holder's view type matches excludeViewType, using the same check.
 */
package com.pelletro.oi.Utils01;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts half of dividerWidth on each side of an item and half of dividerHeight above and below it,
 * and fills that space with the colour. Items whose view type equals excludeViewType get neither;
 * the adapters here use type 0, so 99 excludes nothing.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();
    private final int dividerWidth;
    private final int dividerHeight;
    private final int excludeViewType;

    public DefaultItemDecoration(int color, int dividerWidth, int dividerHeight, int excludeViewType) {
        paint.setColor(color);
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerHeight;
        this.excludeViewType = excludeViewType;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (excluded(parent, view)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Odd sizes put the extra pixel on the right and bottom. For example, dividerWidth 5 gives
        // 2 on the left and 3 on the right, so two neighbours together leave a 5-pixel gap.
        outRect.set(dividerWidth / 2, dividerHeight / 2, dividerWidth - dividerWidth / 2, dividerHeight - dividerHeight / 2);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (excluded(parent, child)) {
                continue;
            }
            // bounds covers the child plus its decoration offsets and margins. The top and bottom
            // strips span the full width, and the side strips run only between the child's top and
            // bottom, so the corners are painted once.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, bounds.right, child.getTop(), paint);
            c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), paint);
        }
    }

    private boolean excluded(RecyclerView parent, View view) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // A view without a holder counts as not excluded.
        return holder != null && holder.getItemViewType() == excludeViewType;
    }
}
