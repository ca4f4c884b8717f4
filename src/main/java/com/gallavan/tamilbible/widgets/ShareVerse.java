/*
 * Offers three actions on one verse in a dialog: changing its bookmark through the database,
 * posting it to Facebook as a link with a quote, and sending it as plain text through the system
 * share chooser. The constructor keeps the verse, opens a DataBaseHelper and loads the two
 * bookmark labels. onCreate then loads colours, fonts, the Facebook share dialog and the app
 * version name before it finds, styles and wires the views. Both share paths use the text built by
 * getShareContent, and Facebook results reach shareCallBack only if the hosting activity passes
 * its results into onActivityResult.
 */
package com.gallavan.tamilbible.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.DataBaseHelper;
import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.BookMarkUpdateListener;
import com.gallavan.tamilbible.model.Verse;
import com.gallavan.tamilbible.utils.AppUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class ShareVerse extends Dialog
{
	public static String TAG = "", MODULE = "ShareVerse";
	private AppCompatActivity mActivity;
	private Verse verse;
	private LinearLayout ll_dialog_child;
	private MyPreferences myPreferences;
	private Font font;
	private Typeface typeface;
	private int colorWhite, colorBlack;
	private int bgColor;
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;
	private LinearLayout ll_facebook, ll_bookmark;
	private TextView tv_facebook, tv_bookmark;
	private TextView tv_lbl_facebook, tv_lbl_bookmark;
	private TextView tv_more;

	private DataBaseHelper db;
	/**
	 * Label shown when the verse is already bookmarked, and strBookMark is shown otherwise;
	 * setProperties picks between them.
	 */
	private String strRemove;
	private String strBookMark;
	private BookMarkUpdateListener bookMarkUpdateListener;
	/**
	 * Stays "NA" when the package lookup fails, and ends up at the end of the shared text.
	 */
	private String myVersionName = "NA";

	public ShareVerse(AppCompatActivity activity, Verse verse)
	{
		super(activity);
		try
		{
			this.mActivity = activity;
			this.verse = verse;
			db = new DataBaseHelper(mActivity);
			strRemove = mActivity.getResources().getString(R.string.lbl_remove);
			strBookMark = mActivity.getResources().getString(R.string.lbl_bookmark_this);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog);
		this.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
		initializeVariables();
		initializeViews();
		reloadUIAppearance();
		setProperties();
	}

	/**
	 * Initialize all components
	 */

	public void initializeViews()
	{
		ll_dialog_child = (LinearLayout) findViewById(R.id.ll_dialog_child);
		ll_facebook = (LinearLayout) findViewById(R.id.ll_facebook);
		ll_bookmark = (LinearLayout) findViewById(R.id.ll_bookmark);
		tv_bookmark = (TextView) findViewById(R.id.tv_bookmark);
		tv_lbl_bookmark = (TextView) findViewById(R.id.tv_lbl_bookmark);
		tv_facebook = (TextView) findViewById(R.id.tv_facebook);
		tv_lbl_facebook = (TextView) findViewById(R.id.tv_lbl_facebook);
		tv_more = (TextView) findViewById(R.id.tv_more);

	}

	public void initializeVariables()
	{
		TAG = "initializeVariables";
		try
		{
			colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
			colorBlack = mActivity.getResources().getColor(R.color.colorBlack);
			myPreferences = new MyPreferences(mActivity);
			font = MyApplication.getInstance().getFontInstance();
			typeface = font.getSelectedFont(MyPreferences.font);
			// The SDK is initialised before the callback manager and ShareDialog are created.
			// shareCallBack is registered with that manager so that results routed through
			// onActivityResult reach it.
			FacebookSdk.sdkInitialize(mActivity);
			callbackManager = CallbackManager.Factory.create();
			shareDialog = new ShareDialog(mActivity);
			shareDialog.registerCallback(callbackManager, shareCallBack);
			
			
			Context context = mActivity.getApplicationContext();
			PackageManager manager = context.getPackageManager();
			String name = context.getPackageName();

			// Separate try, so a failed version lookup is reported on its own and myVersionName
			// keeps its default.
			try
			{
				PackageInfo info = manager.getPackageInfo(name, 0);
				myVersionName = info.versionName;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reload Appearance of All Components
	 */
	public void reloadUIAppearance()
	{
		TAG = "reloadUIAppearance";
		bgColor = MyPreferences.bgColor;
		ll_dialog_child.setBackgroundColor(bgColor);
		tv_lbl_bookmark.setTypeface(typeface);
		tv_more.setTypeface(typeface);
	}

	/**
	 * set Properties for all components
	 */
	public void setProperties()
	{
		TAG = "setProperties";
		// The icon views use the image font from Font, while the labels styled in
		// reloadUIAppearance use the selected typeface.
		tv_bookmark.setTypeface(font.getImageFont());
		tv_facebook.setTypeface(font.getImageFont());
		tv_bookmark.setTextColor(colorWhite);
		tv_facebook.setTextColor(colorWhite);
		tv_lbl_bookmark.setTextColor(colorWhite);
		tv_lbl_facebook.setTextColor(colorWhite);
		tv_more.setTextColor(colorWhite);
		ll_bookmark.setOnClickListener(_OnClickListener);
		ll_facebook.setOnClickListener(_OnClickListener);
		tv_more.setOnClickListener(_OnClickListener);
		// The label reflects the bookmark state the verse had when the dialog was built.
		if (verse.isBookMarked())
		{
			tv_lbl_bookmark.setText(strRemove);
		} else
		{
			tv_lbl_bookmark.setText(strBookMark);
		}
	}

	public void setBookMarkUpdateListener(BookMarkUpdateListener bookMarkUpdateListener)
	{
		this.bookMarkUpdateListener = bookMarkUpdateListener;
	}

	View.OnClickListener _OnClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{

			switch (v.getId())
			{
			case R.id.ll_bookmark:
				updateBookMark();
				break;
			case R.id.ll_facebook:
				shareOnFacebook();
				break;
			case R.id.tv_more:
				shareMore();
				break;
			}

		}
	};

	/**
	 * Writes the verse through db.setBookMark, tells the listener so the caller can refresh, then
	 * closes the dialog. Any exception is swallowed without a trace, and if it happens before
	 * dismiss the dialog stays open.
	 */
	public void updateBookMark()
	{
		TAG = "updateBookMark";
		try
		{
			db.setBookMark(verse);
			if (bookMarkUpdateListener != null)
			{
				bookMarkUpdateListener.onBookMarkUpdated();
			}
			dismiss();
		} catch (Exception e)
		{
		}
	}

	public void shareOnFacebook()
	{
		TAG = "shareOnFacebook";
		try
		{
			// When the Facebook link dialog cannot be shown, nothing happens and the user sees no
			// message.
			if (ShareDialog.canShow(ShareLinkContent.class))
			{
				// The Play Store URL is the shared link, and the verse text goes with it as the
				// quote.
				ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(AppUtils.URL_PLAY_STORE))
						.setQuote(getShareContent()).build();
				shareDialog.show(linkContent);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void shareMore()
	{
		try
		{
			// Builds an ACTION_SEND plain-text intent wrapped in a chooser titled by lbl_share,
			// and this dialog stays open behind it.
			Intent i = new Intent();
			i.setAction(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_TEXT, getShareContent());
			i.setType("text/plain");
			mActivity.startActivity(Intent.createChooser(i, mActivity.getResources().getText(R.string.lbl_share)));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The hosting activity must call this from its own onActivityResult, or the Facebook share
	 * result never reaches shareCallBack.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public FacebookCallback<Sharer.Result> shareCallBack = new FacebookCallback<Sharer.Result>()
	{

		// Only a successful post closes the dialog. Cancelling leaves it open with no message, and
		// an error shows a toast without closing it.
		@Override
		public void onSuccess(Sharer.Result result)
		{
			String msg = mActivity.getResources().getString(R.string.share_fb_success);
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			dismiss();
		}

		@Override
		public void onCancel()
		{

		}

		@Override
		public void onError(FacebookException ex)
		{
			// The message is appended straight after "error" with no separator.
			Toast.makeText(mActivity, "error" + ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	};

	public String getShareContent()
	{

		// Builds four blocks separated by blank lines: the book name, " : " and getVersion();
		// getVersion() again followed by getNKJ(); the shared-from label and the Play Store URL;
		// the app name and version name. For example, after a failed version lookup the last block
		// reads "<app name> NA".
		String msg = verse.getBookName() + " : " + verse.getVersion() + "\n\n" + verse.getVersion() + " " + verse.getNKJ() + "\n\n"+mActivity.getString(R.string.lbl_shared_from)+" " + AppUtils.URL_PLAY_STORE + "\n\n"+ mActivity.getString(R.string.app_name)+" "+ myVersionName;
		return msg;
	}
}
