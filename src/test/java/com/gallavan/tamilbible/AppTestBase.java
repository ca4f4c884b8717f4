package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Drives the app as a user does: the main page's tiles, clicks, list rows and drop-downs, and the
 * activity each step starts. Background tasks run at once, their results on the next idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void runBackgroundTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static MainPage mainPage() {
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        idle();
        return page;
    }

    static void clickTile(MainPage page, int position) {
        clickRow(page.findViewById(R.id.recyclerView), position);
    }

    /** Taps a main page tile and follows to the screen it opens. */
    static <T extends Activity> T openTile(int position, Class<T> screen) {
        MainPage page = mainPage();
        clickTile(page, position);
        return follow(page, screen);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The next activity the given one started, checked to be of the expected class, set up. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return start(from, expected).get();
    }

    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> next = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return next;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens a drop-down of the activity and picks the row at position from its popup list. */
    static void pick(Activity activity, int dropDownId, int position) {
        click(activity, dropDownId);
        PopupWindow popup = ReflectionHelpers.getField(activity, "popupWindow");
        clickRow(popup.getContentView().findViewById(R.id.rv_popup), position);
    }

    /** Swipes a row away through the list's ItemTouchHelper, as a finger does. */
    static void swipe(RecyclerView list, int position) {
        row(list, position);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ItemTouchHelper.Callback callback = ReflectionHelpers.getField(list.getItemDecorationAt(i), "mCallback");
                callback.onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
            }
        }
        idle();
    }

    /** Counts the redraws the list's adapter is asked for, as when a swiped row is put back. */
    static int[] redraws(RecyclerView list) {
        int[] count = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0]++;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                count[0]++;
            }
        });
        return count;
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }
}
