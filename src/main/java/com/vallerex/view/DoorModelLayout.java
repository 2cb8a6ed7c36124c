/*
 * Compound input row with three EditText fields that inflates its layout into itself and returns
 * each field's current text as a string. Values are read from the widgets on every call and are
 * never stored.
 */
package com.vallerex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallerex.activity.R;

public class DoorModelLayout extends LinearLayout {
    private EditText roomNumber;
    private EditText tingNumber;
    private EditText weiNumber;
    public DoorModelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because this view is passed as the root, the inflated children are attached directly to
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.door_model_layout,this);
        findById(view);
    }

    private void findById(View view) {
        // The lookups go through this view instead of the passed view. With a root given, inflate
        // returns that root, so both search the same tree.
        roomNumber = (EditText) findViewById(R.id.number1);
        tingNumber = (EditText) findViewById(R.id.tingNumber);
        weiNumber = (EditText) findViewById(R.id.weiNumber);
    }
    public String getRoomNumber(){
        return roomNumber.getText().toString();
    }
    public String getTingNumber(){
        return tingNumber.getText().toString();
    }
    public String getWeiNumber(){
        return weiNumber.getText().toString();
    }
}
