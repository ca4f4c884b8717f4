/*
 * Runs the reader appearance settings screen (font size, font face, text colour, background colour
 * and verse separator) and a bottom banner ad. Every change follows the same path: a MyPreferences
 * setter saves the value, reloadPreferences (or a fresh MyPreferences) refreshes the static
 * MyPreferences fields, and reloadUI copies those fields into this activity and restyles every
 * label. The font and background choices open popups whose adapters report back through
 * onPopItemClicked. Popup widths and the on/off label positions are measured by one-shot layout
 * listeners, so the fields that hold them stay 0 until the first layout pass.
 */
package com.gallavan.tamilbible;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.adapter.BGColorAdapter;
import com.gallavan.tamilbible.adapter.CustomSpinnerAdapter;
import com.gallavan.tamilbible.adapter.FontAdapter;
import com.gallavan.tamilbible.listeners.PopUpItemListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Acts as the PopUpItemListener for both popups, which lets each adapter hand the chosen position
 * back to this activity.
 */
public class Setting_new extends AppCompatActivity implements PopUpItemListener {


    private LinearLayout ll_settings, ll_font_style, ll_bg, ll_on_off;
    private TextView tv_header, tv_left_icon;
    private Font font;

    private Typeface typeface;
    private Drawable drawableWhite, drawableBlack;

    private TextView tv_right_icon, tv_lbl_font_size, tv_font_size_plus, tv_font_size, tv_font_size_minus,
            tv_lbl_font_style, tv_font_style, tv_font_style_arrow, tv_lbl_text_color, tv_white, tv_black,
            tv_lbl_background, tv_bg, tv_bg_arrow, tv_lbl_verse_separator, tv_on_off;
    private TextView tv_lbl_audio_voice, tv_audio_speed;

    /**
     * Invisible anchors at the left and right of the separator switch; tv_on_off is moved onto one
     * or the other to show Off or On.
     */
    private View v_left, v_right;
    /**
     * Holds only the most recently shown popup, so onPopItemClicked can dismiss whichever popup
     * produced the click.
     */
    private PopupWindow popupWindow;

    private CustomSpinnerAdapter spinnerAdapter;

    public static String MODULE = "Setting_new";
    /**
     * Overwritten with the name of the running method on entry to several methods.
     */
    public static String TAG = "";

    private MyPreferences myPreferences;
    /**
     * The popup widths, colorItemWidth, leftX and rightX are set by layout listeners in
     * setProperties and are 0 before the first layout; bgColor, fontSize and the booleans mirror
     * the MyPreferences statics as of the last reloadUI.
     */
    private int colorWhite, colorBlack, bgColor, fontPopupWidth, colorPopupWidth, colorItemWidth,
            leftX, rightX, fontSize;
    /**
     * The last entry is special: selecting it, or tapping black while it is active, forces white
     * text.
     */
    private int[] bgColors;
    private boolean textColorWhite, verseSeparator;
    private String[] fonts;
    private String Str_On, Str_Off;
    private FrameLayout adContainerView;
    private LinearLayout linearad;
    private AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";
        // Window features must be requested before setContentView, which is why the fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting_new);
        // Indexed by MyPreferences.font in reloadUI and setProperties, so the stored font index
        // must stay within this array's length.
        fonts = getResources().getStringArray(R.array.font_array);
        myPreferences = new MyPreferences(this);
        colorWhite = getResources().getColor(R.color.colorWhite);
        colorBlack = getResources().getColor(R.color.colorBlack);
        bgColors = getResources().getIntArray(R.array.color_array);

        Str_On = getResources().getString(R.string.lbl_on);
        Str_Off = getResources().getString(R.string.lbl_off);

        drawableWhite = ContextCompat.getDrawable(this, R.drawable.list_divider_white);
        drawableBlack = ContextCompat.getDrawable(this, R.drawable.list_divider_black);
        // Runs before the views are looked up, but the ad itself is only built later by a posted
        // runnable.
        loadBanner();
        ll_settings = findViewById(R.id.ll_settings);

