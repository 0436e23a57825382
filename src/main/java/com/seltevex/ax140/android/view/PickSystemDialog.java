/*
 * A title-less dialog that lists the strings in data as checkable device rows, with the row at
 * position checked. Tapping a row checks it, passes its index and text to an IclickListener, and
 * closes the dialog. The caller can move the check mark with setPosition followed by
 * notifyDataSetChange, which needs onCreate to have created the adapter first.
 */
package com.seltevex.ax140.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.seltevex.ax140.android.R;

public class PickSystemDialog extends Dialog {
	private SystemAdapter adapter;
	IclickListener listener;

	private ListView lvSystem = null;
	Context mContext;
	String[] data;

	int position;

	public PickSystemDialog(Context context, String[] data,
			IclickListener listener, int postion) {
		super(context, R.style.dlg_priority);
		mContext = context;
		this.data = data;
		this.listener = listener;
		// The zero-based index of the row drawn as checked. It is read again each time the adapter
		// builds rows.
		this.position = postion;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, or the feature request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choosedevice);

		lvSystem = (ListView) findViewById(R.id.groupcheck);
		adapter = new SystemAdapter();
		lvSystem.setAdapter(adapter);
		lvSystem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				((CheckedTextView) view).setChecked(true);

				// Reports the tapped index and its text from data. The dialog is not dismissed on
				// this path.
				listener.onItemClick(index, data[index]);

			}
		});

	}

	public void notifyDataSetChange() {
		adapter.notifyDataSetChanged();
	}

	private class SystemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			return data[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.inflater_device, null);
			final CheckedTextView check = (CheckedTextView) view
					.findViewById(R.id.text1);

			check.setText(data[index]);

			// A click on the row itself checks it, reports the choice and then dismisses the
			// dialog.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					check.setChecked(true);
					listener.onItemClick(index, data[index]);
					dismiss();
				}
			});
			// Both branches set the state, so exactly one row, the one matching position, shows as
			// checked.
			if (index == position) {
				check.setChecked(true);
			} else {
				check.setChecked(false);
			}
			return view;
		}
	}

	public interface IclickListener {
		public void onItemClick(int postion, String item);
	}

	/**
	 * Takes effect only once the list is redrawn, for example through notifyDataSetChange.
	 */
	public void setPosition(int position) {
		this.position = position;

	}
}
