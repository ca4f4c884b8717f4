/*
 * Shows the Bible's book list as a full-screen page, styled from saved preferences, with a banner
 * ad unless the app is ad-free. onCreate starts the ad load, reads resources, finds views, applies
 * the look, and then builds a list of a header row, the old books, a second header and the new
 * books. Tapping a book records the scroll position, converts the list position into a testament
 * flag and an index within that testament, stores these in preferences and opens ReadBook.
 * onResume reapplies the look and restores the scroll position, and the pause and destroy
 * callbacks are passed on to the ad view.
 */
package com.gallavan.tamilbible;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.adapter.BooksAdapter;
import com.gallavan.tamilbible.listeners.BookItemListener;
import com.gallavan.tamilbible.model.Book;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/**
 * Acts as its own BookItemListener, so the adapter reports taps back to onBookItemClicked here.
 */
public class Books extends AppCompatActivity implements BookItemListener {
    public static String MODULE = "Books";
    public static String TAG = "";
    private LinearLayout ll_books;
    private MyPreferences myPreferences;
    private Font font;
    private Typeface typeface;
    private TextView tv_header, tv_right_icon, tv_left_icon;
    private int colorWhite;
    private int colorBlack;
    private int bgColor;
    private int fontSize;
    private boolean textColorWhite;
    private boolean verseSeparator;
    private ArrayList<Book> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private String[] oldBooks,newBooks;
    /**
     * Paired by index with the old_testamente string array; populateData reads one entry per book
     * name, so this array must be at least as long as that resource.
     */
    String[] oldBooksCount = {"50","40","27","36","34","24","21","4","31","24","22","25","29","36","10","13","10","42","150","31","12","8","66","52","5","48","12","14","3","9","1","4","7","3","3","3","2","14","4"};
    /**
     * Paired by index with the new_testamente string array in the same way.
     */
    String[] newBooksCount = {"28","16","24","21","28","16","16","13","6","6","4","4","5","3","6","4","3","1","13","5","5","3","5","1","1","1","22"};
    /**
     * Saved on each book tap and used by reloadUIAppearance on resume to scroll the list back to
     * where the user left it.
     */
    private int lastFirstVisiblePosition=0;

