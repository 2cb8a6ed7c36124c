/*
 * Input row with an icon and a text field, inflated into this view and exposed through public
 * fields. Callers set the icon and hint, choose a keyboard type, and read or prefill the text with
 * getText and setText.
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

public class LoginOrRegisterLayout extends LinearLayout {
    public ImageView imageView;
    public EditText editText;
    public LoginOrRegisterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.login_or_register,this);
        findById(view);
    }

    private void findById(View view) {
        imageView = (ImageView) view.findViewById(R.id.login_register_image);
        editText = (EditText) view.findViewById(R.id.login_register_text);
    }
    /**
     * Takes resource ids: a drawable for the icon and a string for the hint shown while the field
     * is empty.
     */
    public void setView(int drawable,int text){
        imageView.setImageResource(drawable);
        editText.setHint(text);
    }
    /**
     * Each input-type setter replaces the whole type. Calling this after setInputTypePassword
     * therefore shows the characters again.
     */
    public void setInputTypeText(){
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    public void setInputTypePassword(){
        // Masks typed characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    public void setInputTypeNumber(){
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
    public String getText(){
        return editText.getText().toString();
    }
    public void setText(String text){
        editText.setText(text);
    }
}
