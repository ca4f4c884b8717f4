/*
 * An activity that finishes itself as soon as it is created and never sets a layout of its own.
 */
package com.gallavan.tamilbible;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CloseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
