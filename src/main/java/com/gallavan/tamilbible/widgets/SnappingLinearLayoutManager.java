/*
 * Lays out a RecyclerView as a normal linear list, but smoothScrollToPosition ends with the target
 * item aligned to the start edge instead of merely scrolled into view. Each call builds a new
 * inner scroller, points it at the position and starts it.
 */
package com.gallavan.tamilbible.widgets;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager
{

	public SnappingLinearLayoutManager(Context context)
	{
		// The default is a vertical list that is not reversed.
		super(context,VERTICAL,false);
	}

	public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
	{
		super(context, orientation, reverseLayout);
	}
	
	@Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller topSnappedSmoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        topSnappedSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSnappedSmoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the layout manager, so the scroll direction follows its orientation and
            // reverseLayout.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // By default LinearSmoothScroller scrolls only until the item is visible, while
            // SNAP_TO_START lines the item's top up with the list's top.
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // The left edge when horizontal.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
