/*
 * Shows a single-button notice built from prompt_dialog_layout. The caller supplies the button's
 * listener and closes the dialog with destroy. The dialog field is set only by showDialog, so
 * destroy must come after it.
 */
package com.vallerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallerex.activity.R;

/**
 * 只有一个按钮的提示对话框。
 */
public class PromptDialog {
    private Dialog dialog;

    /** 显示提示；按钮（R.id.prompt_dialog_submit）的点击交给 l。 */
    public void showDialog(Context ctx, String message, View.OnClickListener l) {
        dialog = new Dialog(ctx, R.style.Dialog);
        dialog.setContentView(R.layout.prompt_dialog_layout);
        ((TextView) dialog.findViewById(R.id.prompt_dialog_title)).setText(message);
        dialog.findViewById(R.id.prompt_dialog_submit).setOnClickListener(l);
        dialog.show();
    }

    public void destroy() {
        dialog.dismiss();
    }
}
