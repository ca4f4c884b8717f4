/*
 * Shows one of several scrollable lists in a single screen, chosen by an integer type passed in
 * the launching intent: bookmarks, notes, reminders, reading history, praises, quote categories or
 * the quotes of one category. onCreate starts a banner ad, loads resources, binds views, applies
 * the saved appearance and then calls setProperties, which sets the header, fills the matching
 * list from the database, the reminder JSON in preferences or an async task callback, and attaches
 * swipe handling. A swipe opens a dialog, and the item it acts on is parked in a field (verseItem,
 * notesItem or reminderPosition) until onConfirmed deletes it and reloads the list. Tapping a
 * verse or quote writes the book, chapter and verse positions into MyPreferences and opens
 * ReadBook. Nearly every method switches on the type field, so it must be set before setProperties
 * runs.
 */
package com.gallavan.tamilbible;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.adapter.BookmarksAdapter;
import com.gallavan.tamilbible.adapter.HistoryAdapter;
import com.gallavan.tamilbible.adapter.NotesAdapter;
import com.gallavan.tamilbible.adapter.PraisesAdapter;
import com.gallavan.tamilbible.adapter.QuotesAdapter;
import com.gallavan.tamilbible.adapter.QuotesCategoryAdapter;
import com.gallavan.tamilbible.adapter.ReminderAdapter;
import com.gallavan.tamilbible.asyncprocess.GetHistory;
import com.gallavan.tamilbible.asyncprocess.GetPraises;
import com.gallavan.tamilbible.helper.RecyclerItemTouchHelper;
import com.gallavan.tamilbible.listeners.AddNotesListener;
import com.gallavan.tamilbible.listeners.AddReminderListener;
import com.gallavan.tamilbible.listeners.ConfirmDialogListener;
import com.gallavan.tamilbible.listeners.HistoryListener;
import com.gallavan.tamilbible.listeners.PraisesListener;
import com.gallavan.tamilbible.listeners.PraisesSearchListener;
import com.gallavan.tamilbible.listeners.QuotesCategoryItemListener;
import com.gallavan.tamilbible.listeners.QuotesListener;
import com.gallavan.tamilbible.listeners.VerseItemListener;
import com.gallavan.tamilbible.model.Dictionary;
import com.gallavan.tamilbible.model.Notes;
import com.gallavan.tamilbible.model.Praises;
import com.gallavan.tamilbible.model.Quotes;
import com.gallavan.tamilbible.model.QuotesCategory;
import com.gallavan.tamilbible.model.Reminder;
import com.gallavan.tamilbible.model.Verse;
import com.gallavan.tamilbible.utils.AppUtils;
import com.gallavan.tamilbible.widgets.AddNotes;
import com.gallavan.tamilbible.widgets.AddReminder;
import com.gallavan.tamilbible.widgets.ConfirmDialog;
import com.gallavan.tamilbible.widgets.OptionDialog;
import com.gallavan.tamilbible.widgets.SearchPraisesDialog;
import com.gallavan.tamilbible.widgets.SnappingLinearLayoutManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the listener interfaces of its adapters, dialogs and async tasks, so each of them
 * reports back into this activity. Each callback then switches on type to pick the list it
 * affects.
 */
public class CommonList extends AppCompatActivity implements VerseItemListener, ConfirmDialogListener, AddNotesListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, AddReminderListener, HistoryListener, PraisesListener, PraisesSearchListener, QuotesCategoryItemListener, QuotesListener {

    /**
     * TAG is reassigned to the running method's name at the start of many methods. Because it is
     * static, every open CommonList shares it, such as a quotes screen opened from the categories
     * screen.
     */
    public static String TAG = "", MODULE = "CommonList";

    private LinearLayout ll_word_search;
    private RecyclerView recyclerView;
    private TextView tv_header, tv_message, tv_left_icon, tv_right_icon;
    /**
     * type holds the list kind read from the intent. lastFirstVisiblePosition is saved when a
     * verse is tapped and restored in reloadUIAppearance. reminderPosition is saved on a swipe and
     * later read by removeReminder.
     */
    private int bgColor, colorBlack, colorWhite, fontSize, type, bookMarkUpdatedPosition, lastFirstVisiblePosition = 0, reminderPosition;
    private boolean textColorWhite, verseSeparator;
    private SnappingLinearLayoutManager layoutManager;
    /**
     * oldBooks and newBooks come from resources. allBooks joins them in that order, so an index
     * below oldBooks.length is an old-testament book.
     */
    private String strEndTag, strColorGreen, strColorWhite, strColorBlack, allBooks[], newBooks[], oldBooks[], strHeader;
    private LinearLayout linearad;
    private Notes notesItem;
    private ConfirmDialog cd;
    private Verse verseItem;
    private DataBaseHelper db;
    private AddNotes ad;
    private AddReminder ard;
    private OptionDialog od;
    private SearchPraisesDialog spd;
    private Drawable drawableWhite, drawableBlack;
    private List booksList;
    private Font font;
    private Typeface typeface;
    private MyPreferences myPreferences;
    private FrameLayout adContainerView;
    private AdView adview;

