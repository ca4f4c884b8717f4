/*
 * Stores reading position, reminder, history, random verse and date, the guide flag and display
 * settings in the private "Bible_Preferences" file. The display getters don't return their values
 * (except getSelectedBGColor); they copy them into public static fields, which other code reads
 * after reloadPreferences fills them. Setters only write and commit, so the statics stay as they
 * were until the next reload. Only the activity constructor sets mActivity and runs
 * reloadPreferences. getSelectedBGColor uses mActivity, so an instance built from a plain Context
 * must not call it.
 */
package com.gallavan.tamilbible;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatActivity;

public class MyPreferences {


    /**
     * Filled by reloadPreferences and read directly by other code; these are shared by all
     * instances, so the most recent reload wins.
     */
    public static boolean textColorWhite, verseSeparator;

    public static int colorPos, font, fontSize, bgColor;
    /**
     * Bounds for the font size; minFontSize is also the default read size, but nothing here clamps
     * stored values to either bound.
     */
    public static int maxFontSize = 24;
    public static int minFontSize = 15;

    /**
     * Key names inside Bible_Preferences; each getter and setter pair below reads and writes one
     * of them.
     */
    private static String sharedIsOld = "Shared_Old";
    private static String sharedDBVersion = "Shared_DBVersion";
    private static String sharedVerseSeparator = "Shared_VerseSeparator";
    private static String sharedDisplayBookPosition = "Shared_DisplayBookPosition";
    private static String sharedActualBookPosition = "Shared_ActualBookPosition";
    private static String sharedChapterPosition = "Shared_ChapterPosition";
    private static String sharedVersePosition = "Shared_VersePosition";
    private static String sharedReminder = "Shared_Reminder";
    private static String sharedHistory = "Shared_History";
    private static String sharedRandomVerse = "Shared_RandomVerse";
    private static String sharedRandomDate = "Shared_RandomDate";
    private static String sharedFont = "Shared_Font";
    private static String sharedFontSize = "Shared_FontSize";
    private static String sharedBGColorPos = "Shared_BGColorPos";
    private static String sharedTextColor = "Shared_textColor";
    private static String sharedGuide = "Shared_Guide";

    private SharedPreferences sharedPref;
    private Typeface type;
    private int[] bgColors;
    private AppCompatActivity mActivity;

    public MyPreferences(AppCompatActivity activity) {
        mActivity = activity;
        sharedPref = mActivity.getSharedPreferences("Bible_Preferences", Context.MODE_PRIVATE);

        reloadPreferences();
    }

    /**
     * Leaves mActivity null and loads nothing, so the statics keep their current values; the keyed
     * getters and setters work, but getSelectedBGColor and reloadPreferences need the activity
     * constructor.
     */
    public MyPreferences(Context context) {
        sharedPref = context.getSharedPreferences("Bible_Preferences", Context.MODE_PRIVATE);
    }


    /**
     * Refreshes every static display field from storage; call it after a setter so the change
     * shows up in the statics.
     */
    public void reloadPreferences() {

        getSelectedFont();
        getSelectedBGColor();
        getSelectedFontSize();
        isWhiteTextColor();
        isVerseSeparator();


    }

    public void getSelectedFont() {

        font = sharedPref.getInt(sharedFont, 0);
    }

