/*
 * Lists bookmarked verses, each row showing book and chapter, the verse text built from two
 * version strings, and the bookmark's creation time when one is stored. Styling comes from the
 * static MyPreferences font, size and text-colour settings, which applyStyle reads and each view
 * holder copies when it is built. A tap on a row reports its position to a VerseItemListener.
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

public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.MyViewHolder> {
    public static String MODULE = "BMA";
    public static String TAG = "";
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private ArrayList<Verse> data = new ArrayList<Verse>();
    private Font font;
    private VerseItemListener verseItemListener;
    private Typeface typeface;
    private int textColor;
    private int fontSize;
    private boolean textColorWhite;
    private int colorWhite;
    private int colorBlack;
    private MyPreferences myPreferences;
    /**
     * Display pattern of day, short month name and year, then 12-hour time with an AM/PM marker.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");

    public BookmarksAdapter(AppCompatActivity mActivity, ArrayList<Verse> data) {
        TAG = "BookmarksAdapter";
        this.mActivity = mActivity;
        this.data = data;
        layoutInflater = LayoutInflater.from(mActivity);
        myPreferences = new MyPreferences(mActivity);
        // Must run before any holder exists, since holder constructors read typeface, fontSize and
        // textColor.
        applyStyle();
    }

    /**
     * Reloads the style values; rows already created keep the style they were built with, since
     * only the holder constructor applies it.
     */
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

    public void setVerseItemListener(VerseItemListener verseItemListener) {
        this.verseItemListener = verseItemListener;
    }

    @Override
    public BookmarksAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.view_bookmarks_list_item, viewGroup, false);
        return new BookmarksAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BookmarksAdapter.MyViewHolder holder, int position) {
        final Verse verse = data.get(position);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String strBookName = verse.getBookName();

                String strChapterId = verse.getChapterId();
                // Joins book name and chapter with a spaced colon, as "book : chapter".
                holder.tv_book_name.setText(strBookName + " : " + strChapterId);

                String strTamil = verse.getVersion();
                String strEnglish = verse.getNKJ();
                // The version text, a period and the NKJ text are joined and parsed as HTML, so
                // markup inside either string is rendered rather than shown literally.
                holder.tv_verse.setText(Html.fromHtml(strTamil + ". " + strEnglish));

                if (verse.getCreatedDate() != null) {
                    String dateString = verse.getCreatedDate();
                    if (dateString.length() > 0) {
                        Date date = null;
                        try {
                            // The stored date is read as "yyyy-MM-dd HH:mm:ss" and shown in the
                            // dd-MMM-yyyy hh:mm a pattern of dateFormat.
                            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
                            String newFormat = dateFormat.format(date);
                            // If parsing throws, the stack trace is printed and tv_date keeps the
                            // text and visibility it had from any earlier binding of this recycled
                            // view.
                            holder.tv_date.setText(newFormat);
                            holder.tv_date.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty or null date hides the date line entirely.
                        holder.tv_date.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_date.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (verseItemListener != null) {
                            // Reports the position captured at bind time.
                            verseItemListener.onVerseItemClicked(position);
                        }
                    }
                });
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_book_name, tv_verse, tv_date;
        /**
         * view_foreground and view_background are public so code outside the adapter can reach the
         * two row layers.
         */
        public LinearLayout view_background;
        public RelativeLayout view_foreground;

        public MyViewHolder(View itemView) {
            super(itemView);
            view_foreground = itemView.findViewById(R.id.view_foreground);
            view_background = itemView.findViewById(R.id.view_background);
            tv_book_name = itemView.findViewById(R.id.tv_book_name);
            tv_verse = itemView.findViewById(R.id.tv_verse);
            tv_date = itemView.findViewById(R.id.tv_date);

            //set font size and font style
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