    private AdView adview;
    private LinearLayout linearad;

    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.books_list);
        // The ad load is started first, but the banner itself is only built once the container is
        // laid out.
        loadBanner();
        initializeVariables();
        initializeViews();
        // The adapter is still null here because setProperties creates it afterwards, so this call
        // only styles the header, background and dividers.
        reloadUIAppearance();
        setProperties();
    }

    private void loadBanner() {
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
     * When the app is ad-free, adview stays null, which the lifecycle methods below check for.
     */
    private void loadBannerView() {
        if (MiddlewareInterface.bAdFree)
            return;
        adview = new AdView(this);
        adview.setAdUnitId(getResources().getString(R.string.add_mob_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adview);
        AdSize adSize = getAdSize();
        adview.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        adview.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // This reads zero if the container has not been measured yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }


        // The banner API takes its width in density-independent pixels, for example 1080 px at
        // density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    public void initializeVariables() {
        TAG = "initializeVariables";
        myPreferences = new MyPreferences(this);
        colorWhite = getResources().getColor(R.color.colorWhite);
        colorBlack = getResources().getColor(R.color.colorBlack);
        layoutManager = new LinearLayoutManager(this);
        oldBooks = getResources().getStringArray(R.array.old_testamente);
        newBooks = getResources().getStringArray(R.array.new_testamente);
    }
    public void initializeViews() {
        TAG = "initializeViews";
        ll_books = findViewById(R.id.ll_books);
        tv_header = findViewById(R.id.tv_header);
        tv_left_icon = findViewById(R.id.tv_left_icon);
        tv_right_icon = findViewById(R.id.tv_right_icon);

        recyclerView = findViewById(R.id.recyclerView);
    }

    public void reloadUIAppearance() {
        TAG = "reloadUIAppearance";
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        bgColor = MyPreferences.bgColor;
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;

        // Header text is white or black, chosen by the same preference that chooses the divider
        // drawable below.
        int textcolor = textColorWhite?colorWhite:colorBlack;
        verseSeparator = MyPreferences.verseSeparator;


        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);

        ll_books.setBackgroundColor(bgColor);
        tv_header.setTypeface(typeface);
        tv_header.setTextColor(textcolor);
        tv_header.setText(getString(R.string.lbl_bible));

        recyclerView.setLayoutManager(layoutManager);

        Drawable drawableWhite = ContextCompat.getDrawable(this, R.drawable.list_divider_white);
        Drawable drawableBlack = ContextCompat.getDrawable(this, R.drawable.list_divider_black);

        Drawable passStyle = textColorWhite ? drawableWhite:drawableBlack;
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(passStyle);

        // All decorations are removed in both branches, so repeated calls from onResume never
        // stack dividers, and at most one is present when separators are on.
        if (verseSeparator) {
            // Drop the divider of an earlier call so that only one stays
            while(recyclerView.getItemDecorationCount()>0)
            {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(itemDecorator);
        }
        else
        {
            while(recyclerView.getItemDecorationCount()>0)
            {
                recyclerView.removeItemDecorationAt(0);
            }
        }
        // On resume the adapter already exists, so it restyles its rows, is set again to rebind
        // them, and the list jumps back to the position saved on the last tap.
        BooksAdapter adapter = (BooksAdapter)recyclerView.getAdapter();
        if (adapter != null) {
            adapter.applyStyle();
            recyclerView.setAdapter(adapter);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(lastFirstVisiblePosition, 0);
        }
    }

    public void setProperties() {
        TAG = "setProperties";

        tv_right_icon.setVisibility(View.GONE);
        // The back arrow is drawn as a glyph from the icon font rather than as an image.
        tv_left_icon.setTypeface(font.getImageFont());
        tv_left_icon.setText(getString(R.string.icon_18back));
        tv_left_icon.setTextColor(colorWhite);

        tv_left_icon.setOnClickListener(backClickListener);
        populateData();
        setAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadUIAppearance();
        if (adview != null) {
            adview.resume();
        }
        RefreshAds();
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_left_icon) {
                finish();
            }
        }
    };

    public void populateData() {
        TAG = "populateData";
        // The list is rebuilt from scratch, so calling this again does not duplicate rows.
        data = new ArrayList<>();
        Book oldHeader = new Book();
        oldHeader.setHeaderTitle(getString(R.string.lbl_old_testament));
        oldHeader.setHeader(true);
        data.add(oldHeader);

        // Each book row gets its name from the resource array and its count from oldBooksCount at
        // the same index.
        for (int i =0; i<oldBooks.length;i++) {
            Book oldBook = new Book();
            oldBook.setCount(oldBooksCount[i]);
            oldBook.setBookName(oldBooks[i]);
            oldBook.setHeader(false);
            data.add(oldBook);
        }
        Book newHeader = new Book();
        newHeader.setHeaderTitle(getString(R.string.lbl_new_testament));
        newHeader.setHeader(true);
        data.add(newHeader);

        for (int i =0; i<newBooks.length;i++) {
            Book newBook = new Book();
            newBook.setCount(newBooksCount[i]);
            newBook.setBookName(newBooks[i]);
            newBook.setHeader(false);
            data.add(newBook);
        }
    }


    public void setAdapter() {
        // The adapter keeps this list as built by populateData, headers included, so positions it
        // reports count the header rows.
        BooksAdapter adapter = new BooksAdapter(this,data);
        adapter.setBookItemListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBookItemClicked(int position) {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Captured before leaving the screen, so that the next onResume can scroll back here.
        lastFirstVisiblePosition = llm.findFirstCompletelyVisibleItemPosition();
        gotoReadBookPage(position);
    }

    public void gotoReadBookPage(int position) {
        int li = 0;
        // List positions: 0 is the old testament header, then the old books,
        // then the new testament header, then the new books
        if (position > oldBooks.length) {
            myPreferences.setOld(false);
            li = position - (oldBooks.length+2);
        }else if (position <= oldBooks.length) {
            myPreferences.setOld(true);
            // The first old book sits at position 1 after the header, so position 1 becomes index
            // 0.
            li = position - 1 ;
        }
        myPreferences.setDisplayBookPosition(li);
        // The raw list position is stored alongside the per-testament index.
        myPreferences.setActualBookPosition(position);
        // Chapter and verse are reset, so the reader opens the chosen book at its beginning.
        myPreferences.setSharedChapterPosition(0);
        myPreferences.setSharedVersePosition(0);
        Intent i = new Intent(Books.this, ReadBook.class);
        startActivity(i);
    }

    private void RefreshAds() {
        try {
            // The catch below also swallows any failure here, such as adview still being null
            // because the posted banner load has not run yet.
            if (MiddlewareInterface.bAdFree) return;
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        }catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        // adview is null when the app is ad-free or the banner was never built, hence the check
        // here and in onDestroy.
        if (adview != null) {
            adview.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adview != null) {
            adview.destroy();
        }
        super.onDestroy();
    }
}
