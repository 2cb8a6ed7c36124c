/*
 * Holds the system loading dialog that CommonUtils.showDialogs creates, so the caller can close it
 * later with destroy.
 */
package com.vallerex.dialog;

/**
 * 加载中对话框的包装，由 CommonUtils.showDialogs 显示。
 */
public class ProgressDialog {
    public android.app.ProgressDialog progressDialog;

    /** 关闭正在显示的对话框；没有显示时什么也不做。 */
    public void destroy() {
        android.app.ProgressDialog d = progressDialog;
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
