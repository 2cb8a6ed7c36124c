/*
 * A popup at the bottom of the screen offers take photo, pick from album and cancel. The
 * constructor inflates the layout and wires the two picture buttons to the caller's listener,
 * which tells them apart by view id. Cancel only dismisses the popup. The caller shows it with
 * showAtLocation.
 */
package com.vallerex.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vallerex.activity.R;

/**
 * 底部弹出的选图菜单：拍照、从相册选择、取消。
 */
public class SelectPicPopupWindow {
    private PopupWindow popupWindow;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.select_pic_popup_window_layout, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The true focusable flag, together with the background drawable set below, lets a touch
        // outside the window or the back key close the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // 半透明背景，点击窗口外部时关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
