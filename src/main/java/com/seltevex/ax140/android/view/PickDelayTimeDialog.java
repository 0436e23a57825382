/*
 * A title-less dialog that lists delay-time strings as checkable rows and marks the row at
 * position as selected. Tapping a row checks it, reports the index and text to an IclickListener,
 * and closes the dialog. The type value picks which of two image buttons is shown and wired to the
 * click handler the caller passes in. Callers can change the highlighted row with setPosition and
 * then notifyDataSetChange. That call needs onCreate to have run first, because the adapter is
 * created there.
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
import android.widget.ImageButton;
import android.widget.ListView;

import com.seltevex.ax140.android.R;

public class PickDelayTimeDialog extends Dialog {
    /**
     * Values for type. Only ENTRY_DIALOG is tested; any other value shows the exit button.
     */
    public static final int ENTRY_DIALOG = 1;
    public static final int EXIT_DIALOG = 2;
    private DelayAdapter adapter;
    IclickListener listener;
    private ListView lvDelayTime = null;
    Context mContext;
    String[] data;
    // image button delay time
    private ImageButton imgReadEntry, imgReadExit;

    /**
     * Zero-based index of the row shown as checked. Each getView compares against it.
     */
    int position;
    private int type;
    public PickDelayTimeDialog(Context context, String[] data, IclickListener listener,
            int postion, View.OnClickListener clickedImgDelayTime, int type) {
        super(context, R.style.dlg_priority);
        mContext = context;
        this.data = data;
        this.listener = listener;
        this.position = postion;
        this.clickedImgDelayTime = clickedImgDelayTime;
        this.type = type;
        // Touching outside the dialog cancels it without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    private View.OnClickListener clickedImgDelayTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delaytime);

        lvDelayTime = (ListView) findViewById(R.id.groupcheck);
        imgReadEntry = (ImageButton) findViewById(R.id.imgReadEntryDelayTime);
        imgReadExit = (ImageButton) findViewById(R.id.imgReadExitDelayTime);
        // Exactly one of the two buttons is shown and given the caller's handler; the other is
        // hidden with GONE so it takes no space.
        if (type == ENTRY_DIALOG) {
            imgReadEntry.setOnClickListener(clickedImgDelayTime);
            imgReadExit.setVisibility(View.GONE);
        } else {
            imgReadEntry.setVisibility(View.GONE);
            imgReadExit.setOnClickListener(clickedImgDelayTime);
        }

        adapter = new DelayAdapter();
        lvDelayTime.setAdapter(adapter);
        lvDelayTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                ((CheckedTextView) view).setChecked(true);
                // The same index reaches both the listener and data, so it must be a valid
                // position in data.
                listener.onItemClick(index, data[index]);
            }
        });

    }

    public void notifyDataSetChange() {
        adapter.notifyDataSetChanged();
    }

    private class DelayAdapter extends BaseAdapter {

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
            View view = LayoutInflater.from(mContext).inflate(R.layout.inflater_delaytime, null);
            final CheckedTextView check = (CheckedTextView)view.findViewById(R.id.text1);
            check.setText(data[index]);
            // Each row sets its own click handler. It checks the row, reports the pick and
            // dismisses the dialog.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    check.setChecked(true);
                    listener.onItemClick(index, data[index]);
                    dismiss();
                }
            });
            // The checked state is set explicitly either way, because every row is rebuilt from
            // position and should show no state left from an earlier choice.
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
     * Changes only the stored index. The list shows it after the next notifyDataSetChange.
     */
    public void setPosition(int position) {
        this.position = position;

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
