/*
 * Loads typefaces from the app's font assets through a stored Context, building a new Typeface on
 * every call.
 */
package com.gallavan.tamilbible;

import android.content.Context;
import android.graphics.Typeface;

public class Font {
    private Context context;
    private Typeface type;
    public Font(Context context)
    {
         this.context=context;
    }


    public Typeface getBaminiFont() {
        type = Typeface.createFromAsset(context.getAssets(),"fonts/bamini.ttf");
    return type;
    }

    /**
     * Loads bible.ttf, separate from the bamini text font.
     */
    public Typeface getImageFont() {
        type = Typeface.createFromAsset(context.getAssets(),"fonts/bible.ttf");
        return type;
    }

    /**
     * Every index, -1 included, yields the bamini font.
     */
    public Typeface getSelectedFont(int index){
        if(index!=-1) {
            if (index == 0)
                return getBaminiFont();
            else
                return getBaminiFont();

        }
        return  getBaminiFont();
    }
}
