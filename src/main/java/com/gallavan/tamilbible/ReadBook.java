/*
 * Shows one chapter of a book as a scrolling verse list, with drop-down popups for choosing the
 * book and chapter, previous and next buttons, links to other screens, and an adaptive banner ad.
 * onCreate reads optional word-search extras, binds the views, loads the saved book, chapter and
 * verse from MyPreferences, and applies the style. setProperties then runs the load chain:
 * fillChapters builds the chapter labels from DataBaseHelper, showVerseList fetches that chapter's
 * verses into a new VerseAdapter, and updateRecyclerView highlights matches and scrolls after a
 * short delay. The navigation buttons and the popup callback all change the shared selected book,
 * chapter and verse fields and then re-run part of that chain. Swiping a verse opens a ShareVerse
 * dialog, and its bookmark callback flips the flag on the swiped verse.
 */
package com.gallavan.tamilbible;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.adapter.DDAdapter;
import com.gallavan.tamilbible.adapter.VerseAdapter;
import com.gallavan.tamilbible.helper.RecyclerItemTouchHelper;
import com.gallavan.tamilbible.listeners.BookMarkUpdateListener;
import com.gallavan.tamilbible.listeners.PopUpItemListener;
import com.gallavan.tamilbible.model.Chapter;
import com.gallavan.tamilbible.model.Verse;
import com.gallavan.tamilbible.utils.AppUtils;
import com.gallavan.tamilbible.widgets.GuideDialog;
import com.gallavan.tamilbible.widgets.ShareVerse;
import com.gallavan.tamilbible.widgets.SnappingLinearLayoutManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadBook extends AppCompatActivity implements PopUpItemListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, BookMarkUpdateListener {

    /**
     * MODULE is not read anywhere in this class; TAG is static and is overwritten with the current
     * method's name at the start of most methods, so it only holds the name of the last one
     * entered.
     */
    public static String MODULE = "ReadBook";
    public static String TAG = "";
    /**
     * Shared click handler for every toolbar view that setProperties registers; the view id picks
     * the action.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first fully visible row is recorded before every action, so reloadUIAppearance
            // can scroll back to it when this activity resumes after settings or another screen.
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            lastFirstVisiblePosition = position;
            switch (v.getId()) {
                case R.id.tv_left_icon:
                    finish();
                    break;
                case R.id.ll_book_dd:
                    showBooks();
                    break;
                case R.id.ll_chapter_dd:
                    showChapters();
                    break;
                case R.id.tv_word_search:
                    showWordSearch();
                    break;
                case R.id.tv_search:
                    showSearch();
                    break;
                case R.id.tv_home:
                    showHome();
                    break;
                case R.id.tv_settings:
                    showSettings();
                    break;
                case R.id.tv_previous:
                    showPrevious();
                    break;
                case R.id.tv_next:
                    showNext();
                    break;
            }
        }
    };
    /**
     * The selected* fields track what is on screen while the user navigates: book display and
     * actual positions, a zero-based chapter index, and the verse id to scroll to and highlight.
     * The two popup widths stay 0 until the layout listeners in setProperties measure the
     * drop-down views.
     */
    private int colorWhite, colorBlack, bookPopupWidth, chapterPopupWidth,
            fontSize, textColor, bgColor,
            selectedBookDisplayPosition,
            selectedBookActualPosition,
            selectedChapterPosition, selectedVerseId;
    private boolean textColorWhite, isOld, verseSeparator;
    /**
     * Book positions as loaded from preferences; they are copied into the selected* fields once
     * and are not updated by navigation.
     */
    private int bookDisplayPosition, bookActualPosition;
    private PopupWindow popupWindow;
    private Font font;
    private Typeface typeface;
    private GuideDialog guideDialog;
    private VerseAdapter verseAdapter;
    private RecyclerView recyclerView;
    private SnappingLinearLayoutManager layoutManager;
    private RelativeLayout rl_book;
    private LinearLayout ll_book_dd, ll_chapter_dd;
    private TextView tv_left_icon, tv_book_name, tv_book_arrow,
            tv_chapter_name, tv_chapter_arrow, tv_word_search,
            tv_search, tv_settings, tv_home, tv_previous, tv_next;

    DataBaseHelper db;
    ArrayList<Chapter> chapterList;
    String Str_BookName, Str_ChapterName;
    /**
     * aChapter holds the chapter labels that fillChapters builds; showChapters displays them and
     * onPopItemClicked indexes them.
     */
    String[] oldBooks, newBooks, aBooksList, aChapter;
    private MyPreferences myPreferences;
    private Drawable drawableTransparent, drawableWhite, drawableBlack;
    private String strColorBlack, strColorWhite, strColorGreen, strEndTag, strSearch;
    String[] oldBooksCount = {"50", "40", "27", "36", "34", "24", "21", "4", "31", "24", "22", "25", "29", "36", "10", "13", "10",
            "42", "150", "31", "12", "8", "66", "52", "5", "48", "12", "14", "3", "9", "1", "4", "7", "3", "3", "3", "2", "14",
            "4"};
    String[] newBooksCount = {"28", "16", "24", "21", "28", "16", "16", "13", "6", "6", "4", "4", "5", "3", "6", "4", "3", "1",
            "13", "5", "5", "3", "5", "1", "1", "1", "22"};
    /**
     * isFromWord, strSearch and samePositions come from the launching intent's extras; when
     * isFromWord is false, updateRecyclerView replaces samePositions with just the selected verse
     * id.
     */
    private boolean isFromWord = false;
    private ArrayList<Verse> verseList = new ArrayList<>();
    private int lastFirstVisiblePosition = 0;
    private ArrayList<Integer> samePositions = new ArrayList<>();
    /**
     * Both callbacks only call the superclass; setProperties registers this listener on the verse
     * list.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private LinearLayout linearad;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private FrameLayout adContainerView;
    private AdView adview;

    private ShareVerse shareVerseDialog;

    /**
     * Index of the last verse swiped in verseList; -1 until the first swipe, and onBookMarkUpdated
     * ignores the callback while it is -1.
     */
    private int swipedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";

        // Order matters here: requestWindowFeature must run before setContentView, the extras must
        // be read before the load chain uses them, and views and variables must be set up before
        // reloadUIAppearance and setProperties use them. Any exception is printed and stops the
        // remaining setup steps.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.read_book);
            loadBanner();

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                isFromWord = bundle.getBoolean(AppUtils.B_IS_FROM_WORD);
                strSearch = bundle.getString(AppUtils.B_SEARCH_WORD);
                samePositions = bundle.getIntegerArrayList(AppUtils.B_SAME_POSITIONS);
            }

            db = new DataBaseHelper(ReadBook.this);

            initializeViews();
            initializeVariables();
            reloadUIAppearance();
            setProperties();
            showGuide();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SDK is initialised with an empty completion callback, so the banner request below is not
     * made to wait for it.
     */
    private void loadBanner() {

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBannerView();
            }
        });
    }

    /**
     * Skips creating the AdView entirely when ads are off, so adview stays null. In that case
     * onResume, onPause and onDestroy skip their ad calls, and RefreshAds returns early.
     */
    private void loadBannerView() {
        if (MiddlewareInterface.bAdFree)
            return;

        // Create a new ad view.
        adview = new AdView(this);
        adview.setAdUnitId(getResources().getString(R.string.add_mob_id));
        // Clearing the container first keeps a single AdView in it.
        adContainerView.removeAllViews();
        adContainerView.addView(adview);

        // Calculate the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adview.setAdSize(adSize);

        // Create an ad request.
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        // Start loading the ad in the background.
        adview.loadAd(adRequest);
    }

    /**
     * Only looks up views; it must run after setContentView, or every lookup returns null.
     */
    public void initializeViews() {
        TAG = "initializeViews";

        rl_book = findViewById(R.id.rl_book);
        ll_book_dd = findViewById(R.id.ll_book_dd);
        ll_chapter_dd = findViewById(R.id.ll_chapter_dd);

        tv_left_icon = findViewById(R.id.tv_left_icon);
        tv_book_name = findViewById(R.id.tv_book_name);
        tv_book_arrow = findViewById(R.id.tv_book_arrow);
        tv_chapter_name = findViewById(R.id.tv_chapter_name);
        tv_chapter_arrow = findViewById(R.id.tv_chapter_arrow);
        tv_word_search = findViewById(R.id.tv_word_search);
        tv_search = findViewById(R.id.tv_search);
        tv_book_arrow = findViewById(R.id.tv_book_arrow);
        tv_home = findViewById(R.id.tv_home);
        tv_settings = findViewById(R.id.tv_settings);
        tv_previous = findViewById(R.id.tv_previous);
        tv_next = findViewById(R.id.tv_next);

        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * The saved chapter is stored one-based, so 1 is subtracted here. Only a stored 0, which gives
     * -1, is raised to 0; other values are kept as they are. Any exception is printed, and the
     * fields after the failing line keep their defaults.
     */
    public void initializeVariables() {
        TAG = "initializeVariables";

        try {
            colorWhite = getResources().getColor(R.color.colorWhite);
            colorBlack = getResources().getColor(R.color.colorBlack);
            drawableTransparent = new ColorDrawable(getResources().getColor(R.color.transparent));

            layoutManager = new SnappingLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            oldBooks = getResources().getStringArray(R.array.old_testamente);
            newBooks = getResources().getStringArray(R.array.new_testamente);
            myPreferences = new MyPreferences(this);

            drawableWhite = ContextCompat.getDrawable(this, R.drawable.list_divider_white);
            drawableBlack = ContextCompat.getDrawable(this, R.drawable.list_divider_black);

            font = MyApplication.getInstance().getFontInstance();
            // typeface is used for the book and chapter names and in the popups, while icon views
            // get the image font in setProperties.
            typeface = font.getSelectedFont(MyPreferences.font);

            isOld = myPreferences.isOld();
            bookDisplayPosition = myPreferences.getDisplayBookPosition();
            bookActualPosition = myPreferences.getActualBookPosition();

            selectedBookDisplayPosition = bookDisplayPosition;
            selectedBookActualPosition = bookActualPosition;

            selectedChapterPosition = myPreferences.getSharedChapterPosition() - 1;
            if (selectedChapterPosition == -1)
                selectedChapterPosition = 0;

            selectedVerseId = myPreferences.getSharedVersePosition();

            strColorWhite = getResources().getString(R.string.font_color_white_start);
            strColorBlack = getResources().getString(R.string.font_color_black_start);
            strColorGreen = getResources().getString(R.string.font_color_green_start);
            strEndTag = getResources().getString(R.string.font_color_end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the style from MyPreferences' static fields, so settings changed on another screen
     * take effect on the next onResume. In onCreate it runs before any adapter exists, so the
     * adapter branch is skipped then.
     */
    public void reloadUIAppearance() {
        TAG = "reloadUIAppearance";

        bgColor = MyPreferences.bgColor;
        fontSize = MyPreferences.fontSize;

        textColorWhite = MyPreferences.textColorWhite;
        // White text when textColorWhite is set, otherwise black.
        textColor = !textColorWhite ? colorBlack : colorWhite;

        verseSeparator = MyPreferences.verseSeparator;

        rl_book.setBackgroundColor(bgColor);
        tv_book_name.setTypeface(typeface);
        tv_chapter_name.setTypeface(typeface);

        tv_book_name.setTextColor(textColor);
        tv_chapter_name.setTextColor(textColor);

        Drawable drawable = textColorWhite ? drawableWhite : drawableBlack;
        final DividerItemDecoration divider = new DividerItemDecoration(ReadBook.this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(drawable);

        // With separators off, every item decoration is removed, not just the last divider added.
        // With them on, the divider added on an earlier call is replaced, so dividers don't stack.
        if (verseSeparator) {
            AppUtils.removeDividers(recyclerView);
            recyclerView.addItemDecoration(divider);
        } else {
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
        }

        // Calling setAdapter again with the same adapter makes the list rebind every row with the
        // new style. Rebinding loses the scroll position, so the position saved by the click
        // handler is restored right after.
        VerseAdapter adapter = (VerseAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.applyStyle();
            recyclerView.setAdapter(adapter);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(lastFirstVisiblePosition, 0);
        }
    }

    /**
     * The book title is looked up by bookDisplayPosition in the old or new name array, depending
     * on isOld.
     */
    public void setProperties() {
        TAG = "setProperties";

        tv_left_icon.setTypeface(font.getImageFont());
        tv_book_arrow.setTypeface(font.getImageFont());
        tv_chapter_arrow.setTypeface(font.getImageFont());
        tv_word_search.setTypeface(font.getImageFont());
        tv_search.setTypeface(font.getImageFont());
        tv_home.setTypeface(font.getImageFont());
        tv_settings.setTypeface(font.getImageFont());
        tv_previous.setTypeface(font.getImageFont());
        tv_next.setTypeface(font.getImageFont());

        tv_left_icon.setOnClickListener(onClickListener);
        ll_book_dd.setOnClickListener(onClickListener);
        ll_chapter_dd.setOnClickListener(onClickListener);
        tv_word_search.setOnClickListener(onClickListener);
        tv_search.setOnClickListener(onClickListener);
        tv_home.setOnClickListener(onClickListener);
        tv_settings.setOnClickListener(onClickListener);
        tv_previous.setOnClickListener(onClickListener);
        tv_next.setOnClickListener(onClickListener);

        // A negative stored value is made positive before it indexes the book name arrays.
        bookDisplayPosition = Math.abs(bookDisplayPosition);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(onScrollListener);

        if (isOld) {
            Str_BookName = oldBooks[bookDisplayPosition];
        } else {
            Str_BookName = newBooks[bookDisplayPosition];
        }

        // The popups are sized to match their anchors, but widths are only known after layout, so
        // each listener reads the width once and then removes itself. Below API 16 the listener
        // stays attached and reads the width again on each layout pass.
        ll_book_dd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ll_book_dd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                bookPopupWidth = ll_book_dd.getWidth();
            }
        });

        ll_chapter_dd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ll_chapter_dd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                chapterPopupWidth = ll_chapter_dd.getWidth();
            }
        });

        initSwipe();

        tv_book_name.setText(Str_BookName);

        // fillChapters already sets an adapter through showVerseList, so the check below is true
        // after a successful load and schedules one more delayed highlight and scroll pass.
        fillChapters();

        if (recyclerView.getAdapter() != null)
            updateRecyclerView();
    }

    /**
     * Drag is off and swipe works both ways; RecyclerItemTouchHelper reports swipes back through
     * onSwiped.
     */
    private void initSwipe() {
        int item_swipe_drag_flags = 0;
        int item_swipe_flags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        RecyclerItemTouchHelper itemTouchHelperCallBack = new RecyclerItemTouchHelper(item_swipe_drag_flags, item_swipe_flags, this, AppUtils.TYPE_VERSE);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallBack);

        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * The database index differs by testament. For the old list it is the actual position itself,
     * and for the new list it is the actual position minus 1. For example, actual 5 queries 5 for
     * the old list, and actual 41 queries 40 for the new list.
     */
    public void fillChapters() {
        TAG = "fillChapters";

        try {
            String strTxt = getString(R.string.lbl_chapter_short);

            int slctdPos;
            if (isOld)
                slctdPos = selectedBookActualPosition;
            else
                slctdPos = selectedBookActualPosition - 1;

            chapterList = null;
            chapterList = new ArrayList<>();
            chapterList = db.getChapters(slctdPos);

            // Each label is the short chapter prefix, a space, and the chapter name from the
            // database.
            aChapter = new String[chapterList.size()];

            for (int i = 0; i < chapterList.size(); i++) {
                String chapterID = chapterList.get(i).getChapterName();
                aChapter[i] = strTxt + " " + chapterID;
            }

            // If the selected chapter index is beyond the labels, the array access throws. The
            // catch below then prints it, and the chapter label and verses stay as they were.
            Str_ChapterName = aChapter[selectedChapterPosition];
            tv_chapter_name.setText(Str_ChapterName);

            showVerseList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chapter number passed to the database is one-based, so index 0 asks for chapter 1. A new
     * adapter is built on each call, replacing the previous one.
     */
    public void showVerseList() {
        TAG = "showVerseList";

        try {
            int book = 0,
                    chapter = selectedChapterPosition + 1;

            if (isOld)
                book = selectedBookActualPosition;
            else
                book = selectedBookActualPosition - 1;

            verseList = db.getVerseList(book, chapter, -1);

            verseAdapter = new VerseAdapter(ReadBook.this, verseList);
            recyclerView.setAdapter(verseAdapter);

            updateRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Work is delayed 300 ms, presumably so the new adapter has laid out its rows first. The pass
     * scans every verse, parsing each getVersion() as an integer id. The scroll target is the last
     * verse whose id equals selectedVerseId, or 0 if none match. Verses whose id appears in
     * samePositions get the search text wrapped in colour tags. A non-numeric version string
     * throws inside the Runnable, outside the try below.
     */
    public void updateRecyclerView() {

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int scrollPosition = 0;

                    int count = verseList.size();
                    VerseAdapter adapter = (VerseAdapter) recyclerView.getAdapter();
                    for (int i = 0; i < count; i++) {
                        Verse verse = verseList.get(i);
                        int nVerseId = Integer.parseInt(verse.getVersion());
                        if (nVerseId == selectedVerseId)
                            scrollPosition = i;

                        // When not opened from a word search, the only verse to highlight is the
                        // selected one. The list is rebuilt on every pass through the loop.
                        if (!isFromWord) {
                            samePositions = new ArrayList<>();
                            samePositions.add(selectedVerseId);
                        }

                        // highlight the searched text in the matching verses
                        for (int j = 0; j < samePositions.size(); j++) {
                            if (nVerseId == samePositions.get(j)) {
                                String strVerseText = verse.getNKJ();
                                String strPriorTag;
                                // Picks a highlight colour that stands out. A black background
                                // always gets green. Otherwise white text gets the black tag and
                                // black text gets the white tag. For example, black text on a grey
                                // background gets strColorWhite.
                                if (textColorWhite) {
                                    if (bgColor == Color.BLACK)
                                        strPriorTag = strColorGreen;
                                    else
                                        strPriorTag = strColorBlack;
                                } else {
                                    if (!textColorWhite) {
                                        if (bgColor == Color.BLACK)
                                            strPriorTag = strColorGreen;
                                        else
                                            strPriorTag = strColorWhite;
                                    } else strPriorTag = "";
                                }

                                String strLastTag = strEndTag;
                                String replaceStr = Matcher.quoteReplacement(strPriorTag) + "$0" + Matcher.quoteReplacement(strLastTag);
                                // "(?i)" plus Pattern.quote matches the search text literally and
                                // case-insensitively, so regex characters in it are not special.
                                // quoteReplacement stops '$' or '\' in the tags from being read as
                                // group references. "$0" puts each match back as the verse has it,
                                // so its original case is kept.
                                strVerseText = strVerseText.replaceAll("(?i)" + Pattern.quote(String.valueOf(strSearch)),
                                        replaceStr);
                                // The tagged text is written back into the verse itself, so the
                                // adapter shows the markup once it is notified.
                                verse.setNKJ(strVerseText);
                                verseList.set(i, verse);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    recyclerView.smoothScrollToPosition(scrollPosition);
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The guide dialog appears whenever the stored guide flag is true; nothing here clears it.
     */
    public void showGuide() {
        if (myPreferences.getSharedGuide()) {
            guideDialog = new GuideDialog(this);
            guideDialog.show();
        }
    }

    /**
     * Runs after onCreate and again each time the user comes back. Reapplying the style picks up
     * changed settings, and RefreshAds requests a new banner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadUIAppearance();
        if (adview != null) {
            adview.resume();
        }
        RefreshAds();
    }

    /**
     * A new popup is built on every tap. Its width comes from the measured drop-down, and the
     * current book is marked as checked. Popup id 0 tells onPopItemClicked that the position is a
     * book.
     */
    public void showBooks() {
        TAG = "showBooks";

        Drawable drawable = textColorWhite ? drawableWhite : drawableBlack;
        final DividerItemDecoration divider = new DividerItemDecoration(ReadBook.this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(drawable);
        DDAdapter adapter = null;

        if (isOld)
            adapter = new DDAdapter(ReadBook.this, oldBooks);
        else
            adapter = new DDAdapter(ReadBook.this, newBooks);

        LinearLayoutManager manager = new LinearLayoutManager(ReadBook.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_list, null);
        // If this runs before the layout listener has measured the drop-down, bookPopupWidth is
        // still 0.
        popupWindow = new PopupWindow(popupView, bookPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ts_bg_normal));

        RecyclerView popUpList = popupView.findViewById(R.id.rv_popup);
        popUpList.setLayoutManager(manager);
        popUpList.setBackgroundColor(bgColor);
        popUpList.addItemDecoration(divider);
        adapter.setTextColor(textColor);
        adapter.setTypeface(typeface);
        adapter.setLastCheckedPosition(selectedBookDisplayPosition);
        adapter.setPopUpItemListener(ReadBook.this);
        adapter.setPopUpId(0);
        popUpList.setAdapter(adapter);

        popupWindow.showAsDropDown(ll_book_dd);
    }

    /**
     * Same as showBooks, but lists the chapter labels from fillChapters, checks the current
     * chapter, and uses popup id 1.
     */
    public void showChapters() {
        TAG = "showChapters";

        Drawable drawable = textColorWhite ? drawableWhite : drawableBlack;
        final DividerItemDecoration divider = new DividerItemDecoration(ReadBook.this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(drawable);

        DDAdapter adapter = new DDAdapter(ReadBook.this, aChapter);
        LinearLayoutManager manager = new LinearLayoutManager(ReadBook.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_list, null);
        popupWindow = new PopupWindow(popupView, chapterPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ts_bg_normal));

        RecyclerView popUpList = popupView.findViewById(R.id.rv_popup);
        popUpList.setLayoutManager(manager);
        popUpList.setBackgroundColor(bgColor);
        popUpList.addItemDecoration(divider);
        adapter.setTextColor(textColor);
        adapter.setTypeface(typeface);
        adapter.setLastCheckedPosition(selectedChapterPosition);
        adapter.setPopUpItemListener(ReadBook.this);
        adapter.setPopUpId(1);
        popUpList.setAdapter(adapter);

        popupWindow.showAsDropDown(ll_chapter_dd);
    }

    /**
     * Clearing selectedVerseId means the new chapter is scrolled to the top unless a verse has id
     * 0. Within a book, it moves to the next chapter. From the last chapter, it opens the next
     * book in the same testament at chapter index 0. On the last chapter of the last book, nothing
     * changes. Unlike a popup choice, the new position is not saved to preferences.
     */
    public void showNext() {
        TAG = "showNext";

        selectedVerseId = 0;

        if (selectedChapterPosition < chapterList.size() - 1) {
            ++selectedChapterPosition;
            fillChapters();
        } else {
            if (selectedChapterPosition == chapterList.size() - 1) {
                int total;
                if (isOld)
                    total = oldBooks.length;
                else
                    total = newBooks.length;

                if (selectedBookDisplayPosition < total - 1) {
                    ++selectedBookDisplayPosition;
                    selectedChapterPosition = 0;

                    if (isOld) {
                        tv_book_name.setText(oldBooks[selectedBookDisplayPosition]);
                        selectedBookActualPosition = selectedBookDisplayPosition + 1;
                    } else {
                        tv_book_name.setText(newBooks[selectedBookDisplayPosition]);
                        // The same mapping as onPopItemClicked uses for the new list:
                        // oldBooks.length + display position + 2.
                        selectedBookActualPosition = oldBooks.length + selectedBookDisplayPosition + 2;
                    }

                    fillChapters();
                }
            }
        }
    }

    /**
     * From chapter index 0, it moves to the previous book in the same testament and opens that
     * book's first chapter, not its last. At the first chapter of the first book, nothing changes.
     * The new position is not saved to preferences.
     */
    public void showPrevious() {
        TAG = "showPrevious";

        selectedVerseId = 0;

        if (selectedChapterPosition > 0) {
            --selectedChapterPosition;
            fillChapters();
        } else {
            if (selectedChapterPosition == 0) {
                if (selectedBookDisplayPosition > 0) {
                    --selectedBookDisplayPosition;
                    selectedBookActualPosition = isOld ? selectedBookDisplayPosition + 1 : oldBooks.length + selectedBookDisplayPosition + 2;
                    selectedChapterPosition = 0;

                    if (isOld)
                        tv_book_name.setText(oldBooks[selectedBookDisplayPosition]);
                    else
                        tv_book_name.setText(newBooks[selectedBookDisplayPosition]);

                    fillChapters();
                }
            }
        }
    }

    /**
     * Settings changes made there are picked up by reloadUIAppearance when this screen resumes.
     */
    public void showSettings() {
        Intent intent = new Intent(this, Setting_new.class);
        startActivity(intent);
    }

    public void showHome() {
        Intent intent = new Intent(ReadBook.this, MainPage.class);
        startActivity(intent);
    }

    public void showWordSearch() {
        Intent intent = new Intent(this, WordSearch.class);
        startActivity(intent);
    }

    public void showSearch() {
        Intent intent = new Intent(this, Search.class);
        startActivity(intent);
    }

    /**
     * Book choice: the actual position is position + 1 for the old list. For the new list it is
     * oldBooks.length + position + 2. For example, with 39 old books, new position 0 stores 41,
     * and fillChapters then queries 40. Both positions are saved, with its first chapter, so the
     * book is reopened there next time.
     */
    @Override
    public void onPopItemClicked(int popUpId, int position) {
        // The popup is dismissed before the selection is handled, so a failure in loading still
        // closes it.
        TAG = "Book Selection";

        if (popupWindow != null)
            popupWindow.dismiss();

        switch (popUpId) {
            case 0:
                if (isOld) {
                    Str_BookName = oldBooks[position];
                    selectedBookActualPosition = position + 1;
                } else {
                    Str_BookName = newBooks[position];
                    selectedBookActualPosition = oldBooks.length + (position + 2);
                }
                tv_book_name.setText(Str_BookName);
                selectedBookDisplayPosition = position;
                selectedChapterPosition = 0;

                myPreferences.setActualBookPosition(selectedBookActualPosition);
                myPreferences.setDisplayBookPosition(selectedBookDisplayPosition);
                myPreferences.setSharedChapterPosition(selectedChapterPosition + 1);

                fillChapters();
                break;
            // A chapter choice keeps the book and saves only the one-based chapter. It reloads
            // just the verses, since the chapter labels stay the same.
            case 1:
                Str_ChapterName = aChapter[position];
                tv_chapter_name.setText(Str_ChapterName);
                selectedChapterPosition = position;
                myPreferences.setSharedChapterPosition(selectedChapterPosition + 1);
                showVerseList();
                break;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        try {
            swipedPosition = position;
            Verse verse = verseList.get(position);
            shareVerseDialog = new ShareVerse(ReadBook.this, verse);
            shareVerseDialog.setBookMarkUpdateListener(ReadBook.this);
            // Closing the dialog draws the swiped row back in place
            shareVerseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // ItemTouchHelper leaves a swiped row moved off screen, so refreshing that
                    // item when the dialog closes brings it back.
                    verseAdapter.notifyItemChanged(position);
                }
            });
            shareVerseDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the in-memory bookmark flag of the last swiped verse and redraws only that row. The
     * flag is inverted rather than read from storage, so each callback toggles it once.
     */
    @Override
    public void onBookMarkUpdated() {
        if (swipedPosition != -1) {
            Verse verse = verseList.get(swipedPosition);
            if (verse.isBookMarked())
                verse.setBookMarked(false);
            else
                verse.setBookMarked(true);
            verseList.set(swipedPosition, verse);
            verseAdapter.notifyItemChanged(swipedPosition);
        }
    }

    /**
     * Builds a fresh request and reloads the existing AdView. Any exception is swallowed without
     * logging.
     */
    private void RefreshAds() {
        try {
            if (MiddlewareInterface.bAdFree)
                return;

            // Create an ad request.
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();

            // Start loading the ad in the background.
            adview.loadAd(request);

        } catch (Exception ex) {
        }
    }


    /**
     * Forwards results to the share dialog, since it cannot receive activity results by itself;
     * the latest dialog created by onSwiped gets them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (shareVerseDialog != null){
            shareVerseDialog.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * The ad is paused before the superclass call, matching the resume in onResume.
     */
    @Override
    public void onPause() {
        if (adview != null) {
            adview.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adview != null) {
            adview.destroy();
        }
        super.onDestroy();
    }

    /**
     * The adaptive banner API takes the width in density-independent pixels, so the container's
     * pixel width is divided by screen density and truncated. For example, 1080 px at density 2.75
     * gives 392 dp. If the container has no width yet, the full screen width is used instead.
     */
    @NonNull
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width, then calculate the
        // ideal ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }
}
