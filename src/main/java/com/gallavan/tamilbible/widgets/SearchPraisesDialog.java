/*
 * Shows a small untitled dialog where the user types a number and taps Go or Cancel. onCreate sets
 * the layout, then loads colours, preferences and the selected typeface, finds the views, styles
 * them and finally wires both buttons to one click listener, and each step reads fields the step
 * before it set. A typed number from 1 to 1000 goes to the listener registered through
 * setPraisesSearchListener, anything else produces a toast, and the dialog closes after either
 * button.
 */
package com.gallavan.tamilbible.widgets;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.PraisesSearchListener;

public class SearchPraisesDialog extends Dialog
{
	/**
	 * TAG is static, so every instance shares it, and each method overwrites it with its own name
	 * on entry.
	 */
	public static String TAG = "", MODULE = "SearchPraisesDialog";
	private AppCompatActivity mActivity;
	private RelativeLayout rl_dialog_child;
	private MyPreferences myPreferences;
	private Font font;
	private Typeface typeface;
	private int colorWhite, colorBlack;
	private int bgColor;
	/**
	 * Stays null until setPraisesSearchListener is called, and until then a valid number is
	 * silently dropped.
	 */
	private PraisesSearchListener praisesSearchListener;
	private EditText et_number;
	private TextView tv_cancel,tv_go;
	private RelativeLayout rl_background;

	public SearchPraisesDialog(AppCompatActivity activity)
	{
		super(activity);
		try
		{
			this.mActivity = activity;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_praises_dialog);
		this.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
		initializeVariables();
		initializeViews();
		// Needs initializeViews to have run because it styles the views found there, and it sets
		// bgColor for setProperties to use.
		reloadUIAppearance();
		setProperties();
	}

	/**
	 * Initialize all components
	 */

	public void initializeViews()
	{
		rl_dialog_child = (RelativeLayout) findViewById(R.id.rl_dialog_child);
		rl_background = (RelativeLayout) findViewById(R.id.rl_background);
		et_number = (EditText) findViewById(R.id.et_number);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_go = (TextView) findViewById(R.id.tv_go);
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

		} catch (Exception e)
		{
			// A failure is only printed, which leaves the colours at 0 and the typeface possibly
			// unset for the styling that follows.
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
		rl_dialog_child.setBackgroundColor(bgColor);
		et_number.setTypeface(typeface);
		tv_go.setTypeface(typeface);
		tv_cancel.setTypeface(typeface);
		et_number.setTextColor(colorWhite);
		tv_go.setTextColor(colorWhite);
		tv_cancel.setTextColor(colorWhite);
	}

	/**
	 * set Properties for all components
	 */
	public void setProperties()
	{
		TAG = "setProperties";
		rl_background.setBackgroundColor(bgColor);
		tv_go.setOnClickListener(_OnClickListener);
		tv_cancel.setOnClickListener(_OnClickListener);		
	}

	View.OnClickListener _OnClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.tv_go:

				String num = et_number.getText().toString();
				if (num.length() > 0)
				{
					int i;
					try
					{
						i = Integer.parseInt(num);
					} catch (NumberFormatException e)
					{
						// out of int range: treated as invalid
						i = -1;
					}
					// The valid range is 1 to 1000 inclusive: "0" or "-5" parse but fail here,
					// "1000" passes, and text such as "12a" also arrives as -1.
					if (i > 0 && i <= 1000)
					{
						if (praisesSearchListener != null)
						{
							praisesSearchListener.onPraisesSearchReceived(i);							
						}
					}
					else
					{
						Toast.makeText(mActivity, mActivity.getString(R.string.msg_invalid_number), Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(mActivity, mActivity.getString(R.string.msg_empty_number), Toast.LENGTH_LONG).show();
				}
				// Reached for valid, invalid and empty input alike, so the dialog closes even
				// after an error toast.
				dismiss();
				break;
			case R.id.tv_cancel:
				dismiss();
				break;
			}

		}
	};

	
	public void setPraisesSearchListener(PraisesSearchListener praisesSearchListener)
	{
		this.praisesSearchListener = praisesSearchListener;
	}



}
