/*
 * Shows a pick list of font names in which each row is drawn in the font it names, and the chosen
 * row shows an indicator glyph. Row text comes from the data array, while the typeface comes from
 * the shared Font instance at the same position, so the array order must match the order Font uses
 * for its fonts. A click only reports the row position to the PopUpItemListener. The adapter never
 * moves the indicator itself, so the caller sets lastCheckedPosition and then refreshes the list.
 */
package com.gallavan.tamilbible.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.PopUpItemListener;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {

    public static String TAG = "", MODULE="FontAdapter";
    private LayoutInflater inflater;
    private Font font;
    private AppCompatActivity mActivity;
    /**
     * -1 matches no row, so no indicator shows until a position is set.
     */
    private int lastCheckedPosition = -1;
    private PopUpItemListener popUpItemListener;
    private int textColor;
    private String data[];

    public FontAdapter(AppCompatActivity mActivity, String[] data) {
        TAG = "FontAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.inflater = LayoutInflater.from(mActivity);
        font = MyApplication.getInstance().getFontInstance();
    }

    public int getLastCheckedPosition() {
        return lastCheckedPosition;
    }

    /**
     * Only stores the value. Rows already on screen keep their old indicator until they are
     * rebound, for example after notifyDataSetChanged.
     */
    public void setLastCheckedPosition(int lastCheckedPosition) {
        this.lastCheckedPosition = lastCheckedPosition;
    }

    public void setPopUpItemListener(PopUpItemListener popUpItemListener) {
        this.popUpItemListener = popUpItemListener;
    }

    /**
     * Read only when a holder is built, so call this before the list creates its rows; holders
     * made earlier keep the colour they had.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TAG = "onCreateViewHolder";
        View view = inflater.inflate(R.layout.popup_font_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TAG = "onBindViewHolder";
        try {
            holder.tv_font_name.setText(data[position]);
            // The position doubles as the font index, e.g. row 2 shows data[2] drawn in
            // getSelectedFont(2).
            holder.tv_font_name.setTypeface(font.getSelectedFont(position));
            setItemBackground(position, holder);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popUpItemListener != null){
                        // The first argument is always 0 here; only the position varies between
                        // rows.
                        popUpItemListener.onPopItemClicked(0,position);
                    }
                }
            });
        } catch (Exception e) {
            // An exception leaves the row partly bound; it is printed and not passed on.
            e.printStackTrace();
        }
    }

    public void setItemBackground(int position, MyViewHolder holder){
        TAG = "setItemBackground";
        try {
            if (position == lastCheckedPosition) {
                holder.tv_indicator.setVisibility(View.VISIBLE);
            } else {
                holder.tv_indicator.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * Inner and non-static, so its constructor reads the adapter's font and textColor as they are
     * at the moment the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tv_font_name;
        private TextView tv_indicator;

        public MyViewHolder(View itemView) {
            super(itemView);
            try {
                this.itemView = itemView;
                tv_font_name = (TextView) itemView.findViewById(R.id.tv_font_name);
                tv_indicator = (TextView) itemView.findViewById(R.id.tv_indicator);
                // The indicator is a text glyph, so it needs the image font rather than the row's
                // font.
                tv_indicator.setTypeface(font.getImageFont());
                tv_font_name.setTextColor(textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
