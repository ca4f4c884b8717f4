/*
 * Fetches the praises list from the database helper on a background thread and delivers it to an
 * optional PraisesListener on the UI thread. The listener must be set before execute, since
 * onPostExecute reads it only once the query returns.
 */
package com.gallavan.tamilbible.asyncprocess;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.DataBaseHelper;
import com.gallavan.tamilbible.listeners.PraisesListener;
import com.gallavan.tamilbible.model.Praises;

import java.util.ArrayList;

public class GetPraises extends AsyncTask<Void,Void,Void> {

    private DataBaseHelper db;

    private ArrayList<Praises> praisesList = new ArrayList<>();
    private AppCompatActivity mActivity;

    private PraisesListener praisesListener;

    public GetPraises(AppCompatActivity mActivity){
        // A failure building the helper is printed and swallowed, which leaves db unset.
        try {
            this.mActivity =  mActivity;
            this.db = new DataBaseHelper(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPraisesListener(PraisesListener praisesListener) {
        this.praisesListener = praisesListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... avoid) {

        praisesList = db.getPraises();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // With no listener set, the fetched list is discarded.
        if(praisesListener!=null){
            praisesListener.onPraisesReceived(praisesList);
        }

    }

}
