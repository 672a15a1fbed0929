/*
 * Shows a captcha dialog and turns its JSON verdict into a ticket and random-string pair.
 * showCaptcha can pack a public key into URL-encoded JSON as extra info for the dialog. The
 * caller's listener later passes the dialog's result to parseCaptchaResult, which returns both
 * values on success or null otherwise.
 */
package com.lannevo.gamecommunity.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CaptchaUtils {

    /**
     * When publicKey is null or empty, extraInfo stays null and the dialog gets no extra info. If
     * encoding throws, the exception is printed and extraInfo also stays null.
     */
    public static void showCaptcha(Context context, String publicKey, TCaptchaVerifyListener callback) {
        String extraInfo = null;
        if (publicKey != null && publicKey.length() > 0) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("", publicKey);
            try {
                String json = GsonHelper.toJson(params);
                extraInfo = URLEncoder.encode(json, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        TCaptchaDialog captcha = new TCaptchaDialog(context, "", callback, extraInfo);
        captcha.show();
    }

    /**
     * Returns {ticket, randstr} only when ret is 0 and both strings are non-empty, so callers need
     * only a null check. Every other path returns null: a ret of -1001 and any other nonzero ret
     * each show a short toast first. A missing key makes the getters throw, and the catch prints
     * the exception and falls through to null.
     */
    public static String[] parseCaptchaResult(JSONObject json) {
        try {
            int ret = json.getInt("ret");
            if (ret == 0) {
                String ticket = json.getString("ticket");
                String randstr = json.getString("randstr");
                if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randstr)) {
                    return new String[]{ticket, randstr};
                } else {
                    return null;
                }
            } else if (ret == -1001) {
                ToastUtils.showShort("");
            } else {
                ToastUtils.showShort("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
