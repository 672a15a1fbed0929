// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk): TCaptchaVerifyListener.
package com.tencent.captchasdk;

import org.json.JSONObject;

/**
 * Gets the captcha result: {"ret":0,"ticket":...,"randstr":...,"appid":...} when passed,
 * {"ret":2,...} when the user closed the captcha.
 */
public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject jsonObject);
}
