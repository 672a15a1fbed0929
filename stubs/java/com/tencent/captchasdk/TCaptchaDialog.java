// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk): TCaptchaDialog.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * The captcha. The SDK checks the user in a web page against its service, which is not here: this
 * dialog asks for one tap and answers like the SDK, with a ticket and a random string in the JSON
 * result (ret 0), or ret 2 when the dialog is closed without passing.
 */
public class TCaptchaDialog extends Dialog {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String appId;
    private final TCaptchaVerifyListener listener;
    private boolean answered;

    /** jsonString, the extra data handed to the SDK, is not used here. */
    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String jsonString) {
        super(context);
        this.appId = appId;
        this.listener = listener;
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answer(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText("安全验证");
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView verify = new TextView(getContext());
        verify.setId(android.R.id.button1);
        verify.setText("点击完成验证");
        verify.setTextColor(Color.WHITE);
        verify.setBackgroundColor(Color.rgb(0x1E, 0x90, 0xFF));
        verify.setGravity(Gravity.CENTER);
        verify.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad / 2;
        root.addView(verify, lp);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(0);
                dismiss();
            }
        });
        setContentView(root);
    }

    private static String randomToken(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private void answer(int ret) {
        if (answered || listener == null) {
            return;
        }
        answered = true;
        JSONObject result = new JSONObject();
        try {
            result.put("ret", ret);
            result.put("appid", appId);
            if (ret == 0) {
                result.put("ticket", "t03" + randomToken(40));
                result.put("randstr", "@" + randomToken(3));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onVerifyCallback(result);
    }
}
