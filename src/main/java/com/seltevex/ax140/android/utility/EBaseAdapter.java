/*
 * Generic list adapter base that stores the context, a LayoutInflater from that context and the
 * backing ArrayList, and answers count and item lookups from that list after checks by Utilities.
 */
package com.seltevex.ax140.android.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class EBaseAdapter <E> extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Context mContext;
	protected ArrayList<E> mModels;

	public EBaseAdapter(Context context, ArrayList<E> list){
		super();
		mContext = context;
		mModels = list;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Reports 0 without touching the list whenever Utilities.isListAvailable returns false.
		return Utilities.isListAvailable(mModels) ? mModels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return Utilities.isPositionAvailable(mModels, position) ? mModels.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
