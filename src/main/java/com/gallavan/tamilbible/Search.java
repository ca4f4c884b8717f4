/*
 * Lets the user pick a book, chapter and verse from three drop-down lists and then opens ReadBook
 * at that place, with an adaptive banner ad at the bottom. onCreate loads the ad, reads resources
 * and views, applies the stored look and wires the click handlers. Each drop-down builds a fresh
 * PopupWindow over a DDAdapter, and picks come back through onPopItemClicked. A book pick resets
 * the chapter and calls fillChapters, which calls fillVerses, so the chapter labels, verse labels
 * and verseList follow the current book and chapter. gotoReadBookPage turns the chosen Verse into
 * book, chapter and verse values in MyPreferences and then starts ReadBook.
 */
package com.gallavan.tamilbible;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.adapter.DDAdapter;
import com.gallavan.tamilbible.listeners.PopUpItemListener;
import com.gallavan.tamilbible.listeners.VerseItemListener;
import com.gallavan.tamilbible.model.Chapter;
import com.gallavan.tamilbible.model.Verse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives drop-down picks through onPopItemClicked and verse taps through onVerseItemClicked.
 */
public class Search extends AppCompatActivity implements VerseItemListener, PopUpItemListener {
    public static String MODULE = "Search";
    public static String TAG = "";


    private ArrayList<Verse> data = new ArrayList<>();
    private MyPreferences myPreferences;
    private DataBaseHelper db;
    private PopupWindow popupWindow;
    private boolean textColorWhite;
    private Drawable drawableWhite, drawableBlack;
    private int bgColor, textColor, fontSize;
    private int colorWhite, colorBlack;
    private Typeface typeface;
    private Font font;
    private int bookType = 0;

    private CoordinatorLayout cl_search;
    private LinearLayout ll_search;
    private TextView tv_header, tv_left_icon, tv_right_icon;
    private TextView tv_lbl_book, tv_lbl_chapter, tv_lbl_verse;
    private TextView tv_book, tv_chapter, tv_verse, tv_search;
    private TextView tv_book_arrow, tv_chapter_arrow, tv_verse_arrow;
    private LinearLayout ll_book, ll_chapter, ll_verse;
    /**
     * Placeholder text for the rows; the click handler compares tv_book and tv_chapter against it
     * to tell whether a pick has been made.
     */
    private String tripleDash;
    private String[] oldBooks;
    private String[] newBooks;
    /**
     * Display labels; index i of aChapter matches chapterList index i, and index i of aVerses
     * matches verseList index i, so a popup position maps straight back to the list.
     */
    private String[] aChapter, aVerses;
    /**
     * Old and new book names in one array, so a position in it plus one is the continuous book
     * number passed to the database.
     */
    private String[] allBooks;
    private String Str_BookName, Str_ChapterName, Str_VerseName;
    private String strBookSelection, strBookChapterSelection, strVerse;
    private ArrayList<Chapter> chapterList;
    /**
     * A book pick stores the list index as the display position and index + 1 as the actual
     * position; both are -1 until then. Chapter and verse positions are 0-based list indexes.
     */
    private int selectedBookActualPosition, selectedBookDisplayPosition, selectedVersePosition, selectedChapterPosition, selectedVerseId;
    /**
     * Widths of the book, chapter and verse rows, captured after layout and used as popup widths;
     * they stay 0 until the layout listeners run.
     */
    private int chapterPopupWidth, bookPopupWidth, versePopupWidth;
    // AdMob Attributes
    private FrameLayout adContainerView;
    private LinearLayout linearad;
    private AdView adview;
    private int bookActualPosition, bookDisplayPosition;
    /**
     * Verses of the current book and chapter; gotoReadBookPage indexes it with the same positions
     * used by aVerses.
     */
    private ArrayList<Verse> verseList = new ArrayList<>();

