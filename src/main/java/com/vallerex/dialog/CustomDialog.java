/*
 * Builds and shows a two-button confirmation dialog from dialog_normal_layout. The buttons do not
 * dismiss the dialog themselves. Each listener receives the dialog and must close it, for example
 * with CommonUtils.failListen.
 */
package com.vallerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallerex.activity.R;

/**
 * 带“取消/确定”两个按钮的确认对话框。
 */
public class CustomDialog {

    /**
     * 显示两个按钮的对话框；message 为 "" 时不显示正文。按钮把对话框本身交给监听器。
     */
    public static void showAlertDialogWithTwo(Context ctx, String title, String message,
            String leftText, String rightText,
            final DialogInterface.OnClickListener left,
            final DialogInterface.OnClickListener right) {
        final Dialog dialog = new Dialog(ctx, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_normal_layout);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        TextView messageView = (TextView) dialog.findViewById(R.id.message);
        // Only an exact empty string hides the body; any other value, including whitespace, is
        // shown as the message.
        if ("".equals(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        Button negative = (Button) dialog.findViewById(R.id.negativeButton);
        negative.setText(leftText);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button reports BUTTON_NEGATIVE and the right one BUTTON_POSITIVE, so
                // one listener can serve both and tell them apart by its which argument.
                left.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        Button positive = (Button) dialog.findViewById(R.id.positiveButton);
        positive.setText(rightText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        dialog.show();
    }
}
