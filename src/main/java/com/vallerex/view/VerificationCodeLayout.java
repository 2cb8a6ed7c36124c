/*
 * Inflates a layout that holds the code field and a CodeButton. The button is exposed as a public
 * field so callers can start its countdown.
 */
package com.vallerex.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerex.activity.R;

/**
 * 短信验证码输入框加“获取验证码”按钮。
 */
public class VerificationCodeLayout extends LinearLayout {
    public CodeButton getVerificationCode;
    private EditText editText;

    public VerificationCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.verification_code_layout, this);
        editText = (EditText) findViewById(R.id.verification_code_edit);
        getVerificationCode = (CodeButton) findViewById(R.id.get_verification_code_text);
    }

    /** 输入的验证码，没有输入时为 ""。 */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 获取验证码按钮：setStart() 后 60 秒内不可点，显示剩余秒数。
     */
    public static class CodeButton extends TextView {

        public CodeButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setStart() {
            // The button is disabled at once, so another tap cannot start a second timer during
            // the countdown.
            setEnabled(false);
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up so the first tick shows 60s rather than 59s. For example, 59400 ms
                    // left gives (59400 + 999) / 1000 = 60.
                    setText((millisUntilFinished + 999) / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    // When the minute ends, the original label returns and the button can be
                    // clicked again.
                    setText(R.string.get_verification_code);
                    setEnabled(true);
                }
            }.start();
        }
    }
}
