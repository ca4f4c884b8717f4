/*
 * Fills a RecyclerView with Quotes rows, each showing a book-and-verse reference above the quote
 * text, and reports taps back through a QuotesListener by adapter position. The constructor runs
 * applyStyle, which turns the static MyPreferences settings into a typeface, size and color kept
 * in fields. Each new MyViewHolder copies those fields onto its TextViews once, at creation.
 * onBindViewHolder only fills text and the click handler, posting that work through the activity's
 * runOnUiThread.
 */
package com.gallavan.tamilbible.adapter;

import android.graphics.Typeface;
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
import com.gallavan.tamilbible.listeners.QuotesListener;
import com.gallavan.tamilbible.model.Quotes;

import java.util.ArrayList;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.MyViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's list by reference, so later
     * changes to that list are what getItemCount and binding see.
     */
    private ArrayList<Quotes> data = new ArrayList<>();
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private MyPreferences myPreferences;

    private String strSearchWord;
    private String strStart;
    private String strEnd;

    /**
     * Static and shared by every instance: the constructor and applyStyle each overwrite it, so it
     * holds whichever of them ran last.
     */
    public static String TAG = "";
    public static String MODULE = "QA";

    private QuotesListener quotesListener;

    private Font font;
    private Typeface typeface;
    private Typeface typefaceImage;

    private int fontSize;
    private boolean textColorWhite;
    private int colorWhite;
    private int colorBlack;
    private int textColor;

    /**
     * The activity is needed for the inflater, the colors and the UI thread. applyStyle must
     * finish here, before RecyclerView asks for holders, because MyViewHolder reads the style
     * fields it sets.
     */
    public QuotesAdapter(AppCompatActivity mActivity, ArrayList<Quotes> data) {
        TAG = "QuotesAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mActivity);
        this.myPreferences = new MyPreferences(mActivity);
        applyStyle();
    }

    /**
     * Takes the font, size and white-text flag from static MyPreferences fields, so it reflects
     * their values at call time. A holder already created keeps its old style, and only holders
     * created afterwards pick up a new call.
     */
    public void applyStyle() {
        TAG = "applyStyle";
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        typefaceImage = font.getImageFont();
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        // For example, textColorWhite true gives colorWhite and false gives colorBlack, and that
        // single color is used for every TextView in the row.
        textColor = textColorWhite ? colorWhite : colorBlack;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setQuotesListener(QuotesListener quotesListener) {
        this.quotesListener = quotesListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_quotes_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The item is looked up before posting, so the Runnable works on the Quotes that was at
        // this position when binding started.
        final Quotes quotes = data.get(position);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String book = quotes.getBook();
                String verse = quotes.getVerse();
                // With book "John" and verse "3:16" the header reads "John 3:16".
                holder.tv_book_name.setText(book + " " + verse);

                String nkj = quotes.getKJV();
                // Concatenating with "" shows a null KJV value as the text "null".
                holder.tv_quote.setText("" + nkj);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener field is read when the tap happens, so one set after
                        // binding still receives it. With no listener the tap is ignored, and the
                        // index passed is the position captured at bind time.
                        if(quotesListener != null) {
                            quotesListener.onQuotesItemClicked(position);
                        }
                    }
                });
            }
        });
    }

    /**
     * An inner, non-static class, so it reads the adapter's current style fields while its
     * constructor runs.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_book_name;
        private TextView tv_quote;
        private TextView tv_start;
        private TextView tv_end;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            this.tv_quote = (TextView) itemView.findViewById(R.id.tv_quote);
            this.tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            this.tv_end = (TextView) itemView.findViewById(R.id.tv_end);

            // setTextSize(float) treats fontSize as scaled pixels.
            tv_quote.setTextSize(fontSize);
            tv_quote.setTypeface(typeface);
            tv_quote.setTextColor(textColor);

            tv_book_name.setTextSize(fontSize);
            tv_book_name.setTypeface(typeface);
            tv_book_name.setTextColor(textColor);

            tv_start.setTextSize(fontSize);
            // The start and end views use the image font from Font rather than the selected
            // reading font, but take the same size and color.
            tv_start.setTypeface(typefaceImage);
            tv_start.setTextColor(textColor);

            tv_end.setTextSize(fontSize);
            tv_end.setTypeface(typefaceImage);
            tv_end.setTextColor(textColor);
        }
    }
}
