/*
 * Shows a verse drawn at random from the database that stays the same for one calendar day, with
 * buttons to open the history list, share the verse, toggle its bookmark or open the reader at it.
 * The day and the verse are kept in MyPreferences as a millisecond date and a Gson JSON string,
 * and todayVerse either reloads that JSON or draws a new verse. A new draw runs saveVerseList,
 * which stores the JSON and starts GetHistory. Its callback appends the verse to the history list
 * and passes the list to SaveHistory.
 */
package com.gallavan.tamilbible.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.gallavan.tamilbible.CommonList;
import com.gallavan.tamilbible.DataBaseHelper;
import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.ReadBook;
import com.gallavan.tamilbible.asyncprocess.GetHistory;
import com.gallavan.tamilbible.asyncprocess.SaveHistory;
import com.gallavan.tamilbible.listeners.HistoryListener;
import com.gallavan.tamilbible.listeners.UpdateBookMarkListener;
import com.gallavan.tamilbible.model.Verse;
import com.gallavan.tamilbible.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class HomeVerseDialog extends Dialog implements HistoryListener {

    public static String MODULE = "HomeVerseDialog";
    /**
     * Static, so every instance shares it; each method overwrites it with its own name.
     */
    public static String TAG="";

    private AppCompatActivity mActivity;
    private LinearLayout ll_dialog_child;
    private AppCompatTextView tv_top_left_icon,tv_top_header,tv_top_right_icon,tv_bottom_left_icon,tv_bottom_header,tv_bottom_right_icon;
    private TextView tv_book_name,tv_verse;
    private String[] oldBooks;

    private Font font;
    private Typeface typeface;
    private MyPreferences myPreferences;
    private int bgColor,colorWhite;
    private Verse verse;
    private DataBaseHelper db;
    /**
     * True only when today's verse came from the stored JSON; onHistoryReceived reads it to decide
     * whether to add the verse to history, so only a newly drawn verse is added.
     */
    private boolean hasRandomVerse=false;
    private UpdateBookMarkListener updateBookMarkListener;
    /**
     * Stays "NA" when the package lookup in initializeVariables fails; the value ends up in the
     * shared text.
     */
    private String myVersionName="NA";
    private String strMessage = "";
    /**
     * Matches a single digit; replaceAll with it removes every digit from the book name.
     */
    private String regExNumber = "[0-9]";

    public HomeVerseDialog(AppCompatActivity activity) {
        super(activity);
        try{
            mActivity = activity;
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_verse_dialog);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        // Variables must load and views be found before the two calls that apply fonts, colors and
        // text.
        initializeVariables();
        initializeViews();
        reloadUIAppearance();
        setProperties();
    }

    public void initializeViews(){
        ll_dialog_child = findViewById(R.id.ll_dialog_child);
        tv_top_left_icon = findViewById(R.id.tv_top_left_icon);
        tv_top_header = findViewById(R.id.tv_top_header);
        tv_top_right_icon = findViewById(R.id.tv_top_right_icon);
        tv_book_name = findViewById(R.id.tv_book_name);
        tv_verse = findViewById(R.id.tv_verse);
        tv_bottom_left_icon = findViewById(R.id.tv_bottom_left_icon);
        tv_bottom_header = findViewById(R.id.tv_bottom_header);
        tv_bottom_right_icon = findViewById(R.id.tv_bottom_right_icon);
    }

    public void initializeVariables(){
        TAG="initializeVariables";
        try{
            db = new DataBaseHelper(mActivity);
            colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
            myPreferences = new MyPreferences(mActivity);
            font = MyApplication.getInstance().getFontInstance();
            typeface = font.getSelectedFont(MyPreferences.font);
            // Only the length of this array is used, in gotoReadBookPage, as the split point
            // between the two book ranges.
            oldBooks = mActivity.getResources().getStringArray(R.array.old_testamente);
            Context context = mActivity.getApplicationContext();
            PackageManager manager = context.getPackageManager();
            String packageName = context.getPackageName();
            // Nested so that a failed lookup leaves myVersionName at "NA" and is only printed.
            try{
                PackageInfo info = manager.getPackageInfo(packageName, 0);
                this.myVersionName = info.versionName;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public void reloadUIAppearance(){
        TAG="reloadUIAppearance";
        bgColor = MyPreferences.bgColor;
        ll_dialog_child.setBackgroundColor(bgColor);
        tv_top_header.setTypeface(typeface);
        tv_bottom_header.setTypeface(typeface);
        tv_book_name.setTypeface(typeface);
        tv_verse.setTypeface(typeface);
    }

    public void setProperties(){
        TAG="setProperties";

        tv_top_left_icon.setTypeface(font.getImageFont());
        tv_top_right_icon.setTypeface(font.getImageFont());
        tv_bottom_left_icon.setTypeface(font.getImageFont());
        tv_bottom_right_icon.setTypeface(font.getImageFont());

        tv_top_left_icon.setTextColor(colorWhite);
        tv_top_header.setTextColor(colorWhite);
        tv_top_right_icon.setTextColor(colorWhite);
        tv_book_name.setTextColor(colorWhite);
        tv_verse.setTextColor(colorWhite);
        tv_bottom_left_icon.setTextColor(colorWhite);
        tv_bottom_header.setTextColor(colorWhite);
        tv_bottom_right_icon.setTextColor(colorWhite);

        tv_top_right_icon.setOnClickListener(_OnClickListener);
        tv_bottom_left_icon.setOnClickListener(_OnClickListener);
        tv_bottom_right_icon.setOnClickListener(_OnClickListener);

        tv_bottom_header.setOnClickListener(_OnClickListener);

        // onCreate runs on the UI thread, and runOnUiThread runs its action at once when called
        // from that thread, so todayVerse, database work included, finishes before onCreate
        // returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                todayVerse();
            }
        });
    }

    /**
     * Only the four views wired in setProperties reach this switch.
     */
    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch(id){
                case R.id.tv_top_right_icon:
                    gotoHistoryPage();
                    break;
                case R.id.tv_bottom_left_icon:
                    shareMore();
                    break;
                case R.id.tv_bottom_right_icon:
                    addBookMark();
                    break;
                case R.id.tv_bottom_header:
                    gotoReadBookPage();
                    break;
            }
        }
    };

    /**
     * Chooses today's verse and shows it. A stored date of -1 means nothing was saved yet, so a
     * verse is drawn. If the stored day is today, the saved JSON is parsed back into a Verse; a
     * null, empty or literal "null" string draws a fresh verse instead. Every fresh draw clears
     * hasRandomVerse, saves the date from AppUtils.geDateOnly and calls saveVerseList.
     */
    public void todayVerse(){
        TAG="todayVerse";
        Date date = new Date();
        long startDate = myPreferences.getSharedRandomDate();
        if(startDate != -1){
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(startDate);
            Date d = AppUtils.geDateOnly(ca.getTime());
            Date today = AppUtils.geDateOnly(date);
            // A stored day other than today, before it or after it (the clock moved back), draws
            // a new verse for today.
            if(!d.equals(today)){
                hasRandomVerse = false;
                verse = db.getRandomVerse();
                myPreferences.setSharedRandomDate(today.getTime());
                saveVerseList();
            }
            // The block above changes neither d nor today, so at most one of the two branches
            // runs.
            if(d.equals(today)){
                hasRandomVerse=true;
                String strQueryList = myPreferences.getSharedRandomVerse();
                if(strQueryList != null){
                    // The literal "null" check covers a null verse, which Gson serializes as that
                    // string.
                    if(strQueryList.length() > 0 && (!strQueryList.equalsIgnoreCase("null"))){
                        Type type = new TypeToken<Verse>() {
                        }.getType();
                        verse = (Verse) AppUtils.fromJson(strQueryList, type);
                    }
                    else{
                        Date newToday = AppUtils.geDateOnly(today);
                        hasRandomVerse = false;
                        verse = db.getRandomVerse();
                        myPreferences.setSharedRandomDate(newToday.getTime());
                        saveVerseList();
                    }
                }
                else{
                    Date newToday = AppUtils.geDateOnly(today);
                    hasRandomVerse = false;
                    verse = db.getRandomVerse();
                    myPreferences.setSharedRandomDate(newToday.getTime());
                    saveVerseList();
                }
            }
        }
        else{
            Date today = AppUtils.geDateOnly(date);
            hasRandomVerse = false;
            verse = db.getRandomVerse();
            myPreferences.setSharedRandomDate(today.getTime());
            saveVerseList();
        }
        // verse stays null if nothing was loaded or drawn, and then the views are left unchanged.
        if(verse != null){
            // Example: a book name "A1.B" loses its digits to become "A.B", and the dot then
            // becomes a space, giving "A B" before the chapter id is appended.
            String strBookName = verse.getBookName().replaceAll(regExNumber, "");
            strBookName = strBookName.replace(".", " ");
            String strChapId = verse.getChapterId();
            tv_book_name.setText(strBookName + " : " + strChapId);
            String strVersionId = verse.getVersion();
            String strVersion = verse.getNKJ();
            // Html.fromHtml renders any markup in the verse text instead of showing the tags.
            tv_verse.setText(Html.fromHtml(strVersionId + ". " + strVersion));
        }
    }

    /**
     * Stores the current verse as JSON and starts GetHistory with this dialog as listener, so the
     * history update continues in onHistoryReceived. A null verse is stored as the text "null",
     * which todayVerse treats as missing.
     */
    public void saveVerseList(){
        TAG="saveVerseList";
        try{
            Gson sharedGson = new Gson();
            String jsonQuery = sharedGson.toJson(verse);
            myPreferences.setSharedRandomVerse(jsonQuery);

            GetHistory history = new GetHistory(mActivity);
            history.setHistoryListener(this);
            history.execute();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public void setUpdateBookMarkListener(UpdateBookMarkListener updateBookMarkListener) {
        this.updateBookMarkListener = updateBookMarkListener;
    }

    /**
     * Opens CommonList with the history type extra; this dialog is not dismissed.
     */
    public void gotoHistoryPage(){
        try{
            Intent cb_intent;
            cb_intent = new Intent(mActivity, CommonList.class);
            cb_intent.putExtra(AppUtils.B_COMMON_LIST_TYPE, AppUtils.TYPE_HISTORY);
            mActivity.startActivity(cb_intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts the verse's 1-based book id into reader positions in preferences, then opens
     * ReadBook. Books past the end of oldBooks are counted from zero in the second range, and
     * their actual position adds 2 instead of 1. Example: with 3 entries in oldBooks and book id
     * 5, bookPos is 4, so old is false, the display position is 1 and the actual position is 6.
     */
    public void gotoReadBookPage(){
        TAG = "gotoReadBookPage";
        int bookPos = Integer.parseInt(verse.getBookId()) - 1;

        if(bookPos >= oldBooks.length){
            myPreferences.setOld(false);
            myPreferences.setDisplayBookPosition(bookPos-oldBooks.length);
            myPreferences.setActualBookPosition(bookPos + 2);
        }
        else if(bookPos < oldBooks.length){
            myPreferences.setOld(true);
            myPreferences.setDisplayBookPosition(bookPos);
            myPreferences.setActualBookPosition(bookPos + 1);
        }

        // The book id, chapter id and verse number must be plain integer strings; Integer.parseInt
        // throws NumberFormatException otherwise, and nothing here catches it.
        int position = 0;
        position = Integer.parseInt(verse.getChapterId());
        myPreferences.setSharedChapterPosition(position);
        position = Integer.parseInt(verse.getVersion());
        myPreferences.setSharedVersePosition(position);

        Intent b_intent;
        b_intent = new Intent(mActivity,ReadBook.class);
        mActivity.startActivity(b_intent);
    }

    /**
     * Toggles the verse's bookmark through the database, reports the result and closes the dialog;
     * an exception leaves the dialog open with no message.
     */
    public void addBookMark(){
        TAG="addBookMark";
        try{
            // Any status other than added or removed does nothing and leaves the dialog open.
            int i_status = db.setBookMark(verse);
            switch(i_status){
                case AppUtils.BOOKMARK_ADDED:
                    // Reloading the verse first keeps the stored JSON in step with the database,
                    // so reopening the dialog today shows the re-read record.
                    updateRandomVerse();
                    strMessage = "Verse added to bookmarks";

                    if(updateBookMarkListener!=null)
                        updateBookMarkListener.onBookMarkUpdated(strMessage);

                    dismiss();
                    break;
                case AppUtils.BOOKMARK_REMOVED:
                    updateRandomVerse();
                    strMessage = "Verse removed from bookmarks";

                    if(updateBookMarkListener!=null)
                        updateBookMarkListener.onBookMarkUpdated(strMessage);

                    dismiss();
                    break;
            }
        }
        catch(Exception e){

        }
    }

    /**
     * Replaces verse with the record fetched by its id and rewrites the stored JSON; it leaves the
     * stored date and the history alone.
     */
    public void updateRandomVerse(){
        verse = db.getCurrentRandomVerse(verse.getVerseId());
        Gson sharedGson = new Gson();
        String jsonQuery = sharedGson.toJson(verse);
        myPreferences.setSharedRandomVerse(jsonQuery);
    }

    /**
     * Sends getShareContent as plain text through ACTION_SEND; a failure to start, such as no
     * matching app, is caught and printed.
     */
    public void shareMore(){
        TAG = "shareMore";
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getShareContent());
            sendIntent.setType("text/plain");
            mActivity.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Continues saveVerseList. For a newly drawn verse, the received list is reversed and the
     * verse appended at its end, and a null list becomes a new list holding just that verse. The
     * list then goes to SaveHistory either way, with this dialog as listener.
     */
    @Override
    public void onHistoryReceived(ArrayList<Verse> verseList) {
        TAG = "onHistoryReceived";
        try{
            if(verseList != null){
                if(!hasRandomVerse){
                    Collections.reverse(verseList);
                    verseList.add(verse);
                }
            }
            else{
                if(!hasRandomVerse){
                    verseList = new ArrayList<Verse>();
                    verseList.add(verse);
                }
            }
            SaveHistory historySave = new SaveHistory(mActivity);
            historySave.setHistoryList(verseList);
            historySave.setHistoryListener(this);
            historySave.execute();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onHistorySaved() {
        TAG = "onHistorySaved";
    }

    /**
     * Builds the share text in four blocks separated by blank lines: the book name with the verse
     * number, the verse number with its text, the shared-from label with the store URL, and the
     * app name with myVersionName. No HTML conversion is applied, so any markup in the verse is
     * sent as is.
     */
    public String getShareContent() {
        return verse.getBookName() + " : " + verse.getVersion() +
                "\n\n" +
                verse.getVersion() + " " +
                verse.getNKJ() +
                "\n\n" +
                mActivity.getString(R.string.lbl_shared_from) +
                " " + AppUtils.URL_PLAY_STORE +
                "\n\n" +
                mActivity.getString(R.string.app_name) + " " + myVersionName;
    }
}