        // Initialize components.
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_left_icon = (TextView) findViewById(R.id.tv_left_icon);
        tv_right_icon = (TextView) findViewById(R.id.tv_right_icon);
        tv_lbl_font_size = (TextView) findViewById(R.id.tv_lbl_font_size);
        tv_font_size_plus = (TextView) findViewById(R.id.tv_font_size_plus);
        tv_font_size = (TextView) findViewById(R.id.tv_font_size);
        tv_font_size_minus = (TextView) findViewById(R.id.tv_font_size_minus);
        tv_lbl_font_style = (TextView) findViewById(R.id.tv_lbl_font_style);
        ll_font_style = (LinearLayout) findViewById(R.id.ll_font_style);
        tv_font_style = (TextView) findViewById(R.id.tv_font_style);
        tv_font_style_arrow = (TextView) findViewById(R.id.tv_font_style_arrow);
        tv_lbl_text_color = (TextView) findViewById(R.id.tv_lbl_text_color);
        tv_white = (TextView) findViewById(R.id.tv_white);
        tv_black = (TextView) findViewById(R.id.tv_black);
        tv_lbl_background = (TextView) findViewById(R.id.tv_lbl_background);
        ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
        tv_bg = (TextView) findViewById(R.id.tv_bg);
        tv_bg_arrow = (TextView) findViewById(R.id.tv_bg_arrow);

        tv_lbl_verse_separator = (TextView) findViewById(R.id.tv_lbl_verse_separator);
        ll_on_off = (LinearLayout) findViewById(R.id.ll_on_off);
        tv_on_off = (TextView) findViewById(R.id.tv_on_off);
        v_left = (View) findViewById(R.id.v_left);
        v_right = (View) findViewById(R.id.v_right);

        tv_lbl_audio_voice = (TextView) findViewById(R.id.tv_lbl_audio_voice);
        tv_audio_speed = (TextView) findViewById(R.id.tv_audio_speed);


