/*
 * Shows reading history entries, each with book and chapter, numbered verse text and the date
 * stored on the verse. Typeface, size and colour come from the static MyPreferences values in
 * applyStyle and are set on each row's views when its holder is built, so binding only sets text
 * and the click handler. A click reports the row position to the VerseItemListener. The list is
 * held by reference, so later changes to it show once the caller notifies the adapter.
 */
package com.gallavan.tamilbible.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.VerseItemListener;
import com.gallavan.tamilbible.model.Verse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    public static String TAG = "", MODULE = "HA";
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private MyPreferences myPreferences;
    private VerseItemListener verseItemListener;
    private Font font;
    private Typeface typeface;
    private boolean textColorWhite;
    private int colorBlack, colorWhite, fontSize, textColor;
    private  ArrayList<Verse> data = new ArrayList<>();
    /**
     * Uses the default locale: two-digit day, short month name and four-digit year, joined by
     * dashes.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    public HistoryAdapter(AppCompatActivity mActivity, ArrayList<Verse> data) {
        TAG = "BookmarksAdapter";
        this.mActivity = mActivity;
        // Assignment keeps the caller's list itself, not a copy.
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mActivity);
        myPreferences = new MyPreferences(mActivity);
        applyStyle();
    }

    /**
     * Reads the current static preference values. Holders already created keep the old style, so
     * rows must be recreated after this call to show the change.
     */
    public void applyStyle(){
        TAG = "applyStyle";
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);

        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        // Only two colours are possible: white when the preference flag is set, otherwise black.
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
        View view = layoutInflater.inflate(R.layout.view_history_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Fetched outside the Runnable and made final so the anonymous class can read it.
        final Verse verse = data.get(position);
        // onBindViewHolder runs on the UI thread, where runOnUiThread executes the Runnable at
        // once, so the row is fully bound before this method returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String bookName = verse.getBookName();
                String chapter = verse.getChapterId();
                // E.g. book name "Genesis" and chapter "3" give "Genesis : 3".
                String nameWithChapter = bookName + " : " + chapter;
                holder.tv_book_name.setText(nameWithChapter);
                String verseText = verse.getVersion() + ". " + verse.getNKJ();
                // The text is parsed as HTML, so tags inside getNKJ render as formatting rather
                // than showing literally.
                holder.tv_verse.setText(Html.fromHtml(verseText));
                // The stored value is taken as milliseconds since the epoch.
                Date randomDate = new Date(verse.getRandomVerseDate());
                String strDate = dateFormat.format(randomDate);
                holder.tv_date.setText(strDate);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(verseItemListener != null){
                            // Reports the position captured at bind time, so after inserts or
                            // removals the rows must be rebound for the index to stay right.
                            verseItemListener.onVerseItemClicked(position);
                        }
                    }
                });
            }
        });
    }

    /**
     * Inner, so the constructor can read typeface, fontSize and textColor from the adapter; the
     * style is fixed for the life of the holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Public so code outside the adapter can reach the row's two layers.
         */
        public RelativeLayout view_foreground;
        public LinearLayout view_background;
        private TextView tv_book_name;
        private TextView tv_date;
        private TextView tv_verse;

        public MyViewHolder(View view) {
            super(view);

            view_foreground = (RelativeLayout) view.findViewById(R.id.view_foreground);
            view_background = (LinearLayout) view.findViewById(R.id.view_background);
            tv_book_name = (TextView) view.findViewById(R.id.tv_book_name);
            tv_verse = (TextView) view.findViewById(R.id.tv_verse);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_verse.setTextSize(fontSize);
            tv_verse.setTypeface(typeface);
            tv_verse.setTextColor(textColor);
            tv_book_name.setTextSize(fontSize);
            tv_book_name.setTypeface(typeface);
            tv_book_name.setTextColor(textColor);
            tv_date.setTextSize(fontSize);
            tv_date.setTypeface(typeface);
            tv_date.setTextColor(textColor);
        }
    }
}
