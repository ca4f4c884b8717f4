/*
 * Feeds a spinner whose entry at each index is drawn in the font at the same index of the shared
 * Font object, so entry 0 appears in font 0, entry 1 in font 1, and so on. Both the closed view
 * and the drop-down rows inflate a new layout on every call and ignore convertView.
 */
package com.gallavan.tamilbible.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.R;

public class CustomSpinnerAdapter extends BaseAdapter {
    private AppCompatActivity mActivity;
    LayoutInflater inflater;
    private String data[];
    private Font font;

    public CustomSpinnerAdapter(AppCompatActivity mActivity, String[] data) {
        this.mActivity = mActivity;
        this.data = data;
        this.inflater = LayoutInflater.from(mActivity);
        font=MyApplication.getInstance().getFontInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.spinner_drop_down_view, parent, false);
        TextView tv_spinner_view = view.findViewById(R.id.tv_spinner_view);
        // The position doubles as the font index, so data must list its entries in the order
        // getSelectedFont expects.
        tv_spinner_view.setTypeface(font.getSelectedFont(position));
        tv_spinner_view.setText(data[position]);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.spinner_item_view, parent, false);
        TextView tv_spinner_item = view.findViewById(R.id.tv_spinner_item);
        // Same font mapping as the closed view, in the drop-down row layout.
        tv_spinner_item.setTypeface(font.getSelectedFont(position));
        tv_spinner_item.setText(data[position]);
        return view;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and id 0 below for every position, so a selection is identified by
        // position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
