/*
 * Lists praise titles, each prefixed with the item's id as its number. Typeface, size and colour
 * come from the static MyPreferences values in applyStyle and are set on the title view when each
 * holder is built, so binding only sets the text. Rows get no click handler, and the list is held
 * by reference.
 */
package com.gallavan.tamilbible.adapter;

import android.graphics.Typeface;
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
import com.gallavan.tamilbible.model.Praises;

import java.util.ArrayList;

public class PraisesAdapter extends RecyclerView.Adapter<PraisesAdapter.MyViewHolder> {

    public static String TAG = "", MODULE = "PraisesAdapter";
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private MyPreferences myPreferences;
    private Font font;
    private Typeface typeface;
    private boolean textColorWhite;
    private int colorBlack, colorWhite, fontSize, textColor;
    private  ArrayList<Praises> data = new ArrayList<>();
    private String strTitle;

    public PraisesAdapter(AppCompatActivity mActivity, ArrayList<Praises> data) {
        TAG = "ReminderAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mActivity);
        myPreferences = new MyPreferences(mActivity);
        strTitle = mActivity.getString(R.string.lbl_title);
        applyStyle();
    }

    /**
     * Reads the current static preferences. Only holders created after the call use the new
     * values.
     */
    public void applyStyle(){
        TAG = "applyStyle";
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);

        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        // Used as the argument to TextView.setTextSize, which takes scaled-pixel units.
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        textColor = textColorWhite ? colorWhite : colorBlack;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_praises_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Praises praises = data.get(position);
        // Runs at once because binding already happens on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String id = praises.getId();
                String title = praises.getTitles();
                // E.g. id "12" and title "T" give "12. T". The number comes from the id, not the
                // row position, so ids out of order or with gaps show as they are.
                String numberedTitle = id + ". " +title;
                holder.tv_praises_title.setText(numberedTitle);
            }
        });
    }

    /**
     * Inner, so it reads the adapter's typeface, fontSize and textColor when constructed; these
     * stay fixed for the holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Public so code outside the adapter can reach the row's two layers.
         */
        public RelativeLayout view_foreground;
        public LinearLayout view_background;
        private TextView tv_praises_title;

        public MyViewHolder(View view) {
            super(view);

            view_foreground = (RelativeLayout) view.findViewById(R.id.view_foreground);
            view_background = (LinearLayout) view.findViewById(R.id.view_background);
            tv_praises_title = (TextView) view.findViewById(R.id.tv_praises_title);
            tv_praises_title.setTextSize(fontSize);
            tv_praises_title.setTypeface(typeface);
            tv_praises_title.setTextColor(textColor);
        }
    }
}
