/*
 * Shows a row or grid of colour swatches from an int array of colour values and marks one with a
 * tick drawn in the app's icon font. The selection starts at MyPreferences.colorPos and moves when
 * a swatch is tapped, and the tap is forwarded to a PopUpItemListener. setColorItemWidth must be
 * called before any view holder is created, because each holder sizes its swatch from
 * colorItemWidth in its constructor.
 */
package com.gallavan.tamilbible.adapter;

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
import com.gallavan.tamilbible.listeners.PopUpItemListener;

public class BGColorAdapter extends RecyclerView.Adapter<BGColorAdapter.MyViewHolder> {
    public static String MODULE = "BGColorAdapter";
    public static String TAG = "";
    private AppCompatActivity mActivity;
    private LayoutInflater inflater;
    /**
     * Each entry is a colour int applied directly as a swatch background, so the array length is
     * the item count.
     */
    private int data[];
    private Font font;
    private String strIconTick;
    private PopUpItemListener popUpItemListener;
    /**
     * Index of the ticked swatch, compared with each bound position.
     */
    private int selectedPosition;
    private int colorItemWidth;

    public BGColorAdapter(AppCompatActivity mActivity, int[] data) {
        this.mActivity = mActivity;
        this.data = data;
        this.inflater = LayoutInflater.from(mActivity);
        font = MyApplication.getInstance().getFontInstance();
        strIconTick = mActivity.getResources().getString(R.string.icon_15tick);
        selectedPosition = MyPreferences.colorPos;
    }

    public void setPopUpItemListener(PopUpItemListener popUpItemListener) {
        this.popUpItemListener = popUpItemListener;
    }

    public void setColorItemWidth(int width) {
        // Leaves a 5-pixel margin, so a width of 100 gives swatches of 95 by 95.
        this.colorItemWidth = width - 5;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.popup_color_item, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        //set tick mark value if selected position
        if (selectedPosition == position) {
            // strIconTick shows as a glyph because the text view uses the image font set below.
            myViewHolder.tv_color.setText(strIconTick);
        } else {
            //set text empty if some other item is selected
            myViewHolder.tv_color.setText("");
        }
        myViewHolder.rl_color.setBackgroundColor(data[position]);
        //set font image to text
        myViewHolder.tv_color.setTypeface(font.getImageFont());

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //pass the action to the listener
                if (popUpItemListener != null) {
                    // Reports popup id 1 with the tapped position; the selection only moves when a
                    // listener is set.
                    popUpItemListener.onPopItemClicked(1, position);
                    selectedPosition = position;
                    // Rebinds every row so the old tick is cleared and the new one drawn.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_color;
        private RelativeLayout rl_color, rl_color_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            TAG = "MyViewHolder";
            tv_color = itemView.findViewById(R.id.tv_color);
            rl_color = itemView.findViewById(R.id.rl_color);
            rl_color_root = itemView.findViewById(R.id.rl_color_root);

            //set width and height for item
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_color.getLayoutParams();
            // Width and height are both colorItemWidth, so the swatch is square; the size is 0 if
            // the width was never set.
            params.width = colorItemWidth;
            params.height = colorItemWidth;
            rl_color_root.setLayoutParams(params);
        }
    }
}
