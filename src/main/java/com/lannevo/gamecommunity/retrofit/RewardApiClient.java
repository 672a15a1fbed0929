/*
 * Builds, signs and encrypts requests for the gift, coupon and task routes of RewardService and
 * returns them as scheduled RxJava observables. Each public method starts from buildParams, adds
 * the stored user id as token plus an optional item id, then passes the map through signParams,
 * whose JSON string becomes the POST body. The client is a lazily created singleton that also
 * lazily caches the Retrofit service and the RSA public key. signParams runs while the arguments
 * are evaluated, so signing and encryption happen on the calling thread when the method is called,
 * not when the observable is subscribed.
 */
package com.lannevo.gamecommunity.retrofit;

import io.reactivex.Observable;

import android.support.v4.util.ArrayMap;

import com.lannevo.gamecommunity.retrofit.api.RewardService;
import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.retrofit.http.ApiResult;
import com.lannevo.gamecommunity.retrofit.http.ShareContent;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.dialog.task.Coupon;
import com.lannevo.gamecommunity.ui.dialog.task.Gift;
import com.lannevo.gamecommunity.ui.dialog.task.TaskGroup;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.utils.encryption.Md5Hasher;
import com.lannevo.gamecommunity.utils.encryption.RsaCipher;
import com.lannevo.gamecommunity.utils.rx.RxTimer;

import java.security.interfaces.RSAPublicKey;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class RewardApiClient {
    private static RewardApiClient instance;
    private RewardService apiService;
    private RSAPublicKey publicKey;

    public static RewardApiClient getInstance() {
        if (instance == null) {
            instance = new RewardApiClient();
        }
        return instance;
    }

    /**
     * Built on first use from RetrofitClient's shared Retrofit instance, so every request here
     * shares its base URL and converters.
     */
    private RewardService getApiService() {
        if (apiService == null) {
            apiService = RetrofitClient.getInstance().getRetrofit().create(RewardService.class);
        }
        return apiService;
    }

    /**
     * Every caller passes the ShareContent app id as appid and url2 as appkey. appkey is used only
     * for signing, and signParams removes it before anything is sent.
     */
    private ArrayMap<String, Object> buildParams(String key, String value) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("appid", key);
        params.put("appkey", value);
        params.put("channel", ShareConfig.channel);
        return params;
    }

    // Signs the sorted parameters with the app key, then wraps them RSA-encrypted under "data"
    private String signParams(ArrayMap<String, Object> params) {
        // Loaded once and cached in the field; later calls reuse the same key.
        if (publicKey == null) {
            publicKey = RsaCipher.getPublicKey();
        }
        // The key is read before it is removed, so it enters the signed string below yet never
        // reaches the encrypted payload.
        String keyValue = (String)params.get("appkey");
        params.remove("appkey");
        // TreeMap orders keys by String comparison, so for receiveTask the signed order is appid,
        // channel, task_id, token, whatever the insertion order.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        for (String k : params.keySet()) {
            treeMap.put(k, params.get(k));
        }
        StringBuilder sb = new StringBuilder();
        Set<String> set = treeMap.keySet();
        Iterator<String> iterator = set.iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            sb.append(key).append("=").append(treeMap.get(key));
            if (iterator.hasNext()) {
                sb.append("&");
            }
        }
        // With appid=A, channel=C, token=T and appkey K, the hashed string is
        // "appid=A&channel=C&token=T&key=K". Values are appended as their text, so an int id such
        // as 7 is signed as "7".
        String md5NoSign = sb.append("&").append("key").append("=").append(keyValue).toString();
        String sign = Md5Hasher.md5Hex(md5NoSign);
        // The MD5 hex digest is uppercased and then added to the map as sign, so it is
        // JSON-encoded and encrypted along with the other fields.
        sign = sign.toUpperCase();
        params.put("sign", sign);
        try {
            String encrypted = RsaCipher.encrypt(GsonHelper.toJson(params), publicKey);
            // The same map is reused: it is cleared and left holding only the ciphertext, so the
            // final body is a JSON object with the single key data.
            params.clear();
            params.put("data", encrypted);
            return GsonHelper.toJson(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public Observable<ApiResult<List<Gift>>> getGifts(ShareContent shareContent) {
        ArrayMap<String, Object> params = buildParams(shareContent.getAppId(), shareContent.getUrl2());
        params.put("token", AppSettings.getInstance().getUserId());
        return RxTimer.applySchedulers(
                getApiService().getGifts(signParams(params))
        );
    }

    public Observable<ApiResult<String>> receiveGift(ShareContent shareContent, int giftId) {
        ArrayMap<String, Object> params = buildParams(shareContent.getAppId(), shareContent.getUrl2());
        params.put("token", AppSettings.getInstance().getUserId());
        // gift_id is added as an int, so it is signed as its decimal text and serialized as a JSON
        // number inside the encrypted payload.
        params.put("gift_id", giftId);
        return RxTimer.applySchedulers(
                getApiService().receiveGift(signParams(params))
        );
    }

    public Observable<ApiResult<List<Coupon>>> getCoupons(ShareContent shareContent) {
        ArrayMap<String, Object> params = buildParams(shareContent.getAppId(), shareContent.getUrl2());
        params.put("token", AppSettings.getInstance().getUserId());
        return RxTimer.applySchedulers(
                getApiService().getCoupons(signParams(params))
        );
    }

    public Observable<ApiResult<String>> receiveCoupon(ShareContent shareContent, int couponId) {
        ArrayMap<String, Object> params = buildParams(shareContent.getAppId(), shareContent.getUrl2());
        params.put("token", AppSettings.getInstance().getUserId());
        params.put("coupon_id", couponId);
        return RxTimer.applySchedulers(
                getApiService().receiveCoupon(signParams(params))
        );
    }

    public Observable<ApiResult<List<TaskGroup>>> getTasks(ShareContent shareContent) {
        ArrayMap<String, Object> params = buildParams(shareContent.getAppId(), shareContent.getUrl2());
        params.put("token", AppSettings.getInstance().getUserId());
        return RxTimer.applySchedulers(
                getApiService().getTasks(signParams(params))
        );
    }

    public Observable<ApiResult<String>> receiveTask(ShareContent shareContent, int taskId) {
        ArrayMap<String, Object> params = buildParams(shareContent.getAppId(), shareContent.getUrl2());
        params.put("token", AppSettings.getInstance().getUserId());
        params.put("task_id", taskId);
        return RxTimer.applySchedulers(
                getApiService().receiveTask(signParams(params))
        );
    }
}
