/*
 * Searches the verse database for a word within old testament, new testament or all books, lists
 * the matches with each occurrence colour-tagged, and opens ReadBook at a tapped verse. onCreate
 * runs loadBanner, initializeVariables, initializeViews, reloadUIAppearance and setProperties in
 * that order, as later steps use the resources, views and font set by earlier ones. The search
 * icon starts SearchWord, which fills the shared data list in the background and then binds a
 * WordSearchAdapter. The radio group sets bookType for the query, and onResume reapplies stored
 * appearance and requests a new banner ad.
 */
package com.gallavan.tamilbible;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.adapter.WordSearchAdapter;
import com.gallavan.tamilbible.listeners.VerseItemListener;
import com.gallavan.tamilbible.model.Verse;
import com.gallavan.tamilbible.utils.AppUtils;
import com.gallavan.tamilbible.widgets.PresetRadioButton;
import com.gallavan.tamilbible.widgets.PresetRadioGroup;
import com.gallavan.tamilbible.widgets.ProgressDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordSearch extends AppCompatActivity implements VerseItemListener {
    public static String TAG = "";
    public static String MODULE = "WordSearch";
    private LinearLayout ll_word_search, linearad;
    private TextView tv_header, tv_left_icon, tv_right_icon, tv_search;
    private FrameLayout adContainerView;
    private RecyclerView recyclerView;
    private PresetRadioButton rad_btn_old, rad_btn_new, rad_btn_all;
    private PresetRadioGroup radioGroup;
    private EditText et_search;
    private ProgressDialog pd;
    /**
     * Current search results, replaced wholesale by populateData and read by index in setAdapter,
     * onVerseItemClicked and gotoReadBookPage.
     */
    private ArrayList<Verse> data = new ArrayList<>();
    private boolean verseSeparator;
    private MyPreferences myPreferences;
    private DataBaseHelper db;
    private RecyclerView.LayoutManager layoutManager;
    private Font font;
    private Typeface typeface;
    private String strColorWhite, strColorBlack, strEndTag,strColorGreen;
    private String[] oldBooks, newBooks;
    /**
     * bookType is 0 for old, 1 for new and 2 for all books, set by _OnCheckedChangeListener;
     * lastFirstVisiblePosition is saved on a verse tap and restored by reloadUIAppearance.
     */
    private int lastFirstVisiblePosition = 0, bgColor, fontSize, screenWidth, bookType = 0, colorWhite, colorBlack;
    private boolean textColorWhite;
    private Drawable drawableWhite, drawableBlack;
    /**
     * Verse numbers sharing the tapped verse's chapter id, rebuilt in onVerseItemClicked and sent
     * to ReadBook.
     */
    private ArrayList<Integer> samePositions = new ArrayList<>();
    private AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";

        // An exception in any step is printed and swallowed, and the steps after it in this
        // sequence do not run.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Window features have to be requested before setContentView, so this order matters.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.word_search);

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

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);
// Since we're loading the banner based on the adContainerView size, we need to wait until it is laid out
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBannerView();
            }
        });
    }

    private void loadBannerView() {
        // In ad-free mode no banner is created and adview stays null, which is why onResume,
        // onPause and onDestroy check it and RefreshAds returns early.
        if (MiddlewareInterface.bAdFree)
            return;
        // Create a new ad view.
        adview = new AdView(this);
        adview.setAdUnitId(getResources().getString(R.string.add_mob_id));
        // Any earlier view in the container is removed so only this banner is shown.
        adContainerView.removeAllViews();
        adContainerView.addView(adview);

        // Specify an ad size.
        AdSize adSize = getAdSize();
        adview.setAdSize(adSize);
        // Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
    }

    /**
     * Determine the container width to use for the ad width.
     * If the ad hasn't been laid out, default to the full screen width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float densityDpi = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixel width becomes density-independent width: a 1080 px container at density 3.0 gives
        // 360, the width the adaptive banner size is computed for.
        int adWidth = (int) (adWidthPixels / densityDpi);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    public void initializeVariables() {
        TAG = "initializeVariables";

        try {
            // Resources and helpers needed by the later setup steps and by the search; colours and
            // dividers are resolved once here and reused.
            db = new DataBaseHelper(this);
            myPreferences = new MyPreferences(this);
            colorWhite = getResources().getColor(R.color.colorWhite);
            colorBlack = getResources().getColor(R.color.colorBlack);
            layoutManager = new LinearLayoutManager(this);

            oldBooks = getResources().getStringArray(R.array.old_testamente);
            newBooks = getResources().getStringArray(R.array.new_testamente);
            drawableWhite = ContextCompat.getDrawable(this, R.drawable.list_divider_white);
            drawableBlack = ContextCompat.getDrawable(this, R.drawable.list_divider_black);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Screen width in pixels, used by setProperties to size the three radio buttons.
            screenWidth = displayMetrics.widthPixels;
            // Start tags that populateData wraps around each matched word; strEndTag closes them.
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
            tv_left_icon = (TextView) findViewById(R.id.tv_left_icon);
            tv_right_icon = (TextView) findViewById(R.id.tv_right_icon);
            radioGroup = (PresetRadioGroup) findViewById(R.id.radioGroup);
            rad_btn_old = (PresetRadioButton) findViewById(R.id.rad_btn_old);
            rad_btn_new = (PresetRadioButton) findViewById(R.id.rad_btn_new);
            rad_btn_all = (PresetRadioButton) findViewById(R.id.rad_btn_all);
            et_search = (EditText) findViewById(R.id.et_search);
            tv_search = (TextView) findViewById(R.id.tv_search);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadUIAppearance() {
        TAG = "reloadUIAppearance";

        try {
            // Values come from static MyPreferences fields, so each call picks up changes made on
            // other screens; onResume calls this again for that reason.
            font = MyApplication.getInstance().getFontInstance();
            typeface = font.getSelectedFont(MyPreferences.font);
            bgColor = MyPreferences.bgColor;
            fontSize = MyPreferences.fontSize;
            textColorWhite = MyPreferences.textColorWhite;
            int textColor = textColorWhite ? colorWhite : colorBlack;
            verseSeparator = MyPreferences.verseSeparator;

            ll_word_search.setBackgroundColor(bgColor);
            tv_header.setTypeface(typeface);
            tv_header.setTextColor(textColor);
            rad_btn_old.setTextTypeface(typeface);
            rad_btn_new.setTextTypeface(typeface);
            rad_btn_all.setTextTypeface(typeface);
            et_search.setTypeface(typeface);
            et_search.setTextColor(textColor);

            Drawable divider = textColorWhite ? drawableWhite : drawableBlack;
            DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(divider);

            if (verseSeparator) {
                // The divider added on an earlier call is replaced, so dividers don't stack.
                AppUtils.removeDividers(recyclerView);
                recyclerView.addItemDecoration(itemDecorator);
            } else {
                // With separators off, every item decoration is removed, one at a time from index
                // 0.
                while (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
            }

            /*Reapply the current style to the existing adapter and restore the scroll position*/
            WordSearchAdapter adapter = (WordSearchAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.applyStyle();
                // Setting the same adapter again makes the list rebind every row with the new
                // style; the scroll goes back to the position saved in onVerseItemClicked, which
                // is 0 before any tap.
                recyclerView.setAdapter(adapter);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(lastFirstVisiblePosition, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProperties() {
        TAG = "setProperties";

        tv_header.setText(getString(R.string.lbl_word_search));
        tv_right_icon.setVisibility(View.GONE);
        // Icon glyphs use the separate image font, not the reading typeface.
        tv_left_icon.setTypeface(font.getImageFont());
        tv_left_icon.setText(getString(R.string.icon_18back));
        tv_left_icon.setTextColor(colorWhite);
        rad_btn_old.setIndicatorTypeface(font.getImageFont());
        rad_btn_new.setIndicatorTypeface(font.getImageFont());
        rad_btn_all.setIndicatorTypeface(font.getImageFont());
        tv_search.setTypeface(font.getImageFont());

        rad_btn_old.setTextColor(colorWhite);
        rad_btn_new.setTextColor(colorWhite);
        rad_btn_all.setTextColor(colorWhite);
        tv_search.setTextColor(colorWhite);

        // Each radio button gets a third of the screen minus an offset: at 1080 px on an xxhdpi
        // screen that is 360 - 48 = 312 px; the second and third buttons also get a 16 px left
        // margin.
        int offsetValue = getValueToSubtract(AppUtils.getDeviceDensityString(this));
        int width = (screenWidth / 3) - offsetValue;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rad_btn_old.getLayoutParams();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rad_btn_new.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rad_btn_all.getLayoutParams();
        params.width = width;
        params1.width = width;
        params2.width = width;
        params1.leftMargin = 16;
        params2.leftMargin = 16;
        rad_btn_old.setLayoutParams(params);
        rad_btn_new.setLayoutParams(params1);
        rad_btn_all.setLayoutParams(params2);

        // The listener is attached only after these checks, so they leave bookType at its initial
        // 0, which matches the final check on rad_btn_old.
        radioGroup.clearCheck();
        radioGroup.check(R.id.rad_btn_old);
        radioGroup.check(R.id.rad_btn_new);
        radioGroup.check(R.id.rad_btn_all);
        radioGroup.check(R.id.rad_btn_old);
        tv_left_icon.setOnClickListener(_OnClickListener);
        radioGroup.setOnCheckedChangeListener(_OnCheckedChangeListener);
        tv_search.setOnClickListener(_OnClickListener);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.hideKeyboardFrom(this, et_search);
    }

    /**
     * Maps a density name to a pixel offset. xxhdpi and xxxhdpi give 48, and every other case
     * gives 32, including a name matching no case (value stays -1) and an exception such as
     * switching on a null string. The other per-density values only feed that test.
     */
    public int getValueToSubtract(String density) {
        int value = -1;

        try {
            switch (density) {
                case AppUtils.SCREEN_DENSITY_XXXHDPI: {
                    value = 5;
                    break;
                }
                case AppUtils.SCREEN_DENSITY_XXHDPI: {
                    value = 4;
                    break;
                }
                case AppUtils.SCREEN_DENSITY_XHDPI: {
                    value = 3;
                    break;
                }
                case AppUtils.SCREEN_DENSITY_HDPI: {
                    value = 2;
                    break;
                }
                case AppUtils.SCREEN_DENSITY_MDPI: {
                    value = 1;
                    break;
                }
                case AppUtils.SCREEN_DENSITY_LDPI: {
                    value = 0;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 32;
        }

        if (value == 4 || value == 5) {
            return 48;
        }

        return 32;
    }

    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The back icon and the search icon share this listener and are told apart by view id.
            switch (view.getId()) {
                case R.id.tv_left_icon: {
                    finish();
                    break;
                }
                case R.id.tv_search: {
                    AppUtils.hideKeyboardFrom(WordSearch.this, et_search);
                    // The text is read at tap time and passed to the query as is, even when empty.
                    String strWord = et_search.getText().toString();
                    new SearchWord(strWord).execute();
                    break;
                }
            }
        }
    };

    PresetRadioGroup.OnCheckedChangeListener _OnCheckedChangeListener = new PresetRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(View group, View newFocus, boolean isFocused, int checkedId) {
            // Only calls with isFocused true change bookType; an id outside the three cases leaves
            // it unchanged.
            if (isFocused) {
                switch (checkedId) {
                    case R.id.rad_btn_old: {
                        bookType = 0;
                        break;
                    }
                    case R.id.rad_btn_new: {
                        bookType = 1;
                        break;
                    }
                    case R.id.rad_btn_all: {
                        bookType = 2;
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        reloadUIAppearance();
        // adview is null until the posted loadBannerView has run, and stays null in ad-free mode.
        if (adview != null) {
            adview.resume();
        }
        RefreshAds();
    }

    /**
     * Runs the database query off the UI thread: onPreExecute shows a progress dialog, and
     * onPostExecute dismisses it and binds the results, so the adapter is built only after
     * populateData returns.
     */
    private class SearchWord extends AsyncTask<Void, Void, Void> {
        private String strWord = "";

        public SearchWord(String strWord) {
            this.strWord = strWord;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(WordSearch.this);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            populateData(strWord);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();
            setAdapter();
        }
    }

    public void populateData(String strWord) {
        TAG = "populateData";

        try {
            data = new ArrayList<>();
            // The query filters by bookType (0 old, 1 new, 2 all) and the word; the list it
            // returns replaces the empty one assigned just above.
            data = db.geVerseByWord(bookType, strWord);

            for (int i = 0; i < data.size(); i++) {
                Verse verse = data.get(i);
                String stringToFind = verse.getNKJ();
                String stringToInsert = "";

                // Tag colour: green on a black background; otherwise black tags when the text is
                // white and white tags when it is black.
                if (textColorWhite) {
                    stringToInsert = bgColor == Color.BLACK ? strColorGreen : strColorBlack;
                } else if (!textColorWhite) {
                    stringToInsert = bgColor == Color.BLACK ? strColorGreen : strColorWhite;
                }

                // Highlight every case-insensitive occurrence of the search word, kept as the
                // verse has it ("$0")
                verse.setNKJ(stringToFind.replaceAll("(?i)" + Pattern.quote(strWord),
                        Matcher.quoteReplacement(stringToInsert) + "$0" + Matcher.quoteReplacement(strEndTag)));
                // With the word "love", "Love one another" becomes start tag + "Love" + end tag +
                // " one another"; Pattern.quote makes characters such as "." match literally, and
                // the changed verse is written back at its index.
                data.set(i, verse);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // After an exception the partly built data is kept, and the dialog is still dismissed
        // here.
        if (pd != null) {
            pd.dismiss();
        }
    }

    public void setAdapter() {
        // The adapter gets the search text alongside the tagged verses.
        WordSearchAdapter adapter = new WordSearchAdapter(this, data, et_search.getText().toString());
        adapter.setVerseItemListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onVerseItemClicked(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Saved so reloadUIAppearance can scroll back here when this screen resumes; it is -1 when
        // no row is fully visible.
        lastFirstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        // Chapter ids are stored as strings and parsed; a non-numeric value throws
        // NumberFormatException, which is not caught here.
        int chapterId = Integer.parseInt(data.get(position).getChapterId());
        // Collects the verse numbers of every result in the tapped verse's chapter id, afresh for
        // each tap. The list is passed to ReadBook as B_SAME_POSITIONS.
        samePositions = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (chapterId == Integer.parseInt(data.get(i).getChapterId())) {
                samePositions.add(Integer.parseInt(data.get(i).getVersion()));
            }
        }

        gotoReadBookPage(position);
    }

    public void gotoReadBookPage(int position) {
        TAG = "gotoReadBookPage";

        Verse verse = data.get(position);
        // Book ids start at 1, so bookPosition is zero-based.
        int bookPosition = Integer.parseInt(verse.getBookId()) - 1;

        // Books past the end of oldBooks are new testament, the rest old testament
        if (bookPosition >= oldBooks.length) {
            myPreferences.setOld(false);
            myPreferences.setDisplayBookPosition(bookPosition - oldBooks.length);
            myPreferences.setActualBookPosition(bookPosition + 2);
        } else if (bookPosition < oldBooks.length) {
            myPreferences.setOld(true);
            myPreferences.setDisplayBookPosition(bookPosition);
            myPreferences.setActualBookPosition(bookPosition + 1);
        }

        // The chapter and verse go to ReadBook through MyPreferences, like the book above, not
        // through the intent.
        myPreferences.setSharedChapterPosition(Integer.parseInt(verse.getChapterId()));
        myPreferences.setSharedVersePosition(Integer.parseInt(verse.getVersion()));
        Intent intent = new Intent(WordSearch.this, ReadBook.class);
        // The intent carries only the word-search flag, the search text and samePositions.
        intent.putExtra(AppUtils.B_IS_FROM_WORD, true);
        intent.putExtra(AppUtils.B_SEARCH_WORD, et_search.getText().toString());
        intent.putExtra(AppUtils.B_SAME_POSITIONS, samePositions);
        startActivity(intent);
    }

    /**
     * Requests a fresh ad on every resume; any exception, including one from adview still being
     * null, is swallowed.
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

    // Pause the AdView along with the activity
    @Override
    public void onPause() {
        // The ad is paused before the activity's own pause, and below it is destroyed before the
        // activity's own destroy.
        if (adview != null) {
            adview.pause();
        }
        super.onPause();
    }

    // Destroy the AdView along with the activity
    @Override
    public void onDestroy() {
        if (adview != null) {
            adview.destroy();
        }
        super.onDestroy();
    }

}
