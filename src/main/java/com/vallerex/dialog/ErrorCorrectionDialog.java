/*
 * Shows a dialog where the user types a corrected number. showDialog stores the dialog and exposes
 * the EditText as content, so the caller's submit listener can read the text; destroy dismisses
 * the dialog. destroy must only be called after showDialog, because dialog is null until then.
 */
package com.vallerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallerex.activity.R;

/**
 * 纠错对话框：输入正确的号码后提交。
 */
public class ErrorCorrectionDialog {
    public EditText content;
    private Dialog dialog;

    /** 显示对话框；提交按钮（R.id.error_correction_submit）的点击交给 l。 */
    public void showDialog(Context ctx, String title, View.OnClickListener l) {
        dialog = new Dialog(ctx, R.style.error_dialog);
        dialog.setContentView(R.layout.error_correction);
        ((TextView) dialog.findViewById(R.id.error_correction_title)).setText(title);
        content = (EditText) dialog.findViewById(R.id.error_correction_content);
        dialog.findViewById(R.id.error_correction_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroy();
                    }
                });
        // The caller owns submit handling, including calling destroy afterwards.
        dialog.findViewById(R.id.error_correction_submit).setOnClickListener(l);
        dialog.show();
    }

    public void destroy() {
        dialog.dismiss();
    }
}
