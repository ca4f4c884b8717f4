/*
 * Fills a RecyclerView with QuotesCategory rows, each showing a numbered category title and its
 * description, and forwards taps to a QuotesCategoryItemListener with the row position.
 * applyStyle, run by the constructor, resolves the shared MyPreferences font, size and color into
 * fields. MyViewHolder applies those fields to both TextViews when it is created. Binding then
 * sets only the text and click handler, inside a Runnable given to runOnUiThread.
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
import com.gallavan.tamilbible.listeners.QuotesCategoryItemListener;
import com.gallavan.tamilbible.model.QuotesCategory;

import java.util.ArrayList;

public class QuotesCategoryAdapter extends RecyclerView.Adapter<QuotesCategoryAdapter.MyViewHolder> {
    /**
     * Replaced in the constructor by the caller's own list, held by reference, so the adapter
     * shows whatever that list holds at bind time.
     */
    private ArrayList<QuotesCategory> data = new ArrayList<>();
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private MyPreferences myPreferences;

    /**
     * A single static slot across all instances, rewritten by the constructor and by applyStyle.
     */
    public static String TAG = "";
    public static String MODULE = "QCA";

    private QuotesCategoryItemListener quotesCategoryItemListener;

    private Font font;
    private Typeface typeface;

    private int fontSize;
    private boolean textColorWhite;
    private int colorWhite;
    private int colorBlack;
    private int textColor;

    /**
     * applyStyle has to run here because holders created later read typeface, fontSize and
     * textColor from this adapter.
     */
    public QuotesCategoryAdapter(AppCompatActivity mActivity, ArrayList<QuotesCategory> data) {
        TAG = "QuotesCategoryAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mActivity);
        this.myPreferences = new MyPreferences(mActivity);
        applyStyle();
    }

    /**
     * Reads static MyPreferences values rather than the myPreferences instance. Holders built
     * before a repeat call keep the earlier style.
     */
    public void applyStyle() {
        TAG = "applyStyle";
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        // The color is colorWhite only when textColorWhite is true, and colorBlack otherwise.
        textColor = textColorWhite ? colorWhite : colorBlack;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setQuotesCategoryItemListener(QuotesCategoryItemListener quotesCategoryItemListener) {
        this.quotesCategoryItemListener = quotesCategoryItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_quotes_category_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike a lookup made before posting, this one runs inside the Runnable, so it
                // reads the list as it stands when the Runnable executes.
                QuotesCategory quotesCategory = data.get(position);
                int categoryId = quotesCategory.get_id();
                String category = quotesCategory.getCategory();
                String bookName = category;
                // The id is shown as a prefix, so id 3 with category "Faith" reads "3. Faith".
                holder.tv_category.setText(categoryId + ". " + bookName);

                String description = quotesCategory.getDescription();
                // A null description becomes the text "null" through the string concatenation.
                holder.tv_description.setText("" + description);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked at tap time, so a listener set after binding works. Without a
                        // listener, taps do nothing.
                        if (quotesCategoryItemListener != null) {
                            quotesCategoryItemListener.onQuotesCategoryClicked(position);
                        }
                    }
                });
            }
        });
    }

    /**
     * Non-static inner class, which lets its constructor read the adapter's style fields directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_category;
        private TextView tv_description;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_category = (TextView) itemView.findViewById(R.id.tv_category);
            this.tv_description = (TextView) itemView.findViewById(R.id.tv_description);

            // Both views get the same size (in sp), reading typeface and color.
            tv_category.setTextSize(fontSize);
            tv_category.setTypeface(typeface);
            tv_category.setTextColor(textColor);

            tv_description.setTextSize(fontSize);
            tv_description.setTypeface(typeface);
            tv_description.setTextColor(textColor);

        }
    }
}
