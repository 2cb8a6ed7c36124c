/*
 * Input row with an icon and a text field. The constructor inflates its layout into this view and
 * keeps the ImageView and EditText in public fields, so callers can also reach them directly.
 * Callers set the icon and hint with setView, choose a keyboard type, then read the entered text
 * with getText.
 */
package com.vallerex.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallerex.activity.R;

public class EditTextLayout extends LinearLayout {
    public ImageView imageView;
    public EditText editText;
    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.edit_text_layout,this);
        findById(view);
    }

    private void findById(View view) {
        imageView = (ImageView) view.findViewById(R.id.edit_text_image);
        editText = (EditText) view.findViewById(R.id.edit_text_text);
    }
    /**
     * Both arguments are resource ids: a drawable for the icon and a string for the hint shown
     * while the field is empty.
     */
    public void setView(int drawable,int text){
        imageView.setImageResource(drawable);
        editText.setHint(text);
    }
    public void setInputTypeText(){
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    public void setInputTypePassword(){
        editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    public void setInputTypeNumber(){
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
    public String getText(){
        return editText.getText().toString();
    }
}
