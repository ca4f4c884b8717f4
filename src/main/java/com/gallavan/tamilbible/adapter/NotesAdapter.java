/*
 * Lists saved notes, each showing a labelled description and a labelled date-and-time line built
 * from the note's stored timestamp. Label strings are read once from resources in the constructor.
 * Style comes from the static MyPreferences values via applyStyle and is set on the views as each
 * holder is built, so binding only sets text and the click handler. A click reports the row
 * position to the VerseItemListener.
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
import com.gallavan.tamilbible.listeners.VerseItemListener;
import com.gallavan.tamilbible.model.Notes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.MyViewHolder> {

    public static String TAG = "", MODULE = "NotesAdapter";
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private MyPreferences myPreferences;
    private VerseItemListener verseItemListener;
    private Font font;
    private Typeface typeface;
    private boolean textColorWhite;
    private int colorBlack, colorWhite, fontSize, textColor;
    private  ArrayList<Notes> data = new ArrayList<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * 12-hour clock with an AM/PM marker, e.g. 14:05 prints as "02:05 PM" in an English locale.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
    /**
     * Resource labels cached in the constructor and reused for every row.
     */
    private String strDate, strTime, strNotes;

    public NotesAdapter(AppCompatActivity mActivity, ArrayList<Notes> data) {
        TAG = "NotesAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mActivity);
        myPreferences = new MyPreferences(mActivity);
        strNotes = mActivity.getString(R.string.lbl_notes);
        strDate = mActivity.getString(R.string.lbl_date);
        strTime = mActivity.getString(R.string.lbl_time);
        applyStyle();
    }

    /**
     * Refreshes style from the static preferences. Holders built earlier keep their old typeface,
     * size and colour.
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

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setVerseItemListener(VerseItemListener verseItemListener) {
        this.verseItemListener = verseItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_notes_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Notes notes = data.get(position);
        // Already on the UI thread here, so the Runnable runs at once and binding completes before
        // this method returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                // The stored value is taken as epoch milliseconds; Calendar applies the default
                // time zone.
                calendar.setTime(new Date(notes.getDateTime()));
                String strNoteDate = dateFormat.format(calendar.getTime());
                String strNoteTime = timeFormat.format(calendar.getTime());
                // With label L and description D the row reads "L : D".
                String description = strNotes + " : " + notes.getDescription();
                holder.tv_description.setText(description);
                // Gives one line: date label, " : ", date, a space, time label, " : ", time.
                String dateTime = strDate + " : "+strNoteDate + " " + strTime + " : "+strNoteTime ;
                holder.tv_date.setText(dateTime);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(verseItemListener != null){
                            // The index is the position captured at bind time.
                            verseItemListener.onVerseItemClicked(position);
                        }
                    }
                });
            }
        });
    }

    /**
     * Inner, so its constructor applies the adapter's current typeface, size and colour to both
     * text views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout view_foreground;
        public LinearLayout view_background;
        private TextView tv_description;
        private TextView tv_date;

        public MyViewHolder(View view) {
            super(view);

            view_foreground = (RelativeLayout) view.findViewById(R.id.view_foreground);
            view_background = (LinearLayout) view.findViewById(R.id.view_background);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_description.setTextSize(fontSize);
            tv_description.setTypeface(typeface);
            tv_description.setTextColor(textColor);
            tv_date.setTextSize(fontSize);
            tv_date.setTypeface(typeface);
            tv_date.setTextColor(textColor);
        }
    }
}
