/*
 * Lists Verse results from a word search in a RecyclerView, each row showing the book name above
 * the HTML-rendered verse, and sends row taps to a VerseItemListener. The constructor stores the
 * search term in lower case, then runs applyStyle to resolve the MyPreferences font, size and
 * color. MyViewHolder copies that style onto both TextViews when it is created. Binding sets the
 * book name at once, then posts the verse text and click handler through runOnUiThread.
 */
package com.gallavan.tamilbible.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.VerseItemListener;
import com.gallavan.tamilbible.model.Verse;

import java.util.ArrayList;

public class WordSearchAdapter extends RecyclerView.Adapter<WordSearchAdapter.MyViewHolder> {
    /**
     * Replaced by the caller's list, held by reference, in the constructor.
     */
    private ArrayList<Verse> data = new ArrayList<>();
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private MyPreferences myPreferences;

    private String strSearchWord;

    /**
     * One static value for all instances, rewritten by the constructor and by applyStyle.
     */
    public static String TAG = "";
    public static String MODULE = "WSA";

    private VerseItemListener verseItemListener;

    private Font font;
    private Typeface typeface;

    private int fontSize;
    private boolean textColorWhite;
    private int colorWhite;
    private int colorBlack;
    private int textColor;

    /**
     * search must be non-null, because toLowerCase is called on it here. applyStyle runs last and
     * must finish before holders are created.
     */
    public WordSearchAdapter(AppCompatActivity mActivity, ArrayList<Verse> data, String search) {
        TAG = "WordSearchAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mActivity);
        this.myPreferences = new MyPreferences(mActivity);

        // toLowerCase() uses the default locale, so "Love" is stored as "love".
        this.strSearchWord = search.toLowerCase();

        applyStyle();
    }

    /**
     * Reads the static MyPreferences values at call time. Only holders created afterwards receive
     * a changed style.
     */
    public void applyStyle() {
        TAG = "applyStyle";
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        // colorWhite when textColorWhite is true, colorBlack otherwise.
        textColor = textColorWhite ? colorWhite : colorBlack;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setVerseItemListener(VerseItemListener verseItemListener) {
        this.verseItemListener = verseItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_words_search_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Verse verse = data.get(position);
        // Set outside the Runnable, so the book name is in place immediately, while the verse text
        // waits for the posted Runnable.
        holder.tv_book_name.setText(verse.getBookName());

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String version = verse.getVersion();
                String nkj = verse.getNKJ();

                // fromHtml renders markup in the verse, so version "7" with text "<i>Ask</i>"
                // shows "7. Ask" in italics.
                holder.tv_verse.setText(Html.fromHtml(version + ". " + nkj));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at tap time and gets the position captured during
                        // binding. Taps are ignored while it is null.
                        if (verseItemListener != null) {
                            verseItemListener.onVerseItemClicked(position);
                        }
                    }
                });
            }
        });
    }

    /**
     * Inner, non-static, so it reads typeface, fontSize and textColor from the enclosing adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_book_name;
        private TextView tv_verse;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            this.tv_verse = (TextView) itemView.findViewById(R.id.tv_verse);

            //Verse
            tv_verse.setTextSize(fontSize);
            tv_verse.setTypeface(typeface);
            tv_verse.setTextColor(textColor);

            //Book Name
            tv_book_name.setTextSize(fontSize);
            tv_book_name.setTypeface(typeface);
            tv_book_name.setTextColor(textColor);
        }
    }
}
