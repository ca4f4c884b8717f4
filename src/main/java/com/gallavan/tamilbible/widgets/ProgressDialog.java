/*
 * A title-less dialog whose whole content is an indeterminate ProgressBar built in code, with no
 * layout resource.
 */
package com.gallavan.tamilbible.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A spinning progress bar shown while WordSearch searches.
 */
public class ProgressDialog extends Dialog {

    public static String MODULE = "ProgressDialog";
    public static String TAG = "";

    public ProgressDialog(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is removed before content is set, since Android throws for window features
        // requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
    }
}