    /**
     * One listener shared by the back icon, the three rows and the search icon, dispatching on the
     * view id.
     */
    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case (R.id.tv_left_icon):
                    // turn back to previous page
                    finish();
                    break;
                case (R.id.ll_book):
                    // fill the book details in a drop-down list
                    showBooks();
                    break;
                case (R.id.ll_chapter):
                    // fill the chapter details in a drop-down list
                    if (!tv_book.getText().equals(tripleDash)) {
                        showChapters();
                    } else {
                        showMessage(strBookChapterSelection);
                    }
                    break;
                case (R.id.ll_verse):
                    // fill the verse details in a drop-down list
                    if (!tv_chapter.getText().equals(tripleDash)) {
                        showVersesList();
                    } else {
                        showMessage(strBookChapterSelection);
                    }
                    break;
                case (R.id.tv_search):
                    // open the corresponding Book, with highlighting the verse.
                    if (!tv_book.getText().equals(tripleDash) && !tv_chapter.getText().equals(tripleDash)) {
                        gotoReadBookPage(selectedVersePosition);
                    } else {
                        showMessage(strBookChapterSelection);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";
        // Any exception here is printed and the rest of setup is skipped.
        try {
            // Window features must be requested before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.search);

            loadBanner();

            // The order matters: tripleDash and the colors must be read, and the views found,
            // before reloadUIAppearance and setProperties use them.
            initializeVariables();
            initializeViews();
            reloadUIAppearance();
            setProperties();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initializeVariables() {
        TAG = "initializeVariables";
        try {
            db = new DataBaseHelper(this);

            // -1 marks "no book yet"; the first fillChapters call from setProperties therefore
            // asks the database for book number 0.
            selectedBookActualPosition = -1;
            selectedBookDisplayPosition = -1;

            myPreferences = new MyPreferences(this);

            colorWhite = getResources().getColor(R.color.colorWhite);
            colorBlack = getResources().getColor(R.color.colorBlack);

            tripleDash = getResources().getString(R.string.lbl_triple_dash);
            strBookSelection = getResources().getString(R.string.msg_book_select);
            strBookChapterSelection = getResources().getString(R.string.msg_book_chapter_select);

            drawableWhite = ContextCompat.getDrawable(this, R.drawable.list_divider_white);
            drawableBlack = ContextCompat.getDrawable(this, R.drawable.list_divider_black);

            oldBooks = getResources().getStringArray(R.array.old_testamente);
            newBooks = getResources().getStringArray(R.array.new_testamente);
            strVerse = getResources().getString(R.string.lbl_verse);

            List<String> sList = new ArrayList<>(Arrays.asList(oldBooks));
            List<String> sList1 = new ArrayList<>(Arrays.asList(newBooks));

            sList.addAll(sList1);
            Object[] o = sList.toArray();
            // Arrays.copyOf with String[].class turns the Object[] into a String[]. For example, 3
            // old and 2 new names give 5 entries, where index 3 is the first new book and becomes
            // book number 4.
            allBooks = Arrays.copyOf(o, o.length, String[].class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initializeViews() {
        TAG = "initializeViews";
        try {
            cl_search = (CoordinatorLayout) findViewById(R.id.cl_search);
            ll_search = (LinearLayout) findViewById(R.id.ll_search);

            tv_header = (TextView) findViewById(R.id.tv_header);
            tv_left_icon = (TextView) findViewById(R.id.tv_left_icon);
            tv_right_icon = (TextView) findViewById(R.id.tv_right_icon);

            ll_book = (LinearLayout) findViewById(R.id.ll_book);
            ll_chapter = (LinearLayout) findViewById(R.id.ll_chapter);
            ll_verse = (LinearLayout) findViewById(R.id.ll_verse);

            tv_lbl_book = (TextView) findViewById(R.id.tv_lbl_book);
            tv_lbl_chapter = (TextView) findViewById(R.id.tv_lbl_chapter);
            tv_lbl_verse = (TextView) findViewById(R.id.tv_lbl_verse);

            tv_book = (TextView) findViewById(R.id.tv_book);
            tv_chapter = (TextView) findViewById(R.id.tv_chapter);
            tv_verse = (TextView) findViewById(R.id.tv_verse);
            tv_search = (TextView) findViewById(R.id.tv_search);

            tv_book_arrow = (TextView) findViewById(R.id.tv_book_arrow);
            tv_chapter_arrow = (TextView) findViewById(R.id.tv_chapter_arrow);
            tv_verse_arrow = (TextView) findViewById(R.id.tv_verse_arrow);

            ll_book = (LinearLayout) findViewById(R.id.ll_book);
            ll_chapter = (LinearLayout) findViewById(R.id.ll_chapter);
            ll_verse = (LinearLayout) findViewById(R.id.ll_verse);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the style from static MyPreferences fields each time, so onResume reapplies changes
     * made while this screen was hidden.
     */
    public void reloadUIAppearance() {
        TAG = "reloadUIAppearance";
        try {
            font = MyApplication.getInstance().getFontInstance();
            typeface = font.getSelectedFont(MyPreferences.font);
            bgColor = MyPreferences.bgColor;
            fontSize = MyPreferences.fontSize;
            textColorWhite = MyPreferences.textColorWhite;
            // The text is white when the preference says so and black otherwise; the popup
            // dividers follow the same choice.
            textColor = textColorWhite ? colorWhite : colorBlack;

            font = MyApplication.getInstance().getFontInstance();
            typeface = font.getSelectedFont(MyPreferences.font);


            cl_search.setBackgroundColor(bgColor);

            tv_header.setTypeface(typeface);
            tv_header.setTextColor(textColor);
            tv_header.setText(getString(R.string.lbl_search));

            tv_right_icon.setVisibility(View.GONE);

            // The back arrow is a glyph from the icon font, not an image.
            tv_left_icon.setTypeface(font.getImageFont());
            tv_left_icon.setText(getString(R.string.icon_18back));

            tv_lbl_book.setTypeface(typeface);
            tv_lbl_chapter.setTypeface(typeface);
            tv_lbl_verse.setTypeface(typeface);

            tv_book.setTypeface(typeface);
            tv_chapter.setTypeface(typeface);
            tv_verse.setTypeface(typeface);

            tv_lbl_book.setTextColor(textColor);
            tv_lbl_chapter.setTextColor(textColor);
            tv_lbl_verse.setTextColor(textColor);

            tv_book.setTextColor(textColor);
            tv_chapter.setTextColor(textColor);
            tv_verse.setTextColor(textColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadBanner() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView
                .post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerView();
                    }
                });
    }

    /**
     * When ad-free, this returns before creating adview, leaving it null; onResume, onPause and
     * onDestroy check for that.
     */
    private void loadBannerView() {
        if (MiddlewareInterface.bAdFree)
            return;
        // Create the ad view.
        adview = new AdView(this);
        adview.setAdUnitId(getResources().getString(R.string.add_mob_id));
        // Clearing the container first keeps a single AdView in it if this runs again.
        adContainerView.removeAllViews();
        adContainerView.addView(adview);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adview.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adview.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for an adaptive banner. For example, 1080 px
     * at density 2.625 gives 411.43, which the int cast truncates to 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // Fall back to the screen width when the container is not laid out yet
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    /**
     * Gives the arrow and search icons the icon font, wires the clicks, records row widths for the
     * popups, then shows placeholders before loading the first chapter list.
     */
    public void setProperties() {
        TAG = "setProperties";
        tv_book_arrow.setTypeface(font.getImageFont());
        tv_chapter_arrow.setTypeface(font.getImageFont());
        tv_verse_arrow.setTypeface(font.getImageFont());
        tv_search.setTypeface(font.getImageFont());

        ll_book.setOnClickListener(_OnClickListener);
        ll_chapter.setOnClickListener(_OnClickListener);
        ll_verse.setOnClickListener(_OnClickListener);
        tv_left_icon.setOnClickListener(_OnClickListener);
        tv_search.setOnClickListener(_OnClickListener);


        // Row widths are 0 before layout, so they are read in a global layout callback. Removing
        // the listener makes it run once on API 16 and later; on older versions it keeps updating
        // the width on each layout.
        ViewTreeObserver vto = ll_book.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ll_book.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                bookPopupWidth = ll_book.getWidth();
            }
        });

        vto = ll_chapter.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ll_chapter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                chapterPopupWidth = ll_chapter.getWidth();
            }
        });

        // Registered through ll_chapter's observer but reads ll_verse's width once layout has run.
        vto = ll_chapter.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ll_chapter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                versePopupWidth = ll_verse.getWidth();
            }
        });

        // The placeholders are set first, so the rows still show them if fillChapters fails.
        tv_book.setText(getString(R.string.lbl_triple_dash));
        tv_chapter.setText(getString(R.string.lbl_triple_dash));
        tv_verse.setText(getString(R.string.lbl_triple_dash));
        fillChapters();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the stored style, resumes the ad and requests a fresh one. On the first
        // resume, the posted loadBannerView may not have run yet, so RefreshAds relies on its
        // catch block.
        reloadUIAppearance();

        if (adview != null) {
            adview.resume();
        }
        RefreshAds();
    }

    /**
     * Loads the chapters of the current book, labels each as the short chapter label plus the
     * chapter name, shows the one at selectedChapterPosition, then reloads the verses. For
     * example, picking the first book gives bookNumber 1, and chapter index 0 shows aChapter[0].
     */
    public void fillChapters() {
        TAG = "fillChapter";
        try {
            String alabel = getString(R.string.lbl_chapter_short);
            // Equals selectedBookActualPosition, because both come from the same pick: index and
            // index + 1.
            int bookNumber = selectedBookDisplayPosition + 1;
            chapterList = null;
            chapterList = new ArrayList<>();
            chapterList = db.getChapters(bookNumber);

            aChapter = new String[chapterList.size()];
            for (int i = 0; i < chapterList.size(); i++) {
                String title = chapterList.get(i).getChapterName();
                aChapter[i] = alabel + " " + title;
            }
            // If the list has no entry at this index, for example when it is empty, the exception
            // is caught below and neither the chapter label nor the verses change.
            Str_ChapterName = aChapter[selectedChapterPosition];
            tv_chapter.setText(Str_ChapterName);

            fillVerses();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new popup on each call and keeps it in popupWindow so onPopItemClicked can dismiss
     * it. Id 0 marks a book pick in the callback.
     */
    public void showBooks() {
        TAG = "showBooks";
        Drawable d = textColorWhite ? drawableWhite : drawableBlack;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(d);

        DDAdapter mAdapter = new DDAdapter(this, allBooks);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_list, null);

        popupWindow = new PopupWindow(customView, bookPopupWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background drawable set, lets a tap outside
        // close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ts_bg_normal));

        RecyclerView rv_popup = (RecyclerView) customView.findViewById(R.id.rv_popup);
        rv_popup.setLayoutManager(mLayoutManager);
        rv_popup.setBackgroundColor(bgColor);
        rv_popup.addItemDecoration(dividerItemDecoration);

        mAdapter.setTextColor(textColor);
        mAdapter.setTypeface(typeface);
        // Highlights the current book; this is -1 before any pick.
        mAdapter.setLastCheckedPosition(selectedBookDisplayPosition);
        mAdapter.setPopUpItemListener(this);
        mAdapter.setPopUpId(0);

        rv_popup.setAdapter(mAdapter);

        // Anchors the list just below the book row.
        popupWindow.showAsDropDown(ll_book);
    }

    /**
     * Same popup build as showBooks, over the chapter labels, sized to the chapter row, with id 1
     * and the current chapter highlighted.
     */
    public void showChapters() {
        TAG = "showChapters";
        Drawable d = textColorWhite ? drawableWhite : drawableBlack;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(d);

        DDAdapter mAdapter = new DDAdapter(this, aChapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_list, null);

        popupWindow = new PopupWindow(customView, chapterPopupWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ts_bg_normal));

        RecyclerView rv_popup = (RecyclerView) customView.findViewById(R.id.rv_popup);
        rv_popup.setLayoutManager(mLayoutManager);
        rv_popup.setBackgroundColor(bgColor);
        rv_popup.addItemDecoration(dividerItemDecoration);

        mAdapter.setTextColor(textColor);
        mAdapter.setTypeface(typeface);
        mAdapter.setLastCheckedPosition(selectedChapterPosition);
        mAdapter.setPopUpItemListener(this);
        mAdapter.setPopUpId(1);

        rv_popup.setAdapter(mAdapter);

        popupWindow.showAsDropDown(ll_chapter);
    }

    /**
     * Loads the verses of the current book and chapter and labels each with the verse label plus
     * its number. For example, book index 2 gives book 3 and chapter index 4 gives chapter 5, so
     * the call is getVerseList(3, 5, -1).
     */
    public void fillVerses() {
        TAG = "fillVerses";
        try {
            int selBookPosition = selectedBookActualPosition;
            int chapPosition = selectedChapterPosition + 1;
            // A new book or chapter always restarts at the first verse, which the search icon then
            // uses.
            selectedVersePosition = 0;

            verseList = null;
            verseList = new ArrayList<>();
            verseList = db.getVerseList(selBookPosition, chapPosition, -1);

            aVerses = new String[verseList.size()];
            for (int i = 0; i < verseList.size(); i++) {
                String alabel = strVerse;
                String verseNum = verseList.get(i).getVersion();
                aVerses[i] = alabel + " " + verseNum;
            }
            // selectedVerseId is not assigned anywhere in this class, so it holds 0 and the first
            // verse label is shown.
            Str_VerseName = aVerses[selectedVerseId];
            tv_verse.setText(Str_VerseName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same popup build over the verse labels, sized to the verse row, with id 2 and the current
     * verse highlighted.
     */
    public void showVersesList() {
        TAG = "showVersesList";
        Drawable d = textColorWhite ? drawableWhite : drawableBlack;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(d);

        DDAdapter mAdapter = new DDAdapter(this, aVerses);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_list, null);

        popupWindow = new PopupWindow(customView, versePopupWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ts_bg_normal));

        RecyclerView rv_popup = (RecyclerView) customView.findViewById(R.id.rv_popup);
        rv_popup.setLayoutManager(mLayoutManager);
        rv_popup.setBackgroundColor(bgColor);
        rv_popup.addItemDecoration(dividerItemDecoration);

        mAdapter.setTextColor(textColor);
        mAdapter.setTypeface(typeface);
        mAdapter.setLastCheckedPosition(selectedVersePosition);
        mAdapter.setPopUpItemListener(this);
        mAdapter.setPopUpId(2);

        rv_popup.setAdapter(mAdapter);

        popupWindow.showAsDropDown(ll_verse);
    }

    @Override
    public void onPopItemClicked(int popUpId, int position) {
        TAG = "Book Selection";
        if (popupWindow != null)
            popupWindow.dismiss();

        switch (popUpId) {
            case 0:
                // Book Selection
                Str_BookName = allBooks[position];
                // For example, position 5 stores actual position 6 and display position 5.
                selectedBookActualPosition = position + 1;
                selectedBookDisplayPosition = position;
                // Reset before fillChapters, which reads it to pick the label to show.
                selectedChapterPosition = 0;
                tv_book.setText(Str_BookName);
                fillChapters();
                break;
            case 1:
                // Chapter Selection
                Str_ChapterName = aChapter[position];
                tv_chapter.setText(Str_ChapterName);
                // Set before fillVerses, which reads it to build the chapter number.
                selectedChapterPosition = position;
                fillVerses();
                break;
            case 2:
                // Verses Selection
                Str_VerseName = aVerses[position];
                tv_verse.setText(Str_VerseName);
                // Only recorded, since nothing needs reloading; the search icon passes it to
                // gotoReadBookPage.
                selectedVersePosition = position;
                break;
        }
    }

    @Override
    public void onVerseItemClicked(int position) {
        gotoReadBookPage(position);
    }

    public void setAdapter() {

    }

    /**
     * Converts the chosen verse into preferences and opens ReadBook. The ids are parsed with
     * Integer.parseInt, which throws NumberFormatException on non-numeric text, and nothing here
     * catches it.
     */
    public void gotoReadBookPage(int position) {
        TAG = "gotoReadBookPage";
        Verse mObj = verseList.get(position);

        // getBookId is 1-based across both testaments, so subtracting 1 gives an index into
        // allBooks.
        int bookPosition = Integer.parseInt(mObj.getBookId()) - 1;

        // The book preferences are written for a new or an old testament book.
        if (bookPosition >= oldBooks.length) {
            myPreferences.setOld(false);
            myPreferences.setDisplayBookPosition(bookPosition - oldBooks.length);
            myPreferences.setActualBookPosition(bookPosition + 2);
        } else {
            myPreferences.setOld(true);
            myPreferences.setDisplayBookPosition(bookPosition);
            myPreferences.setActualBookPosition(bookPosition + 1);
        }

        // Stores the chapter and verse numbers held by the Verse itself, not the list indexes.
        myPreferences.setSharedChapterPosition(Integer.parseInt(mObj.getChapterId()));
        myPreferences.setSharedVersePosition(Integer.parseInt(mObj.getVersion()));

        Intent mIntent = new Intent(this, ReadBook.class);
        startActivity(mIntent);
    }

    /**
     * Shows a long snackbar styled with the current background, font and text color; when it is
     * dismissed, a new banner ad is requested.
     */
    public void showMessage(String message) {
        Snackbar snackbar = Snackbar.make(cl_search, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(bgColor);
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTypeface(typeface);
        textView.setTextColor(textColor);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                RefreshAds();
            }

            @Override
            public void onShown(Snackbar snackbar) {
                if (linearad != null) {
                    linearad.setVisibility(View.GONE);
                }
            }
        });
        snackbar.show();
    }

    /**
     * Refresh Ads Banner
     */
    private void RefreshAds() {
        try {
            if (MiddlewareInterface.bAdFree)
                return;
            AdRequest.Builder builder = new AdRequest.Builder();
            adview.loadAd(builder.build());
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        if (adview != null) {
            adview.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adview != null) {
            adview.destroy();
        }
        super.onDestroy();
    }
}
