/*
 * Shared constants and small static helpers for the app. The constants are string keys for intent
 * and bundle extras, the alarm type values, main menu and list item ids, bookmark result codes and
 * screen density bucket names. The helpers hide the soft keyboard, map the device dpi to a bucket
 * name, strip divider decorations from a list, parse JSON with Gson and cut a date down to its
 * midnight. The only state is public static fields; the extra keys and alarm type values are not
 * final, so any code can reassign them.
 */
package com.gallavan.tamilbible.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {

    public static String B_SEARCH_WORD  = "B_Search_Word";
    public static String B_IS_FROM_WORD  = "B_Is_From_Word";

    public static String B_BOOKS_LIST  = "B_Books_List";
    public static String B_DICTIONARY  = "B_Dictionary";
    public static String B_COMMON_HEADER = "B_Common_Header";
    public static String B_COMMON_LIST_TYPE = "B_Common_List_Type";
    public static String B_SAME_POSITIONS = "B_Same_Positions";

    /**
     * Key of the int extra that AlarmReceiver reads. Only a value equal to
     * ALARAM_TYPE_NOTIFICATION makes it post a notification, and an absent extra reads as -1.
     */
    public static String B_ALARAM_TYPE = "B_Alaram_Type";
    public static int ALARAM_TYPE_CLEAR = 1;
    public static int ALARAM_TYPE_NOTIFICATION = 0;

    /**
     * MAIN MENU ID's
     */
    public static final int MM_BIBLE = 0;
    public static final int MM_WORD_SEARCH = 1;
    public static final int MM_SEARCH = 2;
    public static final int MM_PRAISES = 3;
    public static final int MM_QUOTES = 4;
    public static final int MM_BOOKMARKS = 5;
    public static final int MM_DICTIONARY = 6;
    public static final int MM_NOTES = 7;
    public static final int MM_REMINDER = 8;
    public static final int MM_CONTINUE = 9;
    public static final int MM_SETTINGS = 10;
    public static final int MM_ABOUT_US = 11;

    /**
     * Item types
     */
    public static final int TYPE_VERSE = 0;
    public static final int TYPE_BOOKMARKS = 1;
    public static final int TYPE_NOTES = 2;
    public static final int TYPE_REMINDER = 3;
    public static final int TYPE_HISTORY = 4;
    public static final int TYPE_PRAISES = 5;
    public static final int TYPE_QUOTES = 6;
    public static final int TYPE_QUOTES_CATEGORY = 7;
    public static final int TYPE_DICTIONARY_WORD = 8;

    /**
     * Bookmark result message types
     */
    public static final int BOOKMARK_ADDED = 11;
    public static final int BOOKMARK_REMOVED = 12;
    public static final int BOOKMARK_ERROR = 13;

    public static final String SCREEN_DENSITY_LDPI = "ldpi";//120
    public static final String SCREEN_DENSITY_MDPI = "mdpi";//160
    public static final String SCREEN_DENSITY_HDPI = "hdpi";//213, 240
    public static final String SCREEN_DENSITY_XHDPI = "xhdpi";//260, 280, 300, 320
    public static final String SCREEN_DENSITY_XXHDPI = "xxhdpi";//340, 360, 400, 420, 480
    public static final String SCREEN_DENSITY_XXXHDPI = "xxxhdpi";//560, 640

    public static final String URL_PLAY_STORE = "https://play.google.com/store/apps/details?id=com.gallavan.tamilbible&hl=en";

    /**
     * Any view attached to the window works, since only its window token is used; flags 0 puts no
     * condition on hiding.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Maps only the exact dpi values listed to a bucket name; for example 420 gives "xxhdpi".
     */
    public static String getDeviceDensityString(Context context) {
        String densityStr;
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // densityDpi is an int held in a float and cast back, so the value is unchanged. Any
        // unlisted value, such as 440, falls to default and the method returns null, which callers
        // must handle.
        switch ((int) density) {
            case 120 :
                densityStr = SCREEN_DENSITY_LDPI;
                break;
            case 160 :
                densityStr = SCREEN_DENSITY_MDPI;
                break;
            case 213 :
            case 240 :
                densityStr = SCREEN_DENSITY_HDPI;
                break;
            case 260 :
            case 280 :
            case 300 :
            case 320 :
                densityStr = SCREEN_DENSITY_XHDPI;
                break;
            case 340 :
            case 360 :
            case 400 :
            case 420 :
            case 480 :
                densityStr = SCREEN_DENSITY_XXHDPI;
                break;
            case 560 :
            case 640 :
                densityStr = SCREEN_DENSITY_XXXHDPI;
                break;
            default:
                densityStr = null;
                break;
        }
        return densityStr;
    }

    /**
     * Removes the dividers added earlier, leaving other decorations, such as a swipe helper's.
     */
    public static void removeDividers(RecyclerView recyclerView) {
        // Walks from the last index down because each removal shifts later decorations one place
        // left. Going forward would skip the decoration right after each removed divider.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--)
            if (recyclerView.getItemDecorationAt(i) instanceof DividerItemDecoration)
                recyclerView.removeItemDecorationAt(i);
    }

    /**
     * Builds a new Gson on each call and returns a plain Object that the caller must cast. Passing
     * a Type rather than a Class lets generic targets such as a list of a model class be parsed.
     * Malformed JSON makes Gson throw.
     */
    public static Object fromJson (String jsonString, Type t) {
        return new Gson().fromJson(jsonString, t);
    }

    /**
     * Keeps the day in the default time zone and zeroes everything below it; for example
     * 14:35:12.250 on some day becomes 00:00:00.000 on that same day.
     */
    public static Date geDateOnly(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
