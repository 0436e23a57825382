/*
 * A standalone LinearLayout version of one phone-number row. It inflates the same row layout that
 * NumberAdapter uses and reports button clicks through the same NumberAdapter.InumberItemClick
 * callbacks. Unlike the adapter it keeps no copy of the text, so every read comes straight from
 * its EditText.
 */
package com.seltevex.ax140.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.utility.CommConstant;

public class NumberView extends LinearLayout {
    Button btnAdd, btnMinus;
    Context mContext;
    int mPosition;
    NumberAdapter.InumberItemClick mListenner;
    View  mContact;
    int type;
    EditText number;

    public NumberView(Context contxt, int position, int typeSim, NumberAdapter.InumberItemClick listenner) {
        super(contxt);
        mContext = contxt;
        mListenner = listenner;
        // Passing this with attachToRoot true puts the row layout's children inside this view,
        // which is what lets findViewById below find them.
        LayoutInflater.from(contxt).inflate(R.layout.inflater_number, this, true);
        mPosition = position;
        number = (EditText)findViewById(R.id.edit_number);
        btnAdd = (Button)findViewById(R.id.btn_add);
        mContact = findViewById(R.id.img_contact);
        btnMinus = (Button)findViewById(R.id.btn_remove);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The text is read when the button is clicked, so the listener receives whatever
                // is in the field at that moment.
                mListenner.onAddNumber(mPosition, number.getText().toString());
            }
        });
        btnMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mListenner.onRemoveNumber(mPosition);
            }
        });
        mContact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mListenner.onSearchfromContact(mPosition);
            }
        });
        type = typeSim;
        // Only the local parameter is changed, to make the hint count from 1. mPosition keeps the
        // zero-based index that the callbacks report.
        position++;
        String string;
        if(type == CommConstant.SMS_NUMBER) {
            string = mContext.getString(R.string.hint_sms_number);
        } else {
            string = mContext.getString(R.string.hint_call_number);
        }
        string = string + " " + position;
        number.setHint(string);
    }

    /**
     * This constructor only calls super. It inflates no layout and sets none of the fields.
     */
    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the cursor after the last character and focuses the field so the user can keep typing.
     * The position argument is not used.
     */
    public void setText(int position, String string) {
        number.setText(string);
        number.setSelection(number.getText().toString().length());
        number.requestFocus();
    }

    public void clear() {
        number.setText("");
    }
}