        // Needs every view above to be found, because it attaches listeners and calls reloadUI,
        // which touches all of them.
        setProperties();
        // Result 1 tells MainPage to rebuild its menu grid in the new style
        setResult(1);

    }

    /**
     * Starts the ads SDK with an empty completion callback and posts loadBannerView to the
     * container's queue, so the banner is built after the container is laid out and getAdSize can
     * read its real width.
     */
    private void loadBanner() {
        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Find the ad container
        adContainerView = findViewById(R.id.ad_view_container);

        // Post a runnable to the adContainerView to load the ad
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBannerView();
            }
        });
    }

    /**
     * Returns early when MiddlewareInterface.bAdFree is set, which leaves adview null; the
     * lifecycle methods below check for that.
     */
    private void loadBannerView() {
        if (MiddlewareInterface.bAdFree)
            return;
        // Initialize an AdView object.
        adview = new AdView(this);
        // Set the ad unit ID for the AdView.
        adview.setAdUnitId(getResources().getString(R.string.add_mob_id));

        // Remove all views from the container before adding the AdView
        adContainerView.removeAllViews();

        // Add the AdView to the container
        adContainerView.addView(adview);

        // The size is computed after the AdView is attached, from the container's measured width.
        AdSize adSize = getAdSize();
        adview.setAdSize(adSize);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adview.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp and asks for an adaptive banner of that
     * width. For example, a 1080 px container at density 2.625 gives (int)(1080 / 2.625) = 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Calculate the ad width in dp
        int adWidth = (int) (adWidthPixels / density);

        // Return the AdSize object for the size of the ad to be requested, in this case, an adaptive banner
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }


    /**
     * Reacts only when the picked index differs from the stored font, so re-picking the current
     * font neither saves nor redraws anything.
     */
    AdapterView.OnItemSelectedListener _OnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (MyPreferences.font != i) {
                myPreferences.setSelectedFont(i);
                // A fresh MyPreferences reloads the saved values before reloadUI reads the
                // statics; the other handlers use reloadPreferences for the same purpose.
                myPreferences = new MyPreferences(Setting_new.this);
                reloadUI();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    /**
     * Handles the click events for the settings options.
     **/
    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        // Dispatches on the view id; each branch either finishes the activity, opens a popup, or
        // saves a setting and redraws.
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.tv_left_icon:
                    Setting_new.this.finish();
                    break;
                case R.id.tv_right_icon:
                    resetToDefaults();
                    break;
                case R.id.tv_font_size_plus:
                    updateFontSize(true);
                    break;
                case R.id.tv_font_size_minus:
                    updateFontSize(false);
                    break;
                case R.id.tv_white:
                    updateTextColor(true);
                    break;
                case R.id.tv_black:
                    // On the last background colour, tapping black still applies white text, so
                    // black text is never stored with that background. For example, with ten
                    // colours and the tenth active, the tap keeps white.
                    if (bgColor == bgColors[bgColors.length - 1])
                        updateTextColor(true);
                    else
                        updateTextColor(false);
                    break;
                case R.id.ll_bg:
                    showColorPopup();
                    break;
                case R.id.ll_on_off:
                    // Stores the opposite of the current flag, so each tap toggles the separator.
                    if (verseSeparator) {
                        updateSetSeparator(false);
                    } else {
                        updateSetSeparator(true);
                    }
                    break;
                case R.id.ll_font_style:
                    showFontPopup();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads only the static MyPreferences fields, so a setter's change appears only after those
     * statics are refreshed. It then restyles every label with the chosen typeface and with white
     * or black text.
     */
    public void reloadUI() {
        bgColor = MyPreferences.bgColor;
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        int textColor = textColorWhite ? colorWhite : colorBlack;
        verseSeparator = MyPreferences.verseSeparator;


        font = MyApplication.getInstance().getFontInstance();
        // The typeface comes from the shared Font instance, looked up by the stored font index.
        typeface = font.getSelectedFont(MyPreferences.font);

        ll_settings.setBackgroundColor(bgColor);

        tv_header.setTypeface(this.typeface);
        tv_header.setTextColor(textColor);

        tv_lbl_font_size.setTypeface(this.typeface);
        tv_font_size.setTypeface(typeface);
        tv_font_size.setText("" + fontSize);
        tv_lbl_font_size.setTextColor(textColor);
        tv_font_size_plus.setTextColor(textColor);
        tv_font_size_minus.setTextColor(textColor);
        tv_font_size.setTextColor(textColor);

        tv_lbl_font_style.setTextColor(textColor);
        tv_lbl_font_style.setTypeface(this.typeface);
        tv_font_style.setTextColor(textColor);

        // Arrow, tick and header icons are glyphs drawn in the icon font, not in the reading
        // typeface.
        tv_font_style_arrow.setTypeface(font.getImageFont());

        tv_font_style.setText(fonts[MyPreferences.font]);
        tv_font_style.setTypeface(this.typeface);

        tv_lbl_text_color.setTypeface(this.typeface);
        tv_lbl_text_color.setTextColor(textColor);

        tv_white.setTypeface(font.getImageFont());
        tv_black.setTypeface(font.getImageFont());
        // The tick is drawn in the opposite colour so it stands out on its swatch: a black tick on
        // the white swatch, a white tick on the black one.
        if (textColorWhite) {
            tv_white.setText(getString(R.string.icon_15tick));
            tv_white.setTextColor(colorBlack);
            tv_black.setText("");
        } else {
            tv_black.setText(getString(R.string.icon_15tick));
            tv_black.setTextColor(colorWhite);
            tv_white.setText("");
        }

        tv_lbl_background.setTypeface(this.typeface);
        tv_lbl_background.setTextColor(textColor);

        tv_bg_arrow.setTypeface(font.getImageFont());

        tv_lbl_verse_separator.setTypeface(this.typeface);
        tv_lbl_verse_separator.setTextColor(textColor);

        tv_on_off.setTypeface(this.typeface);
        tv_on_off.setTextColor(textColor);
        // Moves the label onto the matching anchor's x position. Before layout getX may still be
        // 0, which is why setProperties repeats this placement once the anchors are measured.
        if (verseSeparator) {
            tv_on_off.setText(Str_On);
            tv_on_off.setX(v_right.getX());
        } else {
            tv_on_off.setText(Str_Off);
            tv_on_off.setX(v_left.getX());
        }

        tv_lbl_audio_voice.setTypeface(this.typeface);
        tv_audio_speed.setTypeface(this.typeface);
        tv_lbl_audio_voice.setTextColor(textColor);
        tv_audio_speed.setTextColor(textColor);

    }

    /**
     * Slides tv_on_off with absolute pixel offsets on x, while the y values are fractions of its
     * own height (start) and of its parent's height (end).
     */
    public void animate(int from_x, int x, int from_y, int y) {

        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, from_x,
                Animation.ABSOLUTE, x,
                Animation.RELATIVE_TO_SELF, from_y,
                Animation.RELATIVE_TO_PARENT, y);

        tv_on_off.startAnimation(animation);
    }

    /**
     * Attaches the click handler, runs reloadUI, and registers the layout listeners that measure
     * popup widths and the anchor positions. reloadUI must come before the header icons because it
     * is what assigns the font field they use.
     */
    public void setProperties() {
        TAG = "setProperties";
        tv_left_icon.setOnClickListener(_OnClickListener);
        tv_right_icon.setOnClickListener(_OnClickListener);
        tv_font_size_plus.setOnClickListener(_OnClickListener);
        tv_font_size_minus.setOnClickListener(_OnClickListener);
        ll_font_style.setOnClickListener(_OnClickListener);
        tv_white.setOnClickListener(_OnClickListener);
        tv_black.setOnClickListener(_OnClickListener);
        ll_bg.setOnClickListener(_OnClickListener);
        ll_on_off.setOnClickListener(_OnClickListener);
        reloadUI();

        tv_header.setText(getString(R.string.lbl_settings));
        tv_left_icon.setText(getString(R.string.icon_18back));
        tv_right_icon.setText(getString(R.string.icon_9settings));
        tv_left_icon.setTypeface(font.getImageFont());
        tv_right_icon.setTypeface(font.getImageFont());
        // Each listener removes itself after the first layout on API 16 and above. On older
        // versions it stays registered and re-measures on every layout pass.
        ll_font_style.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ll_font_style.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                fontPopupWidth = ll_font_style.getWidth();
            }
        });

        ll_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ll_bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                colorPopupWidth = ll_bg.getWidth();
                // A fifth of the popup width per cell matches the 5-column grid in showColorPopup.
                // For example, a 500 px wide row gives 100 px cells.
                colorItemWidth = colorPopupWidth / 5;
            }
        });

        v_left.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    v_left.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Places the label at Off once the left anchor's real position is known, covering
                // the case where reloadUI ran before layout.
                leftX = (int) v_left.getX();
                if (!verseSeparator) {
                    tv_on_off.setText(Str_Off);
                    tv_on_off.setX(leftX);
                }
            }
        });
        v_right.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    v_right.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Places the label at On once the right anchor's position is known, the
                // counterpart of the left-anchor listener.
                rightX = (int) v_right.getX();
                if (verseSeparator) {
                    tv_on_off.setText(Str_On);
                    tv_on_off.setX(rightX);
                }
            }
        });


        tv_font_style.setText(fonts[MyPreferences.font]);
        tv_font_style.setTypeface(font.getSelectedFont(MyPreferences.font));

    }

    /**
     * Changes the size by one, clamped to minFontSize and maxFontSize. At a limit the size is left
     * unchanged but still saved and redrawn.
     */
    public void updateFontSize(boolean isPlus) {
        if (isPlus) {
            if (fontSize < MyPreferences.maxFontSize) {
                fontSize++;
            }
        } else {
            if (fontSize > MyPreferences.minFontSize) {
                fontSize--;
            }
        }

        tv_font_size.setText("" + fontSize);
        myPreferences.setSelectedFontSize(fontSize);
        // Refreshes the statics that reloadUI reads; without this the new size would be
        // overwritten by the old static value.
        myPreferences.reloadPreferences();
        reloadUI();

    }

    /**
     * Saves the choice, refreshes the statics, and redraws; the tap handlers and onPopItemClicked
     * both route through here.
     */
    public void updateTextColor(boolean isWhiteColor) {
        myPreferences.setWhiteTextColor(isWhiteColor);
        myPreferences.reloadPreferences();
        reloadUI();
    }

    /**
     * Shows the font list as a dropdown under the font row, sized to fontPopupWidth, with the
     * current font checked and this activity as the click listener.
     */
    public void showFontPopup() {
        TAG = "showFontPopup";

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.popup_list, null);

        popupWindow = new PopupWindow(customView, fontPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Make Inactive Items Outside Of PopupWindow
        popupWindow.setFocusable(true);
        // Close the window when clicked outside
        popupWindow.setOutsideTouchable(true);

        // Set the popup background
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ts_bg_normal));

        LinearLayoutManager lManager = new LinearLayoutManager(this);
        RecyclerView rView = (RecyclerView) customView.findViewById(R.id.rv_popup);
        rView.setLayoutManager(lManager);

        rView.setBackgroundColor(bgColor);

        FontAdapter lAdapter = new FontAdapter(this, fonts);
        // The divider uses the same colour as the text, so it contrasts with the background the
        // same way the text does.
        Drawable divider = (textColorWhite) ? drawableWhite : drawableBlack;
        int textColor = (textColorWhite) ? colorWhite : colorBlack;
        DividerItemDecoration divideritem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divideritem.setDrawable(divider);
        // Dividers are added only while verse separation is on, so the list previews that setting.
        if (verseSeparator)
            rView.addItemDecoration(divideritem);

        lAdapter.setTextColor(textColor);
        lAdapter.setLastCheckedPosition(MyPreferences.font);
        lAdapter.setPopUpItemListener(this);
        rView.setAdapter(lAdapter);
        popupWindow.showAsDropDown(ll_font_style);
    }

    /**
     * Shows the background colours as a 5-column grid under the background row, on a background of
     * the current colour.
     */
    public void showColorPopup() {
        TAG = "showColorPopup";
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.popup_list, null);
        popupWindow = new PopupWindow(customView, colorPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Make Inactive Items Outside Of PopupWindow
        popupWindow.setFocusable(true);
        // Close the window when clicked outside
        popupWindow.setOutsideTouchable(true);

        // Set the popup background
        popupWindow.setBackgroundDrawable(new ColorDrawable(bgColor));

        GridLayoutManager lManager = new GridLayoutManager(this, 5);
        RecyclerView rView = (RecyclerView) customView.findViewById(R.id.rv_popup);
        rView.setLayoutManager(lManager);
        BGColorAdapter bgAdapter = new BGColorAdapter(this, bgColors);
        // Each cell gets colorItemWidth, so five cells fill the popup width measured in
        // setProperties.
        bgAdapter.setColorItemWidth(colorItemWidth);
        bgAdapter.setPopUpItemListener(this);
        rView.setAdapter(bgAdapter);
        popupWindow.showAsDropDown(ll_bg);
    }


    /**
     * Dismisses the open popup and then applies the pick: id 0 is handled as a font choice and id
     * 1 as a background choice, while any other id only closes the popup.
     */
    @Override
    public void onPopItemClicked(int id, int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        switch (id) {
            case 0:
                myPreferences.setSelectedFont(position);
                myPreferences.reloadPreferences();
                reloadUI();
                break;
            case 1:
                myPreferences.setSelectedBGColor(position);
                myPreferences.reloadPreferences();
                // Choosing the last background also forces white text; updateTextColor saves that
                // and redraws, so reloadUI is not called a second time.
                if (position == bgColors.length - 1)
                    updateTextColor(true);
                else
                    reloadUI();
                break;
        }

    }

    /**
     * Saves the separator flag, refreshes the statics, and redraws so the switch label moves to
     * its new side.
     */
    public void updateSetSeparator(boolean result) {
        myPreferences.setVerseSeparator(result);
        myPreferences.reloadPreferences();
        reloadUI();
    }

    /**
     * Restores the smallest font size, font index 1, white text, the first background and the
     * separator on. All values are saved first and then refreshed once before a single redraw.
     */
    private void resetToDefaults() {
        myPreferences.setSelectedFontSize(MyPreferences.minFontSize);
        myPreferences.setSelectedFont(1);
        myPreferences.setWhiteTextColor(true);
        myPreferences.setSelectedBGColor(0);
        myPreferences.setVerseSeparator(true);
        myPreferences.reloadPreferences();
        reloadUI();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // adview is null in ad-free mode, or if the posted loadBannerView has not run yet.
        if (adview != null) {
            adview.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adview != null) {
            adview.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Destroying the AdView releases its resources before the activity goes away.
        if (adview != null) {
            adview.destroy();
        }
        super.onDestroy();
    }
}
