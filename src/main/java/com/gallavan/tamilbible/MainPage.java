/*
 * Runs the home screen: it builds the main menu grid from two parallel string arrays, sends each
 * tapped cell by position to another screen, and hosts a banner ad plus header icons for a verse
 * dialog and app sharing. onCreate runs setup in a fixed order, and any exception there is
 * swallowed, leaving the screen partly set up. Ads load once the container is laid out, are
 * requested again on resume and on each menu tap, and follow the activity's pause, resume and
 * destroy, all skipped under the ad-free flag. A second back press within two seconds closes the
 * task.
 */
package com.gallavan.tamilbible;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.adapter.MainMenuAdapter;
import com.gallavan.tamilbible.listeners.MainMenuListener;
import com.gallavan.tamilbible.listeners.UpdateBookMarkListener;
import com.gallavan.tamilbible.model.MainMenu;
import com.gallavan.tamilbible.utils.AppUtils;
import com.gallavan.tamilbible.widgets.HomeVerseDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class MainPage extends AppCompatActivity implements MainMenuListener, UpdateBookMarkListener {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    private Font font;
    private LinearLayout ll_main_page;
    private DataBaseHelper db;
    private Cursor gcursor;
    /**
     * Static, so the time survives a recreated activity; it starts at 0, so the first press only
     * shows the toast.
     */
    private static long back_pressed;
    private AdView adview;
    public static String MODULE = "MainPage";
    /**
     * Each method reassigns this static tag to its own name.
     */
    public static String TAG = "";
    private Typeface typeface;
    private RecyclerView recyclerView;
    private TextView tv_header, tv_left_icon, tv_right_icon;
    private static final int DIALOG_TASKING = 1;
    private RecyclerView.LayoutManager layoutManager;
    private MyPreferences myPreferences;
    private int fontSize, bgColor, textColor, colorWhite, colorBlack;
    private int flags = 0;
    private boolean textColorWhite;
    private UpdateBookMarkListener updateBookMarkListener;
    private HomeVerseDialog homeVerseDialog;
    /**
     * Stays "NA" if the package lookup fails, and it appears in the share text.
     */
    private String myVersionName = "NA";
    private FrameLayout adContainerView;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";
        try {
            // A window feature must be requested before setContentView, otherwise Android throws
            // and the catch skips the rest of setup.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.mainpage);
            loadBanner();
            initializeViews();
            initializeVariables();
            // reloadUIPreferences reads ll_main_page and myPreferences, so it must follow the two
            // previous calls, and setProperties needs the font loaded here, or the null font
            // throws inside the swallowed try.
            reloadUIPreferences();
            setProperties();
        } catch (Exception e) {
        }
    }

    private void loadBanner() {
        // The completion callback does nothing, and the banner load does not wait for it.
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

    private void loadBannerView() {
        // Under the ad-free flag adview stays null, which onResume, onPause and onDestroy check
        // before touching it.
        if (MiddlewareInterface.bAdFree)
            return;
        // Create a new ad view.
        adview = new AdView(this);
        adview.setAdUnitId(getString(R.string.add_mob_id));
        // Clearing first keeps a single ad view in the container if this runs again.
        adContainerView.removeAllViews();
        adContainerView.addView(adview);

        // Get Ad size
        AdSize adSize = getAdSize();

        // Set the ad size on the new ad view.
        adview.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adview.loadAd(adRequest);
    }

    public void initializeViews() {
        TAG = "initializeViews";
        try {
            ll_main_page = (LinearLayout) findViewById(R.id.ll_main_page);
            tv_header = (TextView) findViewById(R.id.tv_header);
            tv_left_icon = (TextView) findViewById(R.id.tv_left_icon);
            tv_right_icon = (TextView) findViewById(R.id.tv_right_icon);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initializeVariables() {
        TAG = "initializeVariables";
        try {
            db = new DataBaseHelper(this);
            myPreferences = new MyPreferences(this);
            colorWhite = getResources().getColor(R.color.colorWhite);
            colorBlack = getResources().getColor(R.color.colorBlack);
            // The menu grid has three columns.
            layoutManager = new GridLayoutManager(this, 3);
            final Context context = getApplicationContext();
            final PackageManager packageManager = context.getPackageManager();
            final String packageName = context.getPackageName();
            try {

                // Flags 0 asks only for basic package info; on failure myVersionName keeps "NA".
                myVersionName = packageManager.getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProperties() {
        TAG = "setProperties";
        tv_header.setText(getResources().getString(R.string.app_name));
        tv_header.setTypeface(font.getBaminiFont());
        tv_left_icon.setTypeface(font.getImageFont());
        tv_right_icon.setTypeface(font.getImageFont());
        tv_right_icon.setText(getString(R.string.icon_14share));
        tv_left_icon.setText(getString(R.string.icon_28dove));
        tv_header.setTextColor(colorWhite);
        recyclerView.setLayoutManager(layoutManager);
        tv_left_icon.setOnClickListener(_OnClickListener);
        tv_right_icon.setOnClickListener(_OnClickListener);
        // showGrid installs the adapter only after the layout manager is set.
        showGrid();
    }

    public void reloadUIPreferences() {
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(myPreferences.font);
        bgColor = myPreferences.bgColor;
        fontSize = myPreferences.fontSize;
        textColorWhite = myPreferences.textColorWhite;
        textColor = MyPreferences.textColorWhite ? colorWhite : colorBlack;
        // onResume calls this again, so a background colour changed in settings shows on return.
        ll_main_page.setBackgroundColor(myPreferences.bgColor);
    }

    private void showGrid() {
        TAG="showGrid";
        // The two arrays are parallel, and the loop runs over icons' length, so titles must be at
        // least as long. Each index becomes the position that showActivity switches on, so the
        // order here must match its cases.
        String[] icons=getResources().getStringArray(R.array.if_main_menu);
        String[] title=getResources().getStringArray(R.array.main_menu);
        ArrayList<MainMenu> list=new ArrayList<>();
        for (int i=0;i<icons.length;i++){
            MainMenu mainMenu=new MainMenu();
            mainMenu.setIcon(icons[i]);
            mainMenu.setText(title[i]);
            mainMenu.setType(0);
            // Only the entry whose title equals the quotes label gets type 1; all others keep 0.
            if(title[i].equals(getString(R.string.lbl_quotes)))
                mainMenu.setType(1);
            list.add(mainMenu);
        }
        // A fresh adapter is built on each call, so calling showGrid again rebuilds the whole
        // list.
        MainMenuAdapter adapter = new MainMenuAdapter(this, list);
        adapter.setMainMenuListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Result code 2 is set every time the activity starts.
            setResult(2, new Intent());
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadUIPreferences();
        if (adview != null) {
            adview.resume();
        }
        RefreshAds();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent intent) {
        // Only the result code is checked, not the request code; showSettings is the one caller
        // here that starts for a result, and a result of 1 rebuilds the grid.
        if (result == 1) {
            showGrid();
        }
    }

    protected void onActivityResult1(int request, int result, Intent intent) {
        if (result == 5) {
            callContinue();
        }
    }
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Width is in pixels and is 0 before layout.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The ad size API takes dp: for example, 1080 px at density 2.75 gives 392.7, which the
        // cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }
    /**
     * Issues a fresh request on the existing ad view. Before the posted loadBannerView runs,
     * adview is still null, and the exception this raises is swallowed by the catch.
     */
    private void RefreshAds() {
        try {

            if (MiddlewareInterface.bAdFree) {
                return;
            }
            AdRequest.Builder builder= new AdRequest.Builder();
            AdRequest adRequest=builder.build();
            adview.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    private void callContinue() {
        try {
            Intent intidactive = new Intent(MainPage.this, ReadBook.class);
            startActivity(intidactive);
        } catch (Exception ex) {
        }
    }

    private void callListView(int index) {

        try {
            Intent idList = new Intent(this, Books.class);
            Bundle b = new Bundle();
            // Books reads these extras; the menu passes its own flag and fixes pos at -1, spos at
            // 0 and a literal title.
            b.putInt("flag", index);
            b.putInt("pos", -1);
            b.putInt("spos", 0);
            b.putString("title", "title");
            idList.putExtras(b);

            startActivity(idList);
        } catch (Exception ex) {
        }
    }

    private void showNotes() {
        try {
            Intent idList = new Intent(this, CommonList.class);
            // The B_COMMON_LIST_TYPE value picks the list.
            idList.putExtra(AppUtils.B_COMMON_LIST_TYPE, AppUtils.TYPE_NOTES);
            startActivity(idList);
        } catch (Exception e) {
        }
    }

    private void showBookmark() {
        try {
            Intent idList = new Intent(this, CommonList.class);
            idList.putExtra(AppUtils.B_COMMON_LIST_TYPE, AppUtils.TYPE_BOOKMARKS);
            startActivity(idList);
        } catch (Exception e) {
        }
    }

    private void showSettings() {
        try {
            Bundle b = new Bundle();
            b.putInt("flag", 2);
            // The middleware resources are loaded before settings opens, and request code 1 routes
            // the settings result back to onActivityResult.
            AMI.loadresource(getApplicationContext());
            Intent idList = new Intent(this, Setting_new.class);
            idList.putExtras(b);
            startActivityForResult(idList, 1);
        } catch (Exception e) {
        }
    }

    private void showSearch() {
        try {
            Intent idList = new Intent(this, Search.class);
            startActivity(idList);
        } catch (Exception e) {
        }
    }

    /**
     * Same CommonList screen as notes and bookmarks, with only the list type changed.
     */
    private void showReminder() {
        try {
            Intent idList = new Intent(this, CommonList.class);
            idList.putExtra(AppUtils.B_COMMON_LIST_TYPE, AppUtils.TYPE_REMINDER);
            startActivity(idList);
        } catch (Exception e) {
        }
    }

    private void showThousandPraises() {
        try {
            Intent idList = new Intent(this, CommonList.class);
            idList.putExtra(AppUtils.B_COMMON_LIST_TYPE, AppUtils.TYPE_PRAISES);
            startActivity(idList);
        } catch (Exception e) {
        }
    }

    private void showQuotesCategory() {
        try {
            Intent idList = new Intent(this, CommonList.class);
            idList.putExtra(AppUtils.B_COMMON_LIST_TYPE, AppUtils.TYPE_QUOTES_CATEGORY);
            startActivity(idList);
        } catch (Exception e) {
        }
    }

    /**
     * One listener serves both header icons and dispatches on the view id.
     */
    View.OnClickListener _OnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_left_icon) {
                showHomeVerse();
            } else if (id == R.id.tv_right_icon) {
                shareApp();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // All steps share one try, so a failure in any step, such as db being null after a failed
        // setup, skips the steps after it.
        try {
            super.onDestroy();
            if (gcursor != null) {
                gcursor.close();
            }
            db.close();
            if (adview != null) {
                adview.destroy();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onMainMenuClicked(int position) {
        showActivity(position);
    }

    /**
     * Every menu tap first requests a new ad. Positions 0 to 10 each open one screen, and any
     * other position does nothing.
     */
    private void showActivity(int position) {
        RefreshAds();
        switch (position) {
            case 0:
                try {
                    callListView(2);
                } catch (Exception ex) {
                }
                break;

            case 1:
                try {
                    searchWords();
                } catch (Exception ex) {
                }
                break;

            case 2:
                try {
                    showSearch();
                } catch (Exception ex) {
                }
                break;

            case 3:
                try {
                    showBookmark();
                } catch (Exception ex) {
                }
                break;
            case 4:
                try {
                    callContinue();
                } catch (Exception ex) {
                }
                break;
            case 5:
                try {
                    showNotes();
                } catch (Exception ex) {
                }
                break;
            case 6:
                try {
                    showReminder();
                } catch (Exception ex) {
                }
                break;
            case 7:
                try {
                    showSettings();
                } catch (Exception ex) {
                }
                break;
            case 8:
                try {
                    aboutUs();
                } catch (Exception ex) {
                }
                break;
            case 9:
                try {
                    showThousandPraises();
                } catch (Exception ex) {
                }
                break;
            case 10:
                try {
                    showQuotesCategory();
                } catch (Exception ex) {
                }
                break;
            default:
                break;
        }
    }

    public void aboutUs() {
        startActivity(new Intent(this, AboutUsPage.class));
    }

    private void searchWords() {
        startActivity(new Intent(this, WordSearch.class));
    }

    public void showDictionary() {

        Intent dictionaryIntent = new Intent(this, CommonList.class);
        dictionaryIntent.putExtra(AppUtils.B_COMMON_LIST_TYPE, AppUtils.TYPE_DICTIONARY_WORD);
        startActivity(dictionaryIntent);
    }

    /**
     * A new dialog is built on each tap, and this activity listens for its bookmark updates, which
     * onBookMarkUpdated shows as a long toast.
     */
    private void showHomeVerse() {
        homeVerseDialog = new HomeVerseDialog(this);
        homeVerseDialog.setUpdateBookMarkListener(this);
        homeVerseDialog.show();
    }

    public void shareApp() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String shareContent = getShareContent();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            sendIntent.setType("text/html");
            startActivity(Intent.createChooser(sendIntent, getResources()
                    .getText(R.string.lbl_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getShareContent() {
        String shareLink = AppUtils.URL_PLAY_STORE;
        // The text is the spread-words label, the store link and the praise label, each separated
        // by a blank line, then the app name followed by a space and myVersionName.
        StringBuilder share = new StringBuilder().append(getString(R.string.lbl_spread_words)).append("\n\n" + shareLink + "\n\n" + getString(R.string.lbl_praise_the_lord)).append("\n\n" + getString(R.string.app_name) + " " + myVersionName);
        return share.toString();
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms stores 10000. A press at 11500 then finds 12000 > 11500
        // and closes the task, while a press at 12500 shows the toast again. The time is stored
        // after either branch.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            // finishAffinity is available on the activity from API 16; older devices go through
            // the compat helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setResult(0);
                finishAffinity();
            } else {
                ActivityCompat.finishAffinity(this);
            }
        } else
            Toast.makeText(getBaseContext(), getString(R.string.press_to_exit), Toast.LENGTH_SHORT).show();
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public void onBookMarkUpdated(String msg) {
        Toast.makeText(MainPage.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity itself pauses, and adview is null under the ad-free
        // flag.
        if (adview != null) {
            adview.pause();
        }
        super.onPause();
    }

}
