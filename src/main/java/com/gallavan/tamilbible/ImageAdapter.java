/*
 * Feeds a grid of menu entries, drawing each cell's icon string in the app's icon font and its
 * label in the typeface the font helper returns for selection 1. getCount sizes the grid from the
 * list given to the constructor, which is kept by reference. getView inflates the cell layout only
 * when no recycled view is offered, then sets both texts and typefaces.
 */
package com.gallavan.tamilbible;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavan.tamilbible.model.MainMenu;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter
{
	private Context mContext;
	public static String TAG ="" ;
	public static String MODULE = "ImageAdapter";
	private Typeface typeface;
	private Font font;
	private ArrayList<MainMenu> data = new ArrayList<MainMenu>();

	public ImageAdapter(Context c, ArrayList<MainMenu> entry)
	{
		// TAG is static and shared by every instance, and getView overwrites it, so it holds the
		// name of the last method entered.
		TAG = MODULE;
		mContext = c;		
		this.data = entry;
		font=MyApplication.getInstance().getFontInstance();
		// The label typeface is fixed here with selection 1, while getView asks the font helper
		// for the icon typeface on every call.
		typeface=font.getSelectedFont(1);
	}

	public int getCount()
	{
		return data.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		TAG="getView";
		TextView imageView;
		TextView textView;
		View view=convertView; 
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);;
		if (convertView == null)
		{

			view = new View(mContext);
			// With a null parent, the inflater ignores the layout_* attributes on the cell
			// layout's root.
			view = inflater.inflate(R.layout.image_gridview, null);
		}
		// A recycled view is filled again, for this position's entry
		imageView = (TextView) view.findViewById(R.id.grid_image);
		textView = (TextView) view.findViewById(R.id.grid_text);

		// The position must lie in 0..getCount()-1, or data.get throws.
		imageView.setText(data.get(position).getIcon());
		textView.setText(data.get(position).getText());
		imageView.setTypeface(font.getImageFont());
		textView.setTypeface(typeface);

		return view;
	}
}
