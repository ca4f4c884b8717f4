/*
 * Keeps the reader's display settings (font size, font choice, text and background color,
 * language) in static fields shared by every caller, and saves each choice as an index in the
 * default SharedPreferences. loadresource reads those indices and passes each one through its
 * setter. A setter maps the index to a value and writes it back only when the index is in range,
 * so a bad stored value leaves the field unchanged and is not saved again. The class also
 * downloads a banner image scaled to 300x50 and formats timestamps for display.
 */
package com.gallavan.tamilbible;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MiddlewareInterface {
    /**
     * Created lazily by GetInstance; the static fields below are class-level, so they hold values
     * even before any instance exists.
     */
    private static MiddlewareInterface instance = null;
    public static int Buzz_partnerid=76681;
    public static int Font_color=0;
    public static int Font_colorbg=0;
    public static int Fonts=0;
    public static int lIntlanguage =0;
    /**
     * Effective text size: GetInstance seeds it with 15, setFontsize sets it from its index, and
     * setFontsize_new then overwrites it with FontSize.
     */
    public static int lIntFontSize;
    public static int FontSize=0;
    public static Typeface tf;
    public static Typeface tf_mylai;
    public static Typeface tf_uni;
    public static String strForumUrl="";
    public static String SHAREURL="";
    public static boolean bAdFree=false;
    private static String browser = "app_android";
    private static int partnerid = 76681;
    private static int imageSize = 4;
    private static final int imgHeight = 50;
    private static final int imgWidth = 300;
    /**
     * Built once when the class loads, from partnerid, imageSize and browser; later changes to
     * those fields do not alter this URL.
     */
    private static String imageUrl =
            "http://ads.buzzcity.net/show.php?partnerid="+partnerid+"&imgsize="+imageSize+"&browser="+browser;
    public static String downloadUrl ="http://click.buzzcity.net/click.php?partnerid="+partnerid+"&browser="+browser;
    protected MiddlewareInterface() {

    }
    /**
     * The first call creates the instance and sets lIntFontSize to 15; later calls return the same
     * object and leave the settings alone.
     */
    public static MiddlewareInterface GetInstance() {
        if (instance == null) {
            instance = new MiddlewareInterface();
            lIntFontSize=15;
        }
        return instance;
    }
    /**
     * Order matters here: setFontsize_new runs after setFontsize and copies FontSize into
     * lIntFontSize, so the "tamilbiblefont_new" index decides the final size. A missing key reads
     * as index 1, except for the two colors, which read as 0.
     */
    public void loadresource(Context context)
    {
        try{
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            setFontsize(context, prefs.getInt("tamilbiblefont", 1), prefs.getInt("tamilbiblefont1", 1));
            setFontsize_new(context, prefs.getInt("tamilbiblefont_new",1));
            setFonts(context, prefs.getInt("tamilbiblefonts",1));
            setFontColor_new(context, prefs.getInt("tamilbiblefontcolorbg",0));
            setLanguage(context, prefs.getInt("tamilbiblelanguage",1));
            setFontColor(context, prefs.getInt("tamilbiblefontcolor",0));

        }catch(Exception e){
            // If reading or saving fails, this writes index 1 for size, language, text color and
            // font, and leaves the background color as it was. If this fallback also fails, the
            // method returns before any typeface is loaded.
            try{
                setFontsize(context, 1, 1);
                setLanguage(context, 1);
                setFontColor(context, 1);
                setFonts(context, 1);
                setFontsize_new(context,1);
            }catch (Exception e1){
                return;
            }
        }
        try{
            // All three typefaces load the same asset; if loading fails they keep their previous
            // values, which are null on a first run.
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/JC_Hindi.ttf");
            tf_mylai = Typeface.createFromAsset(context.getAssets(), "fonts/JC_Hindi.ttf");
            tf_uni = Typeface.createFromAsset(context.getAssets(), "fonts/JC_Hindi.ttf");
        }catch (Exception e){

        }
    }

    /**
     * Returns the stored "biblever" value, or 0 when the key is missing or the preferences can't
     * be read.
     */
    public int getDBVersion(Context context) {
        SharedPreferences preferences;
        int iDBVersion = 0;
        try {
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
            iDBVersion = preferences.getInt("biblever", 0);
        } catch (Exception e) {

        }
        return iDBVersion;
    }
    public void setDBVersion(Context context){
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            // Stores the fixed value 2, which getDBVersion then returns; commit writes
            // synchronously.
            editor.putInt("biblever", 2);
            editor.commit();
        } catch (Exception e) {

        }
    }
    /**
     * Maps index i to a size: 0 to 10, 1 to 15, 2 to 17, 3 to 20 and 4 to 22, so i=3 gives
     * lIntFontSize 20 and saves 3 together with pos. Any other i leaves lIntFontSize unchanged and
     * saves nothing, pos included. When i is valid, pos is stored exactly as given, with no check.
     */
    public  void setFontsize(Context context, int i, int pos)
    {
        switch (i)
        {
            case 0:
                lIntFontSize =10;
                break;
            case 1:
                lIntFontSize =15;
                break;
            case 2:
                lIntFontSize =17;
                break;
            case 3:
                lIntFontSize =20;
                break;
            case 4:
                lIntFontSize =22;
                break;
        }
        if(i<=4 && i>=0)
        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("tamilbiblefont", i);
            editor.putInt("tamilbiblefont1", pos);
            editor.commit();
        }
    }

    /**
     * Uses the same scheme with a lower top end: 0, 1, 2, 3 and 4 give 10, 15, 17, 19 and 21, so
     * i=4 yields 21. Unlike setFontsize, the last line copies FontSize into lIntFontSize even when
     * i is out of range; in that case FontSize keeps its previous value.
     */
    public  void setFontsize_new(Context context, int i)
    {
        switch (i)
        {
            case 0:
                FontSize =10;
                break;
            case 1:
                FontSize =15;
                break;
            case 2:
                FontSize =17;
                break;
            case 3:
                FontSize =19;
                break;
            case 4:
                FontSize =21;
                break;
        }
        if(i<=4 && i>=0)
        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("tamilbiblefont_new", i);
            editor.commit();
        }
        lIntFontSize=FontSize;
    }
    /**
     * Values 0-20 are copied into Font_colorbg and saved.
     */
    public   void setFontColor_new(Context context, int j)
    {
        // A j outside 0 to 20 leaves Font_colorbg as it was and skips the save.
        switch (j)
        {
            case 0:
                Font_colorbg =0;
                break;
            case 1:
                Font_colorbg =1;
                break;
            case 2:
                Font_colorbg =2;
                break;
            case 3:
                Font_colorbg =3;
                break;
            case 4:
                Font_colorbg =4;
                break;
            case 5:
                Font_colorbg =5;
                break;
            case 6:
                Font_colorbg =6;
                break;
            case 7:
                Font_colorbg =7;
                break;
            case 8:
                Font_colorbg =8;
                break;
            case 9:
                Font_colorbg =9;
                break;
            case 10:
                Font_colorbg =10;
                break;
            case 11:
                Font_colorbg =11;
                break;
            case 12:
                Font_colorbg =12;
                break;
            case 13:
                Font_colorbg =13;
                break;
            case 14:
                Font_colorbg =14;
                break;
            case 15:
                Font_colorbg =15;
                break;
            case 16:
                Font_colorbg =16;
                break;
            case 17:
                Font_colorbg =17;
                break;
            case 18:
                Font_colorbg =18;
                break;
            case 19:
                Font_colorbg =19;
                break;
            case 20:
                Font_colorbg =20;
                break;

        }
        if(j<=20 && j>=0)
        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("tamilbiblefontcolorbg", j);
            editor.commit();
        }
    }
    public  void setFontColor(Context context, int h)
    {

        // Only 0 and 1 are valid; any other h changes neither Font_color nor the stored value.
        switch (h)
        {
            case 0:
                Font_color=0;
                break;
            case 1:
                Font_color=1;
                break;


        }
        if(h<=1 && h>=0)
        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("tamilbiblefontcolor", h);
            editor.commit();
        }
    }
    public void setFonts(Context context, int k)
    {


        // Valid indices run from 0 to 12; a k of 13 or a negative k changes nothing.
        switch (k)
        {
            case 0:
                Fonts=0;
                break;
            case 1:
                Fonts=1;
                break;
            case 2:
                Fonts=2;
                break;
            case 3:
                Fonts=3;
                break;
            case 4:
                Fonts=4;
                break;
            case 5:
                Fonts=5;
                break;
            case 6:
                Fonts=6;
                break;
            case 7:
                Fonts=7;
                break;
            case 8:
                Fonts=8;
                break;
            case 9:
                Fonts=9;
                break;
            case 10:
                Fonts=10;
                break;
            case 11:
                Fonts=11;
                break;
            case 12:
                Fonts=12;
                break;

        }
        if(k<=12 && k>=0)
        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("tamilbiblefonts", k);
            editor.commit();
        }
    }
    public void setLanguage(Context context, int lang)
    {

        // Valid language indices are 0, 1 and 2; loadresource passes 1 when the key is missing.
        switch (lang)
        {
            case 0:
                lIntlanguage = 0;
                break;
            case 1:
                lIntlanguage = 1;
                break;
            case 2:
                lIntlanguage = 2;
                break;
        }
        if(lang<=2 && lang>=0)
        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("tamilbiblelanguage", lang);
            editor.commit();
        }
    }
    /**
     * Downloads the image at imageUrl and scales it to 300x50. An IOException, or a body that
     * isn't an image, yields null.
     */
    public static Bitmap getBitmapFromURL() {
        // Blocks on the network. On Android's main thread this throws
        // NetworkOnMainThreadException, which is not an IOException and so is not caught here.
        try {
            String a_source = imageUrl;
            URL ab_url = new URL(a_source);
            HttpURLConnection a_url_connection =
                    (HttpURLConnection) ab_url.openConnection();
            a_url_connection.setDoInput(true);
            a_url_connection.connect();
            InputStream a_input_strm = a_url_connection.getInputStream();
            Bitmap a_myBitmap = BitmapFactory.decodeStream(a_input_strm);
            a_input_strm.close();
            a_url_connection.disconnect();
            // A failed decode skips resizing and returns null.
            return a_myBitmap == null ? null : resizeBitmap(a_myBitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Scales width and height separately, so the aspect ratio is not kept. A 600x100 image gets
     * factors 0.5 and 0.5; a 320x50 image gets 0.9375 and 1.0 and is squeezed sideways.
     */
    private static Bitmap resizeBitmap(Bitmap a_bitmap) {
        // An image that is already 300x50 is returned as it is, with no copy made.
        if (a_bitmap.getWidth() == imgWidth &&
                a_bitmap.getHeight() == imgHeight)
            return a_bitmap;

        int a_width = a_bitmap.getWidth();
        int a_height = a_bitmap.getHeight();
        Matrix a_matrix = new Matrix();
        float a_scaleWidth = (float) imgWidth / a_width;
        float a_scaleHeight = (float) imgHeight / a_height;
        a_matrix.postScale(a_scaleWidth, a_scaleHeight);
        // The last argument turns on filtering for smoother scaling; the result is a new bitmap
        // built from the input.
        return Bitmap.createBitmap(a_bitmap, 0, 0, a_width, a_height, a_matrix, true);
    }
    /**
     * Formats time, in milliseconds since the epoch, as day, full month name, year and 12-hour
     * time with seconds and AM/PM, using the device's locale and time zone. If formatting throws,
     * returns the raw number as text.
     */
    public static String getDateTime(long time) {
        String date = "";
        try {
            // format time with specified format
            date = (String) DateFormat.format("dd MMMM yyyy h:mm:ss a", time);
        } catch (Exception e) {
            date = "" + time;
        }
        return date;
    }
}
