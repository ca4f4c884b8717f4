/*
 * Shows a list of books mixed with section headers, choosing a header or item layout for each row
 * from the Book's isHeader flag. Header rows show a title; item rows show a name and a count and
 * report taps by position to a BookItemListener. Font, size and text colour come from
 * MyPreferences through applyStyle and are applied once, when each view holder is constructed.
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
import com.gallavan.tamilbible.listeners.BookItemListener;
import com.gallavan.tamilbible.model.Book;

import java.util.ArrayList;

public class BooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String MODULE = "BooksAdapter";
    public static String TAG = "";
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private ArrayList<Book> data = new ArrayList<>();
    private BookItemListener bookItemListener;
    private Font font;
    private Typeface typeface;
    private int textColor;
    private int fontSize;
    private int colorWhite, colorBlack;
    private boolean textColorWhite;
    private MyPreferences myPreferences;

    public BooksAdapter(AppCompatActivity mActivity, ArrayList<Book> data) {
        TAG = "applyStyle";
        this.mActivity = mActivity;
        this.data = data;
        layoutInflater = LayoutInflater.from(mActivity);
        myPreferences = new MyPreferences(mActivity);
        // The two colours are resolved once here; applyStyle only picks between them.
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);
        applyStyle();
    }

    /**
     * Later calls change only holders created afterwards, since existing holders applied the old
     * values in their constructors.
     */
    public void applyStyle() {
        TAG = "applyStyle";
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        textColor = (textColorWhite) ? colorWhite : colorBlack;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the type depends only on isHeader.
        super.getItemViewType(position);
        if (data.get(position).isHeader()) {
            // View type 0 is a header and 1 an item; onCreateViewHolder uses the same two values.
            return 0;
        } else {
            return 1;
        }
    }

    public void setBookItemListener(BookItemListener bookItemListener) {
        this.bookItemListener = bookItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = layoutInflater.inflate(R.layout.view_books_list_item_header, parent, false);
            return new HeaderViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_books_list_item, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final Book book = data.get(position);
        // The holder's class, not the view type, decides how to bind, so the two must agree.
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).tv_header.setText(book.getHeaderTitle());
        } else if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).tv_book_name.setText(book.getBookName());
            ((ItemViewHolder) viewHolder).tv_count.setText(book.getCount());
            ((ItemViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookItemListener != null) {
                        // The position counts header rows too, so a listener must index the same
                        // mixed list to find the book.
                        bookItemListener.onBookItemClicked(position);
                    }
                }
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_book_name, tv_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_book_name = itemView.findViewById(R.id.tv_book_name);
            tv_count = itemView.findViewById(R.id.tv_count);

            //set font style and size
            tv_book_name.setTextSize(fontSize);
            tv_book_name.setTypeface(typeface);
            tv_book_name.setTextColor(textColor);
            tv_count.setTextSize(fontSize);
            tv_count.setTypeface(typeface);
            tv_count.setTextColor(textColor);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_header;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tv_header = itemView.findViewById(R.id.tv_header);
            // Headers use the same size, font and colour as items.
            tv_header.setTextSize(fontSize);
            tv_header.setTypeface(typeface);
            tv_header.setTextColor(textColor);
        }
    }
}
