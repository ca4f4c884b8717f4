/*
 * Shows Verse items in a RecyclerView as HTML-rendered text with an optional bookmark icon, and
 * passes row taps to a VerseSwipeListener. The constructor runs applyStyle, which turns static
 * MyPreferences settings into a typeface, size and color. MyViewHolder applies those values to the
 * verse text when it is created, and gives the bookmark icon the image font. Unlike some sibling
 * adapters, binding sets the views directly instead of posting to runOnUiThread.
 */
package com.gallavan.tamilbible.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.VerseSwipeListener;
import com.gallavan.tamilbible.model.Verse;

import java.util.ArrayList;

public class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.MyViewHolder> {
    /**
     * The constructor swaps in the caller's list by reference, so getItemCount and binding follow
     * that list's current contents.
     */
    private ArrayList<Verse> data = new ArrayList<>();
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private MyPreferences myPreferences;

    /**
     * Static and shared, overwritten by both the constructor and applyStyle.
     */
    public static String TAG = "";
    public static String MODULE = "VerseAdapter";

    private VerseSwipeListener verseSwipeListener;

    private Font font;
    private Typeface typeface;

    private int fontSize;
    private boolean textColorWhite;
    private int colorWhite;
    private int colorBlack;
    private int textColor;

    /**
     * applyStyle must run before holders exist: MyViewHolder reads typeface, fontSize and
     * textColor, and it also uses font directly.
     */
    public VerseAdapter(AppCompatActivity mActivity, ArrayList<Verse> data) {
        TAG = "VerseAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mActivity);
        this.myPreferences = new MyPreferences(this.mActivity);
        applyStyle();
    }


    /**
     * Resolves the style from static MyPreferences values as they are at call time. Holders
     * already created keep whatever style they were given.
     */
    public void applyStyle() {
        TAG = "applyStyle";
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        // White when textColorWhite is true, black otherwise.
        textColor = textColorWhite ? colorWhite : colorBlack;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setVerseSwipeListener(VerseSwipeListener verseSwipeListener) {
        this.verseSwipeListener = verseSwipeListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.view_verse_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Verse verse = data.get(position);

        String version = verse.getVersion();
        String nkj = verse.getNKJ();

        // Html.fromHtml renders any markup in the verse text. Version "16" with text "<b>For</b>
        // God" shows "16. For God" with "For" in bold.
        holder.tv_verse.setText(Html.fromHtml(version + ". " + nkj));

        // Both branches are needed because holders are recycled. Without the GONE branch, a reused
        // row would keep the icon from an earlier bookmarked verse.
        if (verse.isBookMarked()) {
            holder.tv_icon_bookmark.setVisibility(View.VISIBLE);
        } else {
            // GONE, rather than INVISIBLE, also removes the icon's space from the layout.
            holder.tv_icon_bookmark.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain tap on the row is what calls onVerseSwiped here, with the position
                // captured at bind time. With no listener set, the tap is ignored.
                if (verseSwipeListener != null) {
                    verseSwipeListener.onVerseSwiped(position);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_verse;
        public TextView tv_icon_bookmark;
        public RelativeLayout view_foreground;
        public RelativeLayout view_background;

        public MyViewHolder(View view) {
            super(view);
            view_background = (RelativeLayout) view.findViewById(R.id.view_background);
            view_foreground = (RelativeLayout) view.findViewById(R.id.view_foreground);
            tv_verse = (TextView) view.findViewById(R.id.tv_verse);
            tv_icon_bookmark = (TextView) view.findViewById(R.id.tv_icon_bookmark);

            tv_verse.setTextSize(fontSize);
            tv_verse.setTypeface(typeface);
            tv_verse.setTextColor(textColor);

            // The bookmark icon uses the image font from the adapter's font field, which
            // applyStyle must already have set. Its size and color are not touched.
            tv_icon_bookmark.setTypeface(font.getImageFont());
        }
    }
}
