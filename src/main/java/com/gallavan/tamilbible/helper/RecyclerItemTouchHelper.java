/*
 * Turns RecyclerView swipe gestures into listener calls that carry the row's adapter position, and
 * every drawing step moves only the row's foreground view. The type given at construction picks
 * which adapter's view holder getForegroundView casts to, so it must match the adapter of the
 * attached RecyclerView. Drag and swipe directions are the flags passed on to SimpleCallback.
 */
package com.gallavan.tamilbible.helper;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.adapter.BookmarksAdapter;
import com.gallavan.tamilbible.adapter.NotesAdapter;
import com.gallavan.tamilbible.adapter.ReminderAdapter;
import com.gallavan.tamilbible.adapter.VerseAdapter;
import com.gallavan.tamilbible.utils.AppUtils;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private RecyclerItemTouchHelperListener listener;
    private int type;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener, int type) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Accepts every move but changes no adapter data.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read at swipe time, so it reflects the row's current place in the
        // adapter.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes null when the gesture ends, so only a newly selected row is
        // handed on.
        if (viewHolder != null) {
            View foregroundView = getForegroundView(viewHolder);
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View foregroundView = getForegroundView(viewHolder);
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        View foregroundView = getForegroundView(viewHolder);
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View foregroundView = getForegroundView(viewHolder);
        // Passing the foreground view instead of itemView makes only that child follow the finger
        // by dX, while the rest of the row stays in place.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    // type: 0 verses, 1 bookmarks, 2 notes, 3 reminders
    public View getForegroundView(RecyclerView.ViewHolder viewHolder){
        View view = null;
        switch (type){
            case AppUtils.TYPE_VERSE:
                // The cast throws ClassCastException if the holder comes from a different adapter
                // than the one type names.
                view = ((VerseAdapter.MyViewHolder)viewHolder).view_foreground;
                break;
            case AppUtils.TYPE_BOOKMARKS:
                view = ((BookmarksAdapter.MyViewHolder)viewHolder).view_foreground;
                break;
            case AppUtils.TYPE_NOTES:
                view = ((NotesAdapter.MyViewHolder)viewHolder).view_foreground;
                break;
            case AppUtils.TYPE_REMINDER:
                view = ((ReminderAdapter.MyViewHolder)viewHolder).view_foreground;
                break;
        }
        return view;
    }

    /**
     * Implemented by the screen that owns the list; it receives the swiped holder, the
     * ItemTouchHelper direction flag and the adapter position.
     */
    public interface RecyclerItemTouchHelperListener{
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
