/*
 * Tile data lives in two parallel arrays of resource ids, and position 0 is the enable tile whose
 * image and word setPrefs flips. getView builds a TextView, or refills a recycled one, from those
 * arrays.
 */
package com.allenor.autorej;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The launcher grid's tiles, in the order of SAMain's POS_ constants: a word over an image each.
 */
public class SAGridViewAdapter extends BaseAdapter
{
	private Context _context;
	/**
	 * Position 0 starts in the off state until setPrefs is called.
	 */
	private int[] _images = {R.drawable.sa_off, R.drawable.sa_contact, R.drawable.sa_more, R.drawable.sa_share};
	private int[] _words = {R.string.tileOff, R.string.tileContact, R.string.tileMore, R.string.tileShare};

	public SAGridViewAdapter(Context context)
	{
		_context = context;
	}

	// Sets the on or off state of the enable tile at index.
	public void setPrefs(int index, boolean flag)
	{
		// Writes straight into the arrays, so the next getView for that index shows the new state.
		_images[index] = flag ? R.drawable.sa_on : R.drawable.sa_off;
		_words[index] = flag ? R.string.tileOn : R.string.tileOff;
	}

	public void changeResourcesAtIndex(int pos, boolean flag, View view)
	{
		setPrefs(pos, flag);
		// Refills the given view in place, so the tile changes without notifyDataSetChanged;
		// getView never reads the parent, so null is accepted.
		getView(pos, view, null);
	}

	@Override
	public int getCount()
	{
		return _words.length;
	}

	@Override
	public Object getItem(int pos)
	{
		return null;
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		// A recycled view is assumed to be a TextView made by this method.
		TextView tile = view == null ? new TextView(_context) : (TextView) view;
		tile.setText(_words[pos]);
		// Zero means no drawable, so the image sits in the top slot with the word under it.
		tile.setCompoundDrawablesWithIntrinsicBounds(0, _images[pos], 0, 0);
		return tile;
	}
}
