/*
 * Keeps the signed-in user and app-wide flags in shared preferences behind one lazily created
 * instance, which must be given the Application through attachApplication before any preference is
 * read or written. The user is stored as JSON under one key: saveUser, updateUser and logout
 * rewrite it, and each user getter parses it again and maps a missing user to an empty string or
 * zero. Signing in and out also bind or unbind a push alias, through MiPushClient when usesMiPush
 * is true and PushManager otherwise, and post a UserInfoChangedEvent. The remaining members are
 * flags and timestamps that gate one-time prompts, daily checks and ad display.
 */
package com.lannevo.gamecommunity.ui;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.broadcast.PushManager;
import com.lannevo.gamecommunity.event.UserInfoChangedEvent;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.utils.AppInfoUtils;
import com.lannevo.gamecommunity.utils.DateUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.PreferenceUtils;
import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.utils.file.FileUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;

public class AppSettings {
    /**
     * volatile, so the double-checked lock in getInstance gives other threads a fully built
     * instance.
     */
    private volatile static AppSettings instance;
    /**
     * Static counter used as the request code of each PushManager alias action; only saveUser
     * advances it.
     */
    private static int requestCode ;
    /**
     * Set by attachApplication and used as the context of every preference call, so it must be set
     * before any of them.
     */
    private Application application;

