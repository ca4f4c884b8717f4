/*
 * Lists dictionary words, each row showing the entry's id and word, and reports taps by position
 * to a WordsItemListener. Font, size and text colour come from MyPreferences through applyStyle
 * and are fixed into each view holder when it is built, so a later applyStyle call reaches only
 * holders created after it.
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
import com.gallavan.tamilbible.listeners.WordsItemListener;
import com.gallavan.tamilbible.model.Dictionary;

import java.util.ArrayList;

public class DictionaryWordsAdapter extends RecyclerView.Adapter<DictionaryWordsAdapter.MyViewHolder> {
    public static String MODULE = "DWA";
    public static String TAG = "";
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private ArrayList<Dictionary> data = new ArrayList<Dictionary>();
    private Font font;
    private WordsItemListener wordsItemListener;
    private Typeface typeface;
    private int textColor;
    private int fontSize;
    private boolean textColorWhite;
    private int colorWhite;
    private int colorBlack;
    private MyPreferences myPreferences;

    public DictionaryWordsAdapter(AppCompatActivity mActivity, ArrayList<Dictionary> data) {
        TAG = "QuotesCategoryAdapter";
        this.mActivity = mActivity;
        this.data = data;
        layoutInflater = LayoutInflater.from(mActivity);
        myPreferences = new MyPreferences(mActivity);
        applyStyle();
    }

    public void applyStyle() {
        TAG = "applyStyle";
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        // White text when the preference is set, otherwise black.
        textColor = (textColorWhite) ? colorWhite : colorBlack;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setWordsItemListener(WordsItemListener wordsItemListener) {
        this.wordsItemListener = wordsItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.view_dictionary_words_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Copied to a final local so the Runnable and the click listener can capture it.
        final int savedPosition = position;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The entry is read inside the Runnable, from data as it is when the Runnable
                // runs.
                final Dictionary dictionary = data.get(savedPosition);
                int id = dictionary.getId();
                String strWord = dictionary.getWord();
                // Shows the stored id, not the list position: an entry with id 12 and word "grace"
                // at position 0 reads "12. grace".
                holder.tv_word.setText(id + ". " + strWord);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wordsItemListener != null) {
                            // Reports the list position, not the id, so a listener that needs the
                            // id must look it up in the same list.
                            wordsItemListener.onWordItemClicked(savedPosition);
                        }
                    }
                });
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_word;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_word);
            //set font size and font style
            tv_word.setTextSize(fontSize);
            tv_word.setTypeface(typeface);
            tv_word.setTextColor(textColor);
        }
    }

}
