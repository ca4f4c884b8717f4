/*
 * Shows a splash screen tinted with the saved background colour, then after a delay on a Timer
 * thread deletes the "bible.sqlite" database, builds a DataBaseHelper, and starts MainPage for a
 * result. When MainPage returns result code 2, the splash closes the helper and finishes itself.
 * The helper is also closed on stop and on destroy, with any failure ignored.
 */
package com.gallavan.tamilbible;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends AppCompatActivity {
    /**
     * The delay in milliseconds before the database work and the MainPage launch begin.
     */
    protected int _splashTime = 5000;
    DataBaseHelper db = null;
    MyPreferences myPreferences;
    int bgColor;
    LinearLayout ll_splash;
    Timer timer;

    public static String MODULE = "SplashScreen";
    public static String TAG = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        try {
            synchronized (this) {
                myPreferences = new MyPreferences(this);
                bgColor = myPreferences.getSelectedBGColor();
                ll_splash = (LinearLayout) findViewById(R.id.ll_splash);
                ll_splash.setBackgroundColor(bgColor);
            }
            // Runs on the Timer's background thread, so the failure Toast has to be posted to the
            // UI thread.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Delete the database
                    try {
                        // Removing any existing file first means the helper built next never sees
                        // a copy left by an earlier run.
                        getApplicationContext().deleteDatabase("bible.sqlite");
                    } catch (Exception e) {

                    }

                    try {
                        db = new DataBaseHelper(SplashScreen.this);
                    } catch (Exception ioe) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SplashScreen.this, "Exception", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    Intent i = new Intent(getApplicationContext(), MainPage.class);
                    // Request code 1 starts MainPage; only the result code is checked in
                    // onActivityResult.
                    startActivityForResult(i, 1);
                }
            };
            timer = new Timer();
            timer.schedule(task, _splashTime);
        } catch (Exception exception) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Leaving before the delay ends cancels the pending start. db is null if the timer
            // never fired or construction failed; the catch absorbs the resulting exception.
            timer.cancel();
            db.close();
        } catch (Exception dabException) {
        }
    }

    @Override
    protected void onStop() {
        try {
        // db is null if the timer has not fired yet or construction failed; the catch absorbs that
        // case.
        db.close();
        } catch (Exception dabException) {
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 from MainPage closes the helper and finishes the splash as well; any other
        // result leaves it open.
        if (resultCode == 2) {
            try {
                db.close();
            } catch (Exception dabException) {
            }
            finish();
        }
    }

}
