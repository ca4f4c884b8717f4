/*
 * Loads the saved verse history on a background thread and delivers it to an optional
 * HistoryListener on the UI thread. doInBackground reads the JSON string that SaveHistory writes
 * to MyPreferences, parses it with Gson into a list of Verse and reverses it. onPostExecute then
 * hands that list on, so the listener must be set before execute.
 */
package com.gallavan.tamilbible.asyncprocess;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.listeners.HistoryListener;
import com.gallavan.tamilbible.model.Verse;
import com.gallavan.tamilbible.utils.AppUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

public class GetHistory extends AsyncTask<Void,Void,Void> {

    /**
     * Starts empty, so an empty stored string still gives the listener a non-null empty list.
     */
    private ArrayList<Verse> historyList = new ArrayList<>();
    private AppCompatActivity mActivity;
    private MyPreferences myPreferences;

    private HistoryListener historyListener;


    public GetHistory(AppCompatActivity mActivity){
        this.mActivity = mActivity;
        this.myPreferences = new MyPreferences(mActivity);

    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... avoid) {

        if(myPreferences!=null){

            String history = myPreferences.getSharedHistory();

            if(history.length()>0){
                historyList = (ArrayList<Verse>) AppUtils.fromJson(history,new TypeToken<ArrayList<Verse>>(){}.getType());
                // A list saved as [A, B, C] reaches the listener as [C, B, A].
                Collections.reverse(historyList);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        if(historyListener!=null){
            historyListener.onHistoryReceived(historyList);
        }

    }

}
