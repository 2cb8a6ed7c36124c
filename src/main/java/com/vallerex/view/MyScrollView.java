/*
 * ScrollView subclass that adds no behaviour, only the constructor used for XML inflation.
 */
package com.vallerex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
