package com.mivorio.dev687679.app858074;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int columnCount;
    /**
     * Held weakly so the manager does not keep a RecyclerView alive. It is empty before attach and
     * after detach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(final Context context, int columnCount) {
        super(context, columnCount);
        this.columnCount = columnCount;
    }

    /**
     * The columnCount is the diminsion to use for small displays. eg Phones
     * For larger screens we scale up the column count
     *
     */
    protected final int computeColumnCount(final int columnCount) {
        RecyclerView recyclerView = recyclerRef.get();

        if (recyclerView == null) {
            return columnCount;
        }

        // If the recyclerview has not been layed out yet its width is zero,
        // so wait till it is layed out then adjust
        if (recyclerView.getWidth() == 0) {
            // Each zero-width call registers one more listener. Each listener removes itself after
            // the first layout and recomputes.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(recyclerView));
            return columnCount;
        }

        final Context context = recyclerView.getContext();

        if (ScreenUtils.isTablet(context)) {
            final int viewWidth = recyclerView.getWidth();

            // The column width we want to keep
            final int baseColumnWidth = ScreenUtils.getScreenWidth(context) / columnCount;

            // Optimize the column count so that we get better use of the avaialble space
            // Escaping when we are getting worse
            int bestDiff = Integer.MAX_VALUE;
            int previousDiff = Integer.MAX_VALUE;
            int diff;
            int retColumnCount = columnCount;

            // Try up to 9 column counts starting at the requested one
            for (int offset = 0; offset < 9; ++offset) {
                int testColumnCount = columnCount + offset;

                // columnCount must be positive, because it divides here and in the base width.
                final int columnWidth = viewWidth / testColumnCount;

                diff = Math.abs(columnWidth - baseColumnWidth);

                if (diff < bestDiff) {
                    retColumnCount = testColumnCount;
                    bestDiff = diff;
                } else if (diff > previousDiff) {
                    // Bigger is compounding so leave it at the optimal
                    return retColumnCount;
                }

                previousDiff = diff;
            }

            return retColumnCount;
        }

        return columnCount;
    }

    protected final class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public ColumnLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // removeGlobalOnLayoutListener is the name for this call before API 16.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            GridLayoutManager manager = (GridLayoutManager)this.recyclerView.getLayoutManager();

            // columnCount keeps the count given for phones, so each recompute starts from it.
            manager.setSpanCount(computeColumnCount(ColumnGridLayoutManager.this.columnCount));
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerRef = new WeakReference<>(view);
        // The computed count becomes the span count; columnCount stays the count for phones.
        setSpanCount(computeColumnCount(this.columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        recyclerRef = new WeakReference<>(null);
    }
}