    private AppSettings() {
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public void attachApplication(Application application) {
        this.application = application;
    }

    /**
     * Returns the stored user's token, not a separate id field. It is empty when no user is stored
     * or the token is empty, and the consume methods below treat an empty result as signed out.
     */
    public String getUserId() {
        return getUser() == null ? "" : (TextUtils.isEmpty(getUser().getToken()) ? "" : getUser().getToken());
    }

    /**
     * Xiaomi phones use Xiaomi push, other brands JPush. This matches "xiaomi" and any brand that
     * is a substring of it, such as "mi".
     */
    public static boolean usesMiPush() {
        return "xiaomi".contains(Build.BRAND.toLowerCase()) || "xiaomi".equals(Build.BRAND.toLowerCase());
    }

    /**
     * Stores the user, binds the push alias to its token and notifies listeners. user must not be
     * null, because its token is read for the alias.
     */
    public void saveUser(UserInfo user) {
        String userStr = GsonHelper.toJson(user);
        PreferenceUtils.putString(application, "user", userStr);
        if (usesMiPush()) {
            MiPushClient.setAlias(application, user.getToken(), null);
        } else {
            // Sign-in sends action 2 and logout sends action 3 with the same alias flag. The alias
            // is also saved so that logout can unbind exactly this value.
            PushManager.PushMessage message = new PushManager.PushMessage();
            message.action = 2;
            message.isAliasAction = true;
            message.alias = user.getToken();
            setPushAlias(message.alias);
            PushManager.getInstance().handleAction(application, requestCode, message);
            // Advanced after each call so the next alias action gets a different request code.
            requestCode++;
        }
        RxBus.getInstance().post(new UserInfoChangedEvent());
    }

    /**
     * Rewrites the stored user without touching the push alias or posting UserInfoChangedEvent,
     * unlike saveUser.
     */
    public void updateUser(UserInfo userInfo) {
        String userStr = GsonHelper.toJson(userInfo);
        PreferenceUtils.putString(application, "user", userStr);
    }

    /**
     * Resets the sign-in dialog guard and the daily login reward state, then unbinds the alias
     * saved at sign-in rather than reading the current user's token.
     */
    public void logout() {
        ViewUtils.signDialogGuard = 0;
        setLoginRewardClaimed(false);
        setLoginRewardTime(0);
        if (usesMiPush()) {
            MiPushClient.unsetAlias(application, getPushAlias(), null);
        } else {
            PushManager.PushMessage message = new PushManager.PushMessage();
            message.action = 3;
            message.isAliasAction = true;
            message.alias = getPushAlias();
            setPushAlias(message.alias);
            PushManager.getInstance().handleAction(application, requestCode, message);
        }
        // Clears the user by writing an empty string under the key rather than removing it.
        PreferenceUtils.putString(application, "user", "");
        RxBus.getInstance().post(new UserInfoChangedEvent());
    }

    public void setPushAlias(String alias) {
        PreferenceUtils.putString(application, "alias", alias);
    }

    public void setAgreed() {
        PreferenceUtils.putInt(application, "agreement", 1);
    }

    /**
     * Returns -1 until setAgreed stores 1; SplashActivity shows the agreement dialog while this is
     * -1.
     */
    public int getAgreementState() {
        return PreferenceUtils.getIntWithDefault(application, "agreement", -1);
    }

    public void setHasUnreadMessage(boolean has) {
        PreferenceUtils.putBoolean(application, "not_read_message", has);
    }

    public boolean hasUnreadMessage() {
        return PreferenceUtils.getBoolean(application, "not_read_message");
    }

    public String getPushAlias() {
        return PreferenceUtils.getString(application, "alias");
    }

    /**
     * 设置已经显示过引导页
     */
    public void markGuideShown() {
        // The current version code is stored, so having shown the guide is recorded per app
        // version.
        int versionCode = AppInfoUtils.getVersionCode();
        PreferenceUtils.putInt(application, "guide", versionCode);
        PreferenceUtils.putBoolean(application, "guide_need", false);
    }

    /**
     * Returns true at most once while signed in. A signed-out call returns false and leaves the
     * flag unused, and the first signed-in call clears it. For example, the first signed-in call
     * gives true and every later call gives false.
     */
    public boolean consumeFirstArticleFlag() {
        if (TextUtils.isEmpty(getInstance().getUserId())) {
            return false;
        }
        boolean firstArticle = PreferenceUtils.getBooleanWithDefault(application, "first_article", true);
        if (firstArticle) {
            clearFirstArticle();
        }
        return firstArticle;
    }

    private void clearFirstArticle() {
        PreferenceUtils.putBoolean(application, "first_article", false);
    }

    /**
     * Same one-shot pattern as consumeFirstArticleFlag, under its own key.
     */
    public boolean consumeFirstInformationFlag() {
        if (TextUtils.isEmpty(getInstance().getUserId())) {
            return false;
        }
        boolean firstInformation = PreferenceUtils.getBooleanWithDefault(application, "first_information", true);
        if (firstInformation) {
            clearFirstInformation();
        }
        return firstInformation;
    }

    private void clearFirstInformation() {
        PreferenceUtils.putBoolean(application, "first_information", false);
    }

    public void setFirstInstall(boolean firstInstall) {
        PreferenceUtils.putBoolean(application, "first_install", firstInstall);
    }

    /**
     * SplashActivity writes true at the end of the first launch, so false here means no launch has
     * been recorded yet.
     */
    public boolean isFirstInstall() {
        return PreferenceUtils.getBoolean(application, "first_install");
    }

    public void clearFirstShareClick() {
        PreferenceUtils.putBoolean(application, "first_share_click", false);
    }

    /**
     * Defaults to true until clearFirstShareClick stores false.
     */
    public boolean isFirstShareClick() {
        return PreferenceUtils.getBooleanWithDefault(application, "first_share_click", true);
    }

    /**
     * True once more than 24 hours (86,400,000 ms, which fits in an int) have passed since
     * markNotificationChecked. For example, a check 25 hours ago gives 90,000,000 > 86,400,000, so
     * the result is true.
     */
    public boolean shouldCheckNotification() {
        long last = PreferenceUtils.getLong(application, "check_notification_time");
        return System.currentTimeMillis() - last > 24 * 60 * 60 * 1000;
    }

    /**
     * Uses the same 24-hour window as shouldCheckNotification; markRecommendAppShown restarts it.
     */
    public boolean shouldRecommendApp() {
        long last = PreferenceUtils.getLong(application, "recommend_app_time");
        return System.currentTimeMillis() - last > 24 * 60 * 60 * 1000;
    }

    public void markRecommendAppShown() {
        PreferenceUtils.putLong(application, "recommend_app_time", System.currentTimeMillis());
    }

    public void markNotificationChecked() {
        PreferenceUtils.putLong(application, "check_notification_time", System.currentTimeMillis());
    }


    /**
     * Compares the last reward time with the current day through DateUtils.isDifferentDay. On a
     * new day it also clears the claimed flag, so call it before isLoginRewardClaimed.
     */
    public boolean isLoginRewardDue() {
        long last = PreferenceUtils.getLong(application, "login_reward_time");
        boolean diff = DateUtils.isDifferentDay(last);
        if (diff) {
            setLoginRewardClaimed(false);
        }
        return diff;
    }

    public boolean isLoginRewardClaimed() {
        return PreferenceUtils.getBooleanWithDefault(application, "login_reward", false);
    }

    public void markLoginRewardTime() {
        PreferenceUtils.putLong(application, "login_reward_time", System.currentTimeMillis());
    }

    public void setLoginRewardTime(long time) {
        PreferenceUtils.putLong(application, "login_reward_time", time);
    }

    public void setLoginRewardClaimed(boolean claimed) {
        PreferenceUtils.putBoolean(application, "login_reward", claimed);
    }

    /**
     * Uses a 24-hour window for update checks; markUpdateChecked restarts it.
     */
    public boolean shouldCheckUpdate() {
        long last = PreferenceUtils.getLong(application, "check_update_time");
        return System.currentTimeMillis() - last > 24 * 60 * 60 * 1000;
    }

    public void markUpdateChecked() {
        PreferenceUtils.putLong(application, "check_update_time", System.currentTimeMillis());
    }

    /**
     * Parses the stored JSON on every call, so getters that call getUser several times parse it
     * several times, each time reflecting the latest saveUser or updateUser.
     */
    public UserInfo getUser() {
        String userStr = PreferenceUtils.getString(application, "user");
        return GsonHelper.fromJson(userStr, UserInfo.class);
    }

    public String getUserNickname() {
        // Returns the user's login date, or an empty string when there is no user or no date.
        return getUser() == null ? "" : (TextUtils.isEmpty(getUser().getLoginDate()) ? "" : getUser().getLoginDate());
    }

    public String getUserAvatar() {
        // Returns the nickname. When the nickname is empty, it falls back to the phone number
        // passed through StringUtils.maskPhoneNumber.
        return getUser() == null ? "" : (TextUtils.isEmpty(getUser().getNickname()) ? StringUtils.maskPhoneNumber(getUser().getPhone()) : getUser().getNickname());
    }

    public String getUserGender() {
        // Sex 0 or no user gives an empty string, 1 gives the male string, and any other value
        // gives the female string.
        int gender = getUser() == null ? 0 : getUser().getSex();
        if (gender == 0) {
            return "";
        } else {
            return 1 == gender ? application.getString(R.string.male) : application.getString(R.string.female);
        }
    }

    /**
     * Returns the phone number.
     */
    public String getUserName() {
        return getUser() == null ? "" : getUser().getPhone();
    }

    /**
     * Only idCardAuth 1 maps to the verified text. Values 0, 2 and 3, and a missing user, map to
     * the unverified text; any other value leaves the empty string.
     */
    public String getAuthStatusText() {
        if (getUser() == null) {
            return "未认证";
        }
        String statusText = "";
        int authStatus = getUser().getIdCardAuth();
        switch (authStatus) {
            case 3:
                statusText = "未认证";
                break;
            case 2:
                statusText = "未认证";
                break;
            case 1:
                statusText = "已认证";
                break;
            case 0:
                statusText = "未认证";
                break;
        }
        return statusText;
    }

    public int getAuthStatus() {
        return getUser() == null ? 0 : getUser().getIdCardAuth();
    }

    public String getUserIdentity() {
        return getUser() == null ? "" : getUser().getCardReason();
    }

    public String getBoundStatusText() {
        // Shows the bound text only when the user has a non-empty openid; otherwise it shows the
        // go-bound text.
        return getUser() == null || TextUtils.isEmpty(getUser().getOpenid()) ? application.getString(R.string.go_bound) : application.getString(R.string.bound);
    }

    public String getUserAccount() {
        return getUser() == null ? "" : getUser().getHeadImgUrl();
    }


    public String getAdsJson() {
        return PreferenceUtils.getString(application, "ads_json");
    }

    public void setAdsJson(String adsJson) {
        PreferenceUtils.putString(application, "ads_json", adsJson);
    }

    /**
     * True when more than 10 s have passed since markAdsShown and at least one ad file exists. A
     * null or empty file array blocks ads whatever the time; for example, last shown 12 s ago with
     * two files gives true. The file lookup uses GameApplication's instance, not the attached
     * application.
     */
    public boolean shouldShowAds() {
        long last = PreferenceUtils.getLong(application, "last_ads_time");
        File[] files = FileUtils.getAdFiles(GameApplication.getInstance());
        return System.currentTimeMillis() - last > 10 * 1000 && files != null && files.length > 0;
    }

    public void markAdsShown() {
        PreferenceUtils.putLong(application, "last_ads_time", System.currentTimeMillis());
    }


    public boolean isAppAssetVisible(){
        // Defaults to visible; isAssetHidden returns the inverse.
        return PreferenceUtils.getBooleanWithDefault(application,"app_asset_status",true);
    }

    public void setAppAssetVisible(boolean visible){
        PreferenceUtils.putBoolean(application,"app_asset_status",visible);
    }

    public String getCoinType(){
        // The coin type reads as CNY until setCoinType stores another value.
        return PreferenceUtils.getStringWithDefault(application,"app_coin_type","CNY");
    }

    public void setCoinType(String type){
        PreferenceUtils.putString(application,"app_coin_type",type);
    }

    // Names other screens call for getters above whose names say something else: getUserAvatar
    // returns the nickname, getUserAccount the head image URL.
    public String getNickname() {
        return getUserAvatar();
    }

    public String getAvatar() {
        return getUserAccount();
    }

    /** True while amounts are masked: the stored visibility flag is off. */
    public boolean isAssetHidden() {
        return !isAppAssetVisible();
    }
}
