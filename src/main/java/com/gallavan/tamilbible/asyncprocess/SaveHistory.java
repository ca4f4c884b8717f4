/*
 * Serialises a list of Verse to JSON with Gson on a background thread and stores the string in
 * MyPreferences, the same slot GetHistory reads back. setHistoryList and setHistoryListener must
 * be called before execute, and onPostExecute then reports completion through onHistorySaved.
 */
package com.gallavan.tamilbible.asyncprocess;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.listeners.HistoryListener;
import com.gallavan.tamilbible.model.Verse;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SaveHistory extends AsyncTask<Void,Void,Void> {

    /**
     * Defaults to empty, so saving without setHistoryList writes the JSON text [] and GetHistory
     * later returns an empty list.
     */
    private ArrayList<Verse> historyList = new ArrayList<>();
    private AppCompatActivity mActivity;
    private MyPreferences myPreferences;

    private HistoryListener historyListener;


    public SaveHistory(AppCompatActivity mActivity){
        this.mActivity = mActivity;
        this.myPreferences = new MyPreferences(mActivity);

    }

    public void setHistoryList(ArrayList<Verse> historyList) {
        this.historyList = historyList;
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

            Gson gson = new Gson();
            String jsonData = gson.toJson(historyList);

            if(myPreferences!=null){
                myPreferences.setSharedHistory(jsonData);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // No list is passed back, because the caller already holds the one it set.
        if(historyListener!=null){
            historyListener.onHistorySaved();
        }

    }

}
