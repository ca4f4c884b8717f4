/*
 * Builds the main menu grid from MainMenu items, using two row layouts: a plain icon-and-label
 * cell and a quote cell. getItemViewType picks the layout from each item's type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it after checking
 * the holder's class. Style values come from MyPreferences through applyStyle and are set on views
 * in the holder constructors. Every row reports its position to MainMenuListener on click.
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
import com.gallavan.tamilbible.listeners.MainMenuListener;
import com.gallavan.tamilbible.model.MainMenu;

import java.util.ArrayList;

public class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "", MODULE = "ImageAdapter";
    /**
     * View type codes. NORMAL is also the item type value that selects the plain cell.
     */
    private final int NORMAL = 0 , IMAGE = 1;
    private ArrayList<MainMenu> data = new ArrayList<>();
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private Font font;
    private Typeface typeface;
    private int textColor, colorWhite, colorBlack, fontSize;
    private MyPreferences myPreferences;
    private boolean textColorWhite;
    private MainMenuListener mainMenuListener;

    public MainMenuAdapter(AppCompatActivity mActivity, ArrayList<MainMenu> data) {
        TAG = "ImageAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mActivity);
        font = MyApplication.getInstance().getFontInstance();
        // applyStyle, called next, replaces this typeface with the one chosen in preferences.
        typeface = font.getSelectedFont(1);
        applyStyle();
    }

    /**
     * Refreshes colours, typeface and size from the static preferences. Only holders created
     * afterwards pick up the new values.
     */
    public void applyStyle(){
        TAG = "applyStyle";
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);

        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        textColor = textColorWhite ? colorWhite : colorBlack;
    }

    public void setMainMenuListener(MainMenuListener mainMenuListener) {
        this.mainMenuListener = mainMenuListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 maps to IMAGE, e.g. types 1 and 5 both get the quote layout, so
        // only these two view types ever reach onCreateViewHolder.
        if (data.get(position).getType() == NORMAL) {
            return NORMAL;
        } else {
            return IMAGE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two cases, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NORMAL:
                View view1 = layoutInflater.inflate(R.layout.image_gridview, parent, false);
                holder = new MyViewHolder(view1);
                break;
            case IMAGE:
                View view2 = layoutInflater.inflate(R.layout.view_main_menu_quotes, parent, false);
                holder = new QuoteViewHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TAG = "onBindViewHolder";
        // Branches on the holder class rather than the view type. The two agree because each view
        // type builds exactly one holder class.
        if (holder instanceof MyViewHolder) {
            MyViewHolder mvh = (MyViewHolder) holder;
            MainMenu item = data.get(position);
            // The icon is text shown in the image font set by the holder, so it holds a glyph
            // string.
            mvh.textViewIcon.setText(item.getIcon());
            mvh.textViewText.setText(item.getText());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mainMenuListener != null){
                        mainMenuListener.onMainMenuClicked(position);
                    }
                }
            });
        } else if (holder instanceof QuoteViewHolder) {
            QuoteViewHolder qvh = (QuoteViewHolder) holder;
            MainMenu item = data.get(position);
            // In the quote cell the item's icon text becomes the quote and its text becomes the
            // menu name.
            qvh.tv_quote.setText(item.getIcon());
            qvh.tv_menu_name.setText(item.getText());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mainMenuListener != null){
                        mainMenuListener.onMainMenuClicked(position);
                    }
                }
            });
        }
    }

    /**
     * Inner, so it can read font, typeface, fontSize and textColor from the adapter when built.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView textViewIcon;
        public TextView textViewText;

        public MyViewHolder(View view) {
            super(view);
            textViewIcon = view.findViewById(R.id.grid_image);
            textViewText = view.findViewById(R.id.grid_text);
            // The icon gets the image font and colour but not the preference text size.
            textViewIcon.setTypeface(font.getImageFont());
            textViewIcon.setTextColor(textColor);
            textViewText.setTextSize(fontSize);
            textViewText.setTypeface(typeface);
            textViewText.setTextColor(textColor);
        }
    }

    class QuoteViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_start, tv_quote, tv_end, tv_menu_name;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            tv_quote = (TextView) itemView.findViewById(R.id.tv_quote);
            tv_end = (TextView) itemView.findViewById(R.id.tv_end);
            tv_menu_name = (TextView) itemView.findViewById(R.id.tv_menu_name);
            // The start and end marks are not set per item; they keep their layout text and are
            // drawn in the image font.
            tv_start.setTypeface(font.getImageFont());
            tv_quote.setTypeface(font.getImageFont());
            tv_end.setTypeface(font.getImageFont());
            // The menu name uses the Bamini font instead of the preference typeface, and no view
            // in this cell gets a text size.
            tv_menu_name.setTypeface(font.getBaminiFont());
            tv_start.setTextColor(textColor);
            tv_quote.setTextColor(textColor);
            tv_end.setTextColor(textColor);
            tv_menu_name.setTextColor(textColor);
            tv_menu_name.setTextColor(textColor);
        }
    }
}