    /**
     * One list per list type. Only the list that matches type is filled, and setAdapter hands that
     * same list object to the adapter.
     */
    private ArrayList<Verse> verseList = new ArrayList<>();
    private ArrayList<Notes> notesList = new ArrayList<>();
    private ArrayList<Reminder> reminderList = new ArrayList();
    private ArrayList<Verse> historyList = new ArrayList();
    private ArrayList<Praises> praisesList = new ArrayList<>();
    /**
     * Holds a copy of praisesList. The praises adapter gets this copy, not praisesList itself.
     */
    private ArrayList<Praises> praisesListTemp = new ArrayList<>();
    private ArrayList<QuotesCategory> quotesCategoryList = new ArrayList<>();
    private ArrayList<Quotes> quotesList = new ArrayList<>();
    private ArrayList<Dictionary> dictionaryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";

        try {
            // Window features must be requested before setContentView, so these two calls have to
            // stay ahead of the layout inflation.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.common_list);

            Bundle mBundle = getIntent().getExtras();

            if (mBundle != null) {
                // Bundle.getInt yields 0 when the key is absent, so a missing type falls to
                // whichever list type constant equals 0.
                type = mBundle.getInt(AppUtils.B_COMMON_LIST_TYPE);

                // Quotes list
                if (type == AppUtils.TYPE_QUOTES) {
                    // For the quotes list the header is the category name. getQuotes also uses it
                    // as its database query key.
                    strHeader = mBundle.getString(AppUtils.B_COMMON_HEADER);
                }
            }

            // The order matters. initializeVariables creates the colours, drawables and layout
            // manager, and initializeViews binds the views, before reloadUIAppearance uses them.
            // reloadUIAppearance assigns font, which setProperties reads for the icon typeface.
            // Any exception here is printed and leaves the screen partly set up.
            loadBanner();
            initializeVariables();
            initializeViews();
            reloadUIAppearance();
            setProperties();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanner() {
        // The initialization callback is empty. The banner request below is posted without waiting
        // for it to complete.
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
     * Builds the banner inside adContainerView. In ad-free mode it returns before creating adview,
     * so adview stays null, and onResume, onPause and onDestroy null-check it.
     */
    private void loadBannerView() {
        if (MiddlewareInterface.bAdFree)
            return;
        // Create an AdView and set the ad unit ID on it.
        adview = new AdView(this);
        adview.setAdUnitId(getResources().getString(R.string.add_mob_id));
        // Clearing the container first keeps at most one ad view in it.
        adContainerView.removeAllViews();
        adContainerView.addView(adview);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adview.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        adview.loadAd(adRequest);
    }

    /**
     * Converts the container's width in pixels to density-independent pixels for an adaptive
     * banner. For example, a 1080 px container at density 2.75 gives 1080 / 2.75 = 392.7, which
     * the cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is read after layout, because loadBannerView is posted to run once the
        // container has been laid out.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    /**
     * Creates the database helper, the preferences wrapper and the resources that later steps
     * need. On any exception it prints the trace and leaves the remaining fields null.
     */
    public void initializeVariables() {
        TAG = "initializeVariables";

        try {
            db = new DataBaseHelper(this);
            myPreferences = new MyPreferences(this);
            colorWhite = getResources().getColor(R.color.colorWhite);
            colorBlack = getResources().getColor(R.color.colorBlack);
            layoutManager = new SnappingLinearLayoutManager(this);

            oldBooks = this.getResources().getStringArray(R.array.old_testamente); // Old testament
            newBooks = this.getResources().getStringArray(R.array.new_testamente); // New testament

            // Builds a mutable list from the old-testament names, then appends the new-testament
            // names. Arrays.copyOf with String[].class turns the Object[] from toArray into a
            // String[].
            booksList = new ArrayList<>(Arrays.asList(oldBooks));
            booksList.addAll(Arrays.asList(newBooks));
            Object[] objList = booksList.toArray();
            allBooks = Arrays.copyOf(objList, objList.length, String[].class);

            // Both divider drawables are loaded once here. reloadUIAppearance picks one of them by
            // the text colour setting.
            drawableWhite = ContextCompat.getDrawable(this, R.drawable.list_divider_white);
            drawableBlack = ContextCompat.getDrawable(this, R.drawable.list_divider_black);

            strColorWhite = getResources().getString(R.string.font_color_white_start);
            strColorBlack = getResources().getString(R.string.font_color_black_start);
            strColorGreen = getResources().getString(R.string.font_color_green_start);
            strEndTag = getResources().getString(R.string.font_color_end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initializeViews() {
        TAG = "initializeViews";

        try {
            ll_word_search = (LinearLayout) findViewById(R.id.ll_word_search);

            tv_header = (TextView) findViewById(R.id.tv_header);
            tv_message = (TextView) findViewById(R.id.tv_message);
            tv_left_icon = (TextView) findViewById(R.id.tv_left_icon);
            tv_right_icon = (TextView) findViewById(R.id.tv_right_icon);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the static appearance fields of MyPreferences and applies them to the header, the
     * message and the list dividers. It runs from onCreate and again on every onResume, so
     * settings changed on another screen take effect when the user comes back.
     */
    public void reloadUIAppearance() {
        TAG = "reloadUIAppearance";

        try {
            typeface = (font = MyApplication.getInstance().getFontInstance()).getSelectedFont(MyPreferences.font);
            bgColor = MyPreferences.bgColor;
            fontSize = MyPreferences.fontSize;
            textColorWhite = MyPreferences.textColorWhite;
            // White text when textColorWhite is set, otherwise black. The same flag picks the
            // divider drawable below.
            int fgColor = (textColorWhite) ? colorWhite : colorBlack;
            verseSeparator = MyPreferences.verseSeparator;
            typeface = (font = MyApplication.getInstance().getFontInstance()).getSelectedFont(MyPreferences.font);

            ll_word_search.setBackgroundColor(bgColor);

            tv_header.setTypeface(typeface);
            tv_header.setTextColor(fgColor);

            tv_message.setTypeface(typeface);
            tv_message.setTextColor(fgColor);

            Drawable drawable = (textColorWhite) ? drawableWhite : drawableBlack;
            DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(drawable);

            if (verseSeparator) {
                // The divider added on an earlier call is replaced, so dividers don't stack.
                AppUtils.removeDividers(recyclerView);
                recyclerView.addItemDecoration(itemDecorator);
            } else {
                // Each removal at index 0 shifts the remaining decorations down, so the loop runs
                // until none are left.
                while (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
            }

            // Only bookmarks and notes are restyled here. On the first call from onCreate no
            // adapter has been set yet, so both branches skip. On a later resume the adapter
            // restyles its rows, is set again so it rebinds, and the list scrolls back to the row
            // saved in onVerseItemClicked.
            switch (type) {
                case AppUtils.TYPE_BOOKMARKS:
                    BookmarksAdapter adapter = (BookmarksAdapter) recyclerView.getAdapter();

                    if (adapter != null) {
                        adapter.applyStyle();
                        recyclerView.setAdapter(adapter);
                        // This cast assumes the attached layout manager is a LinearLayoutManager.
                        // The one attached is the SnappingLinearLayoutManager set in
                        // setProperties.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(lastFirstVisiblePosition, 0);
                    }
                    break;

                case AppUtils.TYPE_NOTES:
                    NotesAdapter adapterNotes = (NotesAdapter) recyclerView.getAdapter();

                    if (adapterNotes != null) {
                        adapterNotes.applyStyle();
                        recyclerView.setAdapter(adapterNotes);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(lastFirstVisiblePosition, 0);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each list type to one of the ad-unit string resources. Several types share a resource,
     * and any unlisted type falls back to add_id_1.
     */
    public String getAdUnitId() {
        TAG = "setAdUnitId";

        switch (type) {

            case AppUtils.TYPE_BOOKMARKS:
                return getString(R.string.add_id_1);

            case AppUtils.TYPE_NOTES:
                return getString(R.string.add_id_2);

            case AppUtils.TYPE_REMINDER:
                return getString(R.string.add_id_3);

            case AppUtils.TYPE_HISTORY:
                return getString(R.string.add_id_4);

            case AppUtils.TYPE_PRAISES:
                return getString(R.string.add_id_5);

            case AppUtils.TYPE_QUOTES:
                return getString(R.string.add_id_2);

            case AppUtils.TYPE_QUOTES_CATEGORY:
                return getString(R.string.add_id_1);

            case AppUtils.TYPE_DICTIONARY_WORD:
                return getString(R.string.add_id_3);

            default:
                return getString(R.string.add_id_1);
        }
    }

    /**
     * Sets the header text and the right-hand icon for the type. The icon is an add action for
     * notes and reminders, a search for praises, and hidden otherwise. It then attaches the layout
     * manager, starts loading the matching data and sets up swiping.
     */
    public void setProperties() {
        TAG = "setProperties";

        switch (type) {
            case AppUtils.TYPE_BOOKMARKS:
                tv_header.setText(getString(R.string.lbl_bookmarks));
                tv_right_icon.setVisibility(View.GONE);
                break;

            case AppUtils.TYPE_NOTES:
                tv_header.setText(getString(R.string.lbl_notes));
                tv_right_icon.setVisibility(View.VISIBLE);
                tv_right_icon.setText(getString(R.string.icon_33noteadd));
                break;

            case AppUtils.TYPE_REMINDER:
                tv_header.setText(getString(R.string.lbl_reminder));
                tv_right_icon.setVisibility(View.VISIBLE);
                tv_right_icon.setText(getString(R.string.icon_33noteadd));
                break;

            case AppUtils.TYPE_HISTORY:
                tv_header.setText(getString(R.string.lbl_history));
                tv_right_icon.setVisibility(View.GONE);
                break;

            case AppUtils.TYPE_PRAISES:
                tv_header.setText(getString(R.string.lbl_thousand_praises));
                tv_right_icon.setVisibility(View.VISIBLE);
                tv_right_icon.setText(getString(R.string.icon_20magnifyingglass));
                break;

            case AppUtils.TYPE_QUOTES:
                // strHeader is filled in onCreate only for TYPE_QUOTES, so this is the category
                // name passed by showQuotes.
                tv_header.setText(strHeader);
                tv_right_icon.setVisibility(View.GONE);
                break;

            case AppUtils.TYPE_QUOTES_CATEGORY:
                tv_header.setText(getString(R.string.lbl_quotes));
                tv_right_icon.setVisibility(View.GONE);
                break;

            case AppUtils.TYPE_DICTIONARY_WORD:
                tv_header.setText(getString(R.string.lbl_dictionary));
                tv_right_icon.setVisibility(View.GONE);
                break;
        }

        // Both corner views draw their glyphs with the icon font, and their text is icon strings
        // rather than words.
        tv_left_icon.setTypeface(font.getImageFont());
        tv_right_icon.setTypeface(font.getImageFont());

        tv_left_icon.setText(getString(R.string.icon_18back));
        tv_left_icon.setOnClickListener(_OnClickListener);
        tv_right_icon.setOnClickListener(_OnClickListener);

        // The layout manager is attached before any adapter is set by the loaders below.
        recyclerView.setLayoutManager(layoutManager);

        switch (type) {
            case AppUtils.TYPE_BOOKMARKS:
                getBookMarks();
                break;

            case AppUtils.TYPE_NOTES:
                getNotes();
                break;

            case AppUtils.TYPE_REMINDER:
                getReminders();
                break;

            case AppUtils.TYPE_HISTORY:
                getHistory();
                break;

            case AppUtils.TYPE_PRAISES:
                // Praises load on a background task. The list is shown later, when the task calls
                // onPraisesReceived.
                GetPraises task = new GetPraises(this);
                task.setPraisesListener(this);
                task.execute();
                break;

            case AppUtils.TYPE_QUOTES:
                getQuotes();
                break;

            case AppUtils.TYPE_QUOTES_CATEGORY:
                getQuotesCategory();
                break;
        }

        // Runs after loading has started. initSwipe only attaches a handler for bookmarks, notes
        // and reminders.
        initSwipe();
    }

    private void initSwipe() {
        TAG = "initSwipe";

        switch (type) {
            case AppUtils.TYPE_BOOKMARKS:
                addTouchListener(AppUtils.TYPE_BOOKMARKS);
                break;

            case AppUtils.TYPE_NOTES:
                addTouchListener(AppUtils.TYPE_NOTES);
                break;

            case AppUtils.TYPE_REMINDER:
                addTouchListener(AppUtils.TYPE_REMINDER);
                break;
        }
    }

    /**
     * Swipes only: drag directions are 0 and both LEFT and RIGHT count as a swipe. The helper
     * reports to onSwiped on this activity. The parameter type shadows the field and is passed on
     * to the helper.
     */
    public void addTouchListener(int type) {
        TAG = "addTouchListener";

        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this, type);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
    }

    /**
     * The left icon always closes the screen. The right icon's action depends on type, and it has
     * no case for types whose icon setProperties hides.
     */
    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_left_icon) {
                finish();

            } else if (i == R.id.tv_right_icon) {
                switch (type) {
                    case AppUtils.TYPE_NOTES:
                        addNote();
                        break;

                    case AppUtils.TYPE_REMINDER:
                        addReminder();
                        break;

                    case AppUtils.TYPE_PRAISES:
                        // The search dialog reports the chosen praise number to
                        // onPraisesSearchReceived.
                        spd = new SearchPraisesDialog(CommonList.this);
                        spd.setPraisesSearchListener(CommonList.this);
                        spd.show();
                        break;
                }

            }
        }
    };

    /**
     * Reapplies appearance, resumes the banner and requests a fresh ad. Bookmarks alone are
     * re-read from the database on each resume. On the first launch this means getBookMarks runs
     * twice, once from setProperties and once here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadUIAppearance();
        if (adview != null) {
            adview.resume();
        }
        RefreshAds();

        if (type == AppUtils.TYPE_BOOKMARKS) {
            getBookMarks();
        }
    }

    /**
     * Replaces verseList with the database's bookmarks and builds a new adapter around it. A null
     * or empty result shows the no-bookmarks message instead of the list.
     */
    public void getBookMarks() {
        TAG = "getBookMarks";

        try {
            verseList = new ArrayList<>();
            verseList = db.getBookMarksList();

            if (verseList != null) {
                if (verseList.size() > 0) {
                    setAdapter();
                    showList();
                } else {
                    tv_message.setText(getString(R.string.lbl_no_bookmarks));
                    hideList();
                }
            } else {
                tv_message.setText(getString(R.string.lbl_no_bookmarks));
                hideList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reminders are kept as a JSON array string in preferences, not in the database. An empty
     * string, a null parse result or an empty array each show the no-reminders message.
     */
    public void getReminders() {
        TAG = "getReminders";

        try {
            reminderList = new ArrayList<>();
            String json = myPreferences.getSharedReminder();

            if (json.length() > 0) {
                // The TypeToken keeps the generic element type, so the JSON is parsed into
                // Reminder objects and not into generic maps.
                reminderList = (ArrayList<Reminder>) AppUtils.fromJson(json, new TypeToken<ArrayList<Reminder>>() {
                }.getType());

                if (reminderList != null) {
                    if (reminderList.size() > 0) {
                        setAdapter();
                        showList();
                    } else {
                        tv_message.setText(getString(R.string.lbl_no_reminders));
                        hideList();
                    }
                } else {
                    tv_message.setText(getString(R.string.lbl_no_reminders));
                    hideList();
                }
            } else {
                tv_message.setText(getString(R.string.lbl_no_reminders));
                hideList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getBookMarks, but it fills notesList from the database's notes table and uses
     * the no-notes message.
     */
    public void getNotes() {
        TAG = "getNotes";

        try {
            notesList = new ArrayList<>();
            notesList = db.getNotesList();

            if (notesList != null) {
                if (notesList.size() > 0) {
                    setAdapter();
                    showList();
                } else {
                    tv_message.setText(getString(R.string.lbl_no_notes));
                    hideList();
                }
            } else {
                tv_message.setText(getString(R.string.lbl_no_notes));
                hideList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * History loads asynchronously. The task calls onHistoryReceived, which stores the list and
     * calls setHistory to render it.
     */
    public void getHistory() {
        TAG = "getHistory";

        try {
            GetHistory task = new GetHistory(this);
            task.setHistoryListener(this);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other loaders it has no try block. An exception thrown while it runs from
     * onCreate is caught by onCreate's handler.
     */
    public void getQuotesCategory() {
        quotesCategoryList = new ArrayList<>();
        quotesCategoryList = db.getQuotesCategory();

        if (quotesCategoryList != null) {
            if (quotesCategoryList.size() > 0) {
                setAdapter();
                showList();
            } else {
                tv_message.setText(getString(R.string.lbl_no_quotes_category));
                hideList();
            }
        } else {
            tv_message.setText(getString(R.string.lbl_no_quotes_category));
            hideList();
        }
    }

    public void getQuotes() {
        quotesList = new ArrayList<>();
        // Quotes are fetched by the category name in strHeader. If that name was missing from the
        // intent, null is passed as the key.
        quotesList = db.getQuotes(strHeader);

        if (quotesList != null) {
            if (quotesList.size() > 0) {
                setAdapter();
                showList();
            } else {
                tv_message.setText(getString(R.string.lbl_no_quotes));
                hideList();
            }
        } else {
            tv_message.setText(getString(R.string.lbl_no_quotes));
            hideList();
        }
    }

    /**
     * Renders whatever onHistoryReceived stored, using the same show-or-message rule as the other
     * loaders.
     */
    public void setHistory() {
        TAG = "getHistory";

        try {
            if (historyList != null) {
                if (historyList.size() > 0) {
                    setAdapter();
                    showList();
                } else {
                    tv_message.setText(getString(R.string.lbl_no_history));
                    hideList();
                }
            } else {
                tv_message.setText(getString(R.string.lbl_no_history));
                hideList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showList and hideList always leave exactly one of the list and the message view visible.
     */
    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        tv_message.setVisibility(View.GONE);
    }

    public void hideList() {
        recyclerView.setVisibility(View.GONE);
        tv_message.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh adapter around the current list field for the type. The bookmarks, history,
     * quotes and category adapters get this activity as their click listener. The notes, reminder
     * and praises adapters get none.
     */
    public void setAdapter() {
        switch (type) {
            case AppUtils.TYPE_BOOKMARKS:
                BookmarksAdapter adapter = new BookmarksAdapter(this, verseList);
                adapter.setVerseItemListener(this);
                recyclerView.setAdapter(adapter);
                break;

            case AppUtils.TYPE_NOTES:
                NotesAdapter adapterNotes = new NotesAdapter(this, notesList);
                recyclerView.setAdapter(adapterNotes);
                break;

            case AppUtils.TYPE_REMINDER:
                ReminderAdapter adapterReminder = new ReminderAdapter(this, reminderList);
                recyclerView.setAdapter(adapterReminder);
                break;

            case AppUtils.TYPE_HISTORY:
                HistoryAdapter adapterHistory = new HistoryAdapter(this, historyList);
                adapterHistory.setVerseItemListener(this);
                recyclerView.setAdapter(adapterHistory);
                break;

            case AppUtils.TYPE_PRAISES:
                // The praises adapter is given the copy made by getPraiseListTemp.
                PraisesAdapter adapterPraises = new PraisesAdapter(this, praisesListTemp);
                recyclerView.setAdapter(adapterPraises);
                break;

            case AppUtils.TYPE_QUOTES:
                QuotesAdapter adapterQuotes = new QuotesAdapter(this, quotesList);
                adapterQuotes.setQuotesListener(this);
                recyclerView.setAdapter(adapterQuotes);
                break;

            case AppUtils.TYPE_QUOTES_CATEGORY:
                QuotesCategoryAdapter adapterQuotesCategory = new QuotesCategoryAdapter(this, quotesCategoryList);
                adapterQuotesCategory.setQuotesCategoryItemListener(this);
                recyclerView.setAdapter(adapterQuotesCategory);
                break;
        }
    }

    public void addNote() {
        // The dialog reports back through onResult, which reloads the notes when the result is
        // true.
        ad = new AddNotes(this, null, 0);
        ad.setAddNotesListener(this);
        ad.show();
    }

    public void addReminder() {
        // The dialog gets the current reminder list. When it reports back, onReminderAdded
        // rebuilds the list from preferences.
        ard = new AddReminder(this, reminderList);
        ard.setAddReminderListener(this);
        ard.show();
    }

    /**
     * position is the swiped row's adapter index. The row stays swiped away until the dialog's
     * answer either reloads the list or notifies the adapter.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        try {
            switch (type) {
                case AppUtils.TYPE_BOOKMARKS:
                    showDeleteBookMark(position);
                    break;

                case AppUtils.TYPE_NOTES:
                    showOptions(position);
                    break;

                case AppUtils.TYPE_REMINDER:
                    showDeleteReminder(position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the bookmark so onConfirmed can delete it after the dialog closes. An out-of-range
     * position throws inside the try block, so no dialog is shown.
     */
    public void showDeleteBookMark(int position) {
        TAG = "showDeleteBookMark";

        try {
            verseItem = verseList.get(position);

            String strMessage = getString(R.string.msg_delete_verse);
            String strPosButton = getString(R.string.lbl_yes);
            String strNegButton = getString(R.string.lbl_no);

            cd = new ConfirmDialog(this);
            cd.setMessage(strMessage);
            cd.setPositiveText(strPosButton);
            cd.setNegativeText(strNegButton);
            cd.setConfirmDialogListener(this);
            cd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notes get an option dialog, not a direct delete prompt. It receives both listeners, so a
     * deletion arrives at onConfirmed and an edit arrives at onResult.
     */
    public void showOptions(int position) {
        TAG = "showDeleteNote";

        try {
            notesItem = notesList.get(position);

            od = new OptionDialog(this);
            od.setConfirmDialogListener(this);
            od.setAddNotesListener(this);
            od.setNotesItem(notesItem);
            od.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the index is stored. removeReminder later removes by this index from reminderList.
     */
    public void showDeleteReminder(int position) {
        TAG = "showDeleteReminder";

        try {
            reminderPosition = position;

            String strMessage = getString(R.string.msg_delete_reminder);
            String strPosButton = getString(R.string.lbl_yes);
            String strNegButton = getString(R.string.lbl_no);

            cd = new ConfirmDialog(this);
            cd.setMessage(strMessage);
            cd.setPositiveText(strPosButton);
            cd.setNegativeText(strNegButton);
            cd.setConfirmDialogListener(this);
            cd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a yes, bookmarks and notes are deleted and then re-read right away. Reminders are
     * reloaded later, by SaveReminder.onPostExecute, once the new JSON has been written.
     */
    @Override
    public void onConfirmed(boolean isConfirmed) {

        if (isConfirmed) {
            switch (type) {
                case AppUtils.TYPE_BOOKMARKS:
                    removeBookMark();
                    getBookMarks();
                    break;

                case AppUtils.TYPE_NOTES:
                    removeNote();
                    getNotes();
                    break;

                case AppUtils.TYPE_REMINDER:
                    removeReminder();
                    break;
            }
        } else {
            // Declined: the swiped row is drawn back in place
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A true result from the add or edit note dialog re-reads the notes from the database.
     */
    @Override
    public void onResult(boolean isResult) {
        if (isResult) {
            getNotes();
        }
    }

    /**
     * Reloads from preferences whatever the flag says, so the screen always reflects the stored
     * JSON.
     */
    @Override
    public void onReminderAdded(boolean isAdded) {
        getReminders();
    }

    /**
     * Passes db.setBookMark a Verse that carries only the swiped item's bookmark id and an empty
     * verse id. Any exception is ignored, and onConfirmed still reloads the list afterwards.
     */
    public void removeBookMark() {
        TAG = "removeBookMark";

        try {
            Verse verse = new Verse();
            verse.setVerseId("");
            verse.setBookMarkId(verseItem.getBookMarkId());

            db.setBookMark(verse);
        } catch (Exception e) {
        }
    }

    public void removeNote() {
        TAG = "removeNote";

        try {
            // The note id is held as a string and parsed here. A parse failure is caught and
            // ignored, so neither the delete nor the toast happens.
            db.DeleteNotes(Integer.parseInt(notesItem.getNoteId()));
            Toast.makeText(this, getString(R.string.msg_note_deleted), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Removes the reminder from memory, then writes the whole list back as JSON on a background
     * task. For example, with reminders [A, B, C] and a swipe at position 1, [A, C] is saved. The
     * toast appears before the save finishes.
     */
    public void removeReminder() {
        TAG = "removeReminder";
        try {
            reminderList.remove(reminderPosition);
            String message = getString(R.string.msg_reminder_deleted);
            new SaveReminder(reminderList).execute();
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Saves the first fully visible row so reloadUIAppearance can scroll back to it when this
     * screen resumes. This has to happen before ReadBook opens.
     */
    @Override
    public void onVerseItemClicked(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        lastFirstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        gotoReadBookPage(position);
    }

    /**
     * Converts a verse's 1-based book id to a 0-based index in the old-then-new book order and
     * stores the navigation target in preferences. With N old-testament books, index N, the first
     * new book, gets display position 0 and actual position N + 2. Index 0 gets display 0 and
     * actual 1.
     */
    public void gotoReadBookPage(int position) {
        TAG = "gotoReadBookPage";

        // History rows are read from historyList, bookmarks from verseList
        Verse verse = (type == AppUtils.TYPE_HISTORY ? historyList : verseList).get(position);

        // A bookId that does not parse as an integer throws NumberFormatException here. No try
        // block in this method catches it.
        int bookId = Integer.parseInt(verse.getBookId()) - 1;

        if (bookId >= oldBooks.length) {
            myPreferences.setOld(false);

            myPreferences.setDisplayBookPosition(bookId - oldBooks.length);
            myPreferences.setActualBookPosition(bookId + 2);
        } else if (bookId < oldBooks.length) {
            myPreferences.setOld(true);

            myPreferences.setDisplayBookPosition(bookId);
            myPreferences.setActualBookPosition(bookId + 1);
        }

        int chapter = Integer.parseInt(verse.getChapterId());
        myPreferences.setSharedChapterPosition(chapter);

        // The verse position is read from getVersion() on the Verse.
        int verseId = Integer.parseInt(verse.getVersion());
        myPreferences.setSharedVersePosition(verseId);

        // No extras are added, so the target book, chapter and verse reach ReadBook only through
        // the preference values written above.
        Intent intent = new Intent(this, ReadBook.class);
        startActivity(intent);
    }

    /**
     * Replaces the history list with the task's result and renders it.
     */
    @Override
    public void onHistoryReceived(ArrayList<Verse> historyList) {
        TAG = "onHistoryReceived";
        this.historyList = historyList;

        setHistory();
    }

    /**
     * Requests a new banner ad on each resume unless the app is ad-free. If adview has not been
     * created yet, the resulting exception is caught and ignored.
     */
    private void RefreshAds() {
        try {
            if (MiddlewareInterface.bAdFree) {
                return;
            }
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adview.loadAd(adRequest.build());
        } catch (Exception e) {
        }
    }

    /**
     * Copies praisesList element by element into a new list. The Praises objects are shared, but
     * changes to the list itself do not reach praisesList.
     */
    private ArrayList<Praises> getPraiseListTemp() {
        ArrayList<Praises> list = new ArrayList<>();

        for (int i = 0; i < praisesList.size(); i++) {
            list.add(praisesList.get(i));
        }
        return list;
    }

    /**
     * Opens a new CommonList in quotes mode, with the tapped category's name as both header and
     * query key.
     */
    private void showQuotes(int position) {
        try {
            Intent intent = new Intent(this, CommonList.class);
            intent.putExtra(AppUtils.B_COMMON_LIST_TYPE, AppUtils.TYPE_QUOTES);
            intent.putExtra(AppUtils.B_COMMON_HEADER, quotesCategoryList.get(position).getCategory());
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The same book mapping as gotoReadBookPage(int), but bookPosition is already 0-based. Chapter
     * and verse come from the quote at quotePosition in quotesList.
     */
    public void gotoReadBookPage(int bookPosition, int quotePosition) {
        TAG = "gotoReadBookPage";

        if (bookPosition >= oldBooks.length) {
            myPreferences.setOld(false);

            myPreferences.setDisplayBookPosition(bookPosition - oldBooks.length);
            myPreferences.setActualBookPosition(bookPosition + 2);
        } else if (bookPosition < oldBooks.length) {
            myPreferences.setOld(true);

            myPreferences.setDisplayBookPosition(bookPosition);
            myPreferences.setActualBookPosition(bookPosition + 1);
        }

        myPreferences.setSharedChapterPosition(Integer.parseInt(quotesList.get(quotePosition).getChapter()));

        // A verse range such as "3-5" opens at its first verse
        String strVerse = quotesList.get(quotePosition).getVerse();
        // For example, "12" is used as it is, and "3-5" is split and gives "3".
        String firstVerse = strVerse.contains("-") ? strVerse.split("-")[0] : strVerse;
        myPreferences.setSharedVersePosition(Integer.parseInt(firstVerse));

        Intent intent = new Intent(this, ReadBook.class);
        // B_IS_FROM_WORD is sent as false, unlike the verse path, which sends no extras.
        intent.putExtra(AppUtils.B_IS_FROM_WORD, false);
        startActivity(intent);
    }

    /**
     * Waits 300 ms before smoothly scrolling to the row. The no-argument Handler posts to the
     * looper of the calling thread, which here is the UI thread.
     */
    public void updateRecyclerView(final int selectedPosition) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(selectedPosition);
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity pauses, and on destroy it is destroyed before
        // super.onDestroy. Both steps are skipped when no ad view was created.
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

    @Override
    public void onHistorySaved() {
    }

    /**
     * Stores the task's list, gives the adapter a copy and shows it. Unlike the other loaders
     * there is no empty check, so an empty result shows an empty list and no message.
     */
    @Override
    public void onPraisesReceived(ArrayList<Praises> list) {
        praisesList = list;
        praisesListTemp = getPraiseListTemp();
        setAdapter();
        showList();
    }

    /**
     * Praise n is the list's row n - 1.
     */
    @Override
    public void onPraisesSearchReceived(int position) {
        // For example, praise 25 scrolls to row 24, after the 300 ms delay in updateRecyclerView.
        updateRecyclerView(position - 1);
    }

    @Override
    public void onQuotesCategoryClicked(int position) {
        showQuotes(position);
    }

    /**
     * The adapter passes the quote's position; getBookId gives its book's number, counted from 1.
     */
    @Override
    public void onQuotesItemClicked(int parentId) {
        // Subtracting 1 turns the book number into the 0-based index gotoReadBookPage expects. For
        // example, a book number of 40 becomes index 39. parentId is also passed on as the quote's
        // position in quotesList.
        gotoReadBookPage(db.getBookId(quotesList.get(parentId).getBook()) - 1, parentId);
    }

    /**
     * Serializes the reminder list to JSON off the UI thread, stores it in preferences, then
     * reloads the screen. The constructor argument replaces the initial empty list, so data refers
     * to the same list as reminderList.
     */
    private class SaveReminder extends AsyncTask<Void, Void, Void> {
        private ArrayList<Reminder> data = new ArrayList<>();

        public SaveReminder(ArrayList<Reminder> data) {
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Gson gson = new Gson();
            // The stored string is a JSON array of Reminder objects, which getReminders parses
            // back with the same Gson element type.
            String json = gson.toJson(data);

            if (myPreferences != null) {
                myPreferences.setSharedReminder(json);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the write finishes. It re-reads the list from
            // preferences, so the screen shows what was actually stored.
            getReminders();
        }
    }
}
