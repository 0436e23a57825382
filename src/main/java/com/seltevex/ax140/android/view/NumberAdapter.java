/*
 * Backs a list of editable phone-number rows with a fixed-size String array that holds one entry
 * per row. A TextWatcher on each row copies what the user types back into the array, so the array
 * stays the source of truth when rows are rebuilt. The add, remove and contact buttons only report
 * the row index, and for add also the stored text, to an InumberItemClick listener. The caller
 * changes entries through setText and clear, and both refresh the list.
 */
package com.seltevex.ax140.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.utility.CommConstant;

public class NumberAdapter extends BaseAdapter {
    String[] data;
    Context mContext;
    LayoutInflater mInflater;
    int type;
    InumberItemClick listener;

    public NumberAdapter(Context contxt, InumberItemClick listener, int maxNumber, int type) {
        mContext = contxt;
        mInflater = LayoutInflater.from(mContext);
        // The array length is fixed at maxNumber and sets getCount, so the list always has exactly
        // maxNumber rows. Every slot starts as "" so that a row is never filled with null.
        data = new String[maxNumber];

        for (int i = 0; i < maxNumber; i++) {
            data[i] = "";
        }
        this.type = type;
        this.listener = listener;
    }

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
    public View getView(final int position, View view, ViewGroup parent) {
        Holder hoder = new Holder();

        // Rows are inflated fresh on each call, and every new EditText gets its own watcher tied
        // to this position.
        view = mInflater.inflate(R.layout.inflater_number, null);
        hoder.number = (EditText)view.findViewById(R.id.edit_number);
        hoder.contact = (ImageButton)view.findViewById(R.id.img_contact);
        hoder.add = (Button)view.findViewById(R.id.btn_add);
        hoder.remove = (Button)view.findViewById(R.id.btn_remove);
        // The text is set before the watcher is added, so filling the row does not write back into
        // data.
        hoder.number.setText(data[position]);
        hoder.contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onSearchfromContact(position);
            }
        });

        hoder.add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // data[position] is the latest typed text, because the row's watcher updates it
                // after every edit.
                listener.onAddNumber(position, data[position]);
            }
        });

        hoder.remove.setOnClickListener(new View.OnClickListener() {
           public void onClick(View view) {
                listener.onRemoveNumber(position);
            }
        });

        hoder.number.addTextChangedListener(getTextwatcher(position));
        // Hints count from 1. For example, position 0 with an SMS type gets the SMS hint string
        // followed by " 1". Any type other than SMS_NUMBER gets the call hint.
        int temp = position + 1;
        String string;
        if(type == CommConstant.SMS_NUMBER) {
            string = mContext.getString(R.string.hint_sms_number);
        } else {
        string = mContext.getString(R.string.hint_call_number);
        }
        string = string + " " + temp;
        hoder.number.setHint(string);
        view.setTag(hoder);
        return view;
    }

    /**
     * The watcher captures the row index and stores the full text in data[i] after each change.
     * The other two callbacks do nothing.
     */
    TextWatcher getTextwatcher(final int i) {
        return new TextWatcher() {

            public void afterTextChanged(Editable s) {
                data[i] = s.toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
    }

    /**
     * notifyDataSetChanged makes the list rebuild its rows, so the new value shows up in the row's
     * EditText.
     */
    public void setText(int position, String string) {
        data[position] = string;
        notifyDataSetChanged();
    }

    public void clear(int position) {
        data[position] = "";
        notifyDataSetChanged();
    }
    private class Holder {
        Button add;

        EditText number;

        Button remove;
        ImageButton contact;
    }

    /**
     * Callbacks that receive the zero-based row index for each row action.
     */
    public interface InumberItemClick {
        public void onAddNumber(int position, String s);

        public void onRemoveNumber(int position);

        public void onSearchfromContact(int position);
    }
}