    public void setSelectedFont(int fontIndex) {

        try {

            // Any error is printed and then ignored, so the caller can't tell whether the font was
            // saved.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(sharedFont, fontIndex);
            editor.commit();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public int getSelectedBGColor() {

        // Position 3 is used when nothing is stored. The stored index must be below the length of
        // color_array, or the lookup throws ArrayIndexOutOfBoundsException.
        colorPos = sharedPref.getInt(sharedBGColorPos, 3);

        bgColors = mActivity.getResources().getIntArray(R.array.color_array);

        // Updates both colorPos and bgColor and also returns the color.
        bgColor = bgColors[colorPos];

        return bgColors[colorPos];
    }

    /**
     * Stores an index into color_array, not a color; saveBGColor writes the same key.
     */
    public void setSelectedBGColor(int colorIndex) {
        try {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(sharedBGColorPos, colorIndex);
            editor.commit();

        } catch (Exception e) {

        }
    }

    public void getSelectedFontSize() {

        // Defaults to minFontSize, which is 15, when no size is stored.
        fontSize = sharedPref.getInt(sharedFontSize, minFontSize);
    }

    /**
     * Stores size exactly as given, so the caller must keep it between minFontSize and
     * maxFontSize; errors are dropped without a trace.
     */
    public void setSelectedFontSize(int size) {
        try {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(sharedFontSize, size);
            editor.commit();


        } catch (Exception e) {

        }
    }


    public void isWhiteTextColor() {

        // Defaults to true when the flag has never been saved.
        textColorWhite = sharedPref.getBoolean(sharedTextColor, true);
    }

    public void setWhiteTextColor(boolean isWhite) {
        try {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(sharedTextColor, isWhite);
            editor.commit();

        } catch (Exception e) {

        }
    }


    public void isVerseSeparator() {
        // Also defaults to true when the flag has never been saved.
        verseSeparator = sharedPref.getBoolean(sharedVerseSeparator, true);
    }

    public void setVerseSeparator(boolean isVerseSeparator) {

        try {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(sharedVerseSeparator, isVerseSeparator);
            editor.commit();
        } catch (Exception e) {

        }
    }

    public void setDBVersion() {
        try {
            SharedPreferences.Editor editor = sharedPref.edit();
            // Writes the fixed value 2 under Shared_DBVersion, a key separate from "biblever" in
            // the default preferences.
            editor.putInt(sharedDBVersion, 2);
            editor.commit();
        } catch (Exception e) {

        }

    }

    /**
     * The value goes under the background position key, so it must be a color_array index for
     * getSelectedBGColor to read it back.
     */
    public void saveBGColor(int color) {
        try {


            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(sharedBGColorPos, color);
            editor.commit();

        } catch (Exception e) {

        }
    }

    public boolean isOld() {

        // Reads true until setOld(false) has been stored.
        return sharedPref.getBoolean(sharedIsOld, true);

    }

    public void setOld(boolean isOld) {

        try {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(sharedIsOld, isOld);
            editor.commit();

        } catch (Exception e) {

        }
    }

    /**
     * Returns 0 when nothing has been saved; the display and actual book positions use separate
     * keys, and setting one leaves the other unchanged.
     */
    public int getDisplayBookPosition() {

        return sharedPref.getInt(sharedDisplayBookPosition, 0);
    }

    public void setDisplayBookPosition(int position) {


        try {


            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(sharedDisplayBookPosition, position);
            editor.commit();

        } catch (Exception e) {

        }
    }

    public int getActualBookPosition() {
        return sharedPref.getInt(sharedActualBookPosition, 0);
    }

    public void setActualBookPosition(int position) {
        try {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(sharedActualBookPosition, position);
            editor.commit();


        } catch (Exception e) {

        }

    }

    public int getSharedChapterPosition() {
        return sharedPref.getInt(sharedChapterPosition, 0);
    }

    public void setSharedChapterPosition(int position) {
        try {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(sharedChapterPosition, position);
            editor.commit();


        } catch (Exception e) {

        }
    }

    public int getSharedVersePosition() {

        return sharedPref.getInt(sharedVersePosition, 0);
    }

    public void setSharedVersePosition(int position) {
        try {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(sharedVersePosition, position);
            editor.commit();

        } catch (Exception e) {

        }
    }

    /**
     * Returns an empty string when no reminder is stored; otherwise returns the text exactly as it
     * was saved.
     */
    public String getSharedReminder() {

        String reminder = sharedPref.getString(sharedReminder, "");

        return reminder;
    }

    public void setSharedReminder(String reminder) {
        try {


            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(sharedReminder, reminder);
            editor.commit();

        } catch (Exception e) {

        }
    }

    /**
     * History is kept as one string, empty by default; its internal format is left to the caller.
     */
    public String getSharedHistory() {

        String history = sharedPref.getString(sharedHistory, "");

        return history;
    }

    public void setSharedHistory(String history) {
        try {


            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(sharedHistory, history);
            editor.commit();

        } catch (Exception e) {

        }


    }






    public String getSharedRandomVerse() {

        String randomVerse = sharedPref.getString(sharedRandomVerse, "");

        return randomVerse;
    }

    public void setSharedRandomVerse(String randomVerse) {


        try {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(sharedRandomVerse, randomVerse);
            editor.commit();

        } catch (Exception e) {

        }


    }

    public long getSharedRandomDate() {

        // A value of -1 marks that no date has been stored yet, which keeps it apart from a real
        // timestamp such as 0.
        long randomDate = sharedPref.getLong(sharedRandomDate, -1);

        return randomDate;
    }

    public void setSharedRandomDate(long randomDate) {


        try {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(sharedRandomDate, randomDate);
            editor.commit();

        } catch (Exception e) {

        }


    }
    public boolean getSharedGuide() {

        // Defaults to true until setSharedGuide(false) has been stored.
        boolean guide = sharedPref.getBoolean(sharedGuide, true);

        return guide;
    }

    public void setSharedGuide(boolean guide) {


        try {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(sharedGuide, guide);
            editor.commit();

        } catch (Exception e) {

        }


    }
}
