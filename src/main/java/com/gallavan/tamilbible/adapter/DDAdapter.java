/*
 * Lists strings in a popup, marks the entry at lastCheckedPosition with an indicator glyph in the
 * image font, and reports taps together with a caller-chosen popup id. Text colour and typeface
 * are plain fields that holders read when they are constructed, so setTextColor and setTypeface
 * need to be called before the list is laid out. Changing lastCheckedPosition redraws nothing; the
 * caller has to notify the adapter afterwards.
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
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.PopUpItemListener;

public class DDAdapter extends RecyclerView.Adapter<DDAdapter.MyViewHolder> {
    public static String MODULE = "DDAdapter";
    public static String TAG = "";
    private AppCompatActivity mActivity;
    private LayoutInflater inflater;
    private String[] data;
    private Font font;
    private PopUpItemListener popUpItemListener;
    /**
     * -1 matches no position, so no indicator shows until a position is set.
     */
    private int lastCheckedPosition = -1;
    /**
     * Returned with every click so one listener can serve several popups and tell them apart.
     */
    private int popUpId;
    private int textColor;
    private Typeface typeface;

    public DDAdapter(AppCompatActivity mActivity, String[] data) {
        TAG = "FontAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.inflater = LayoutInflater.from(mActivity);
        font = MyApplication.getInstance().getFontInstance();
    }

    public int getLastCheckedPosition() {
        return lastCheckedPosition;
    }

    public void setLastCheckedPosition(int lastCheckedPosition) {
        this.lastCheckedPosition = lastCheckedPosition;
    }

    public void setPopUpItemListener(PopUpItemListener popUpItemListener) {
        this.popUpItemListener = popUpItemListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setPopUpId(int popUpId) {
        this.popUpId = popUpId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        TAG = "onCreateViewHolder";
        View itemView = inflater.inflate(R.layout.popup_text_item, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        TAG = "onBindViewHolder";
        try {

            myViewHolder.tv_name.setText(data[position]);

            setItemBackground(position, myViewHolder);

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //pass the action to the listener
                    if (popUpItemListener != null) {
                        // The checked position is not changed here; the listener decides what to
                        // mark.
                        popUpItemListener.onPopItemClicked(popUpId, position);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches are needed because holders are recycled, and a reused row may still show the
     * indicator from an earlier position.
     */
    public void setItemBackground(int position, MyViewHolder myViewHolder) {
        TAG = "setItemBackground";
        try {
            if (position == lastCheckedPosition) {//show the indicator only for the checked item
                myViewHolder.tv_indicator.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.tv_indicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_indicator;
        private View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            try {
                this.itemView = itemView;
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_indicator = itemView.findViewById(R.id.tv_indicator);
                // Values read now stay with this holder; later setter calls affect only holders
                // created afterwards.
                tv_name.setTextColor(textColor);
                tv_name.setTypeface(typeface);
                tv_indicator.setTypeface(font.getImageFont());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
