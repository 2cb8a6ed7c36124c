/*
 * Row with an icon and a TextView label. Callers set the icon together with either a text or a
 * hint, given as a resource id or a string. The input-type setters act on that TextView.
 */
package com.vallerex.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerex.activity.R;

public class TextViewLayout extends LinearLayout {
    public ImageView imageView;
    public TextView textView;
    public TextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.text_view_layout,this);
        findById(view);
    }

    private void findById(View view) {
        imageView = (ImageView) view.findViewById(R.id.text_view_image);
        textView = (TextView) view.findViewById(R.id.text_view_text);
    }
    /**
     * Only this overload sets the icon as the image source. The other three set it as the view
     * background instead.
     */
    public void setViewText(int drawable,int text){
        imageView.setImageResource(drawable);
        textView.setText(text);
    }
    /**
     * The hint shows only while the text is empty, so text set earlier hides it.
     */
    public void setViewHint(int drawable,int text){
        imageView.setBackgroundResource(drawable);
        textView.setHint(text);
    }
    public void setViewHint(int drawable,String text){
        imageView.setBackgroundResource(drawable);
        textView.setHint(text);
    }
    public void setViewText(int drawable,String text){
        imageView.setBackgroundResource(drawable);
        textView.setText(text);
    }
    public void setInputTypeText(){
        textView.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    /**
     * Combines the text class with the password variation, which masks the characters shown.
     */
    public void setInputTypePassword(){
        textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    public void setInputTypeNumber(){
        textView.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
