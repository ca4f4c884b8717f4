/*
 * Keeps a static reference to the running Application, set in onCreate, and creates one Font from
 * it on first request, then reuses it.
 */
package com.gallavan.tamilbible;

import android.app.Application;

public class MyApplication extends Application {

	private static MyApplication mInstance;
    private Font font;

	@Override
	public void onCreate() {
		super.onCreate();

		mInstance = this;

	}

    public Font getFontInstance() {
        if (font == null) {
            font = new Font(mInstance);

        }
        return font;
    }

	public static synchronized MyApplication getInstance() {
		return mInstance;
	}

}
