/*
 * Checks whether the WeChat app and the app behind a custom payment URI scheme are installed, and
 * builds WeChat share requests for a web page link or a local image. shareLink turns an image path
 * into a bitmap and passes it to shareWebpage, and both share methods follow the same steps: check
 * that WeChat is installed, register the API, attach a small JPEG thumbnail, then send one
 * request. bitmapToBytes recycles whatever bitmap it receives, so the share methods give it scaled
 * copies and the caller's bitmap stays usable. The isFriend flag picks the request scene, and
 * buildTransaction tags each request with the current time.
 */
package com.lannevo.gamecommunity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.lannevo.gamecommunity.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareHelper {

    /**
     * Resolves a VIEW intent for the custom URI scheme and returns true only if some installed
     * activity can handle it.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        return it.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Asks the WeChat SDK first and falls back to looking up the "com.tencent.mm" package. Any
     * exception from the lookup, including a missing package, counts as not installed.
     */
    public static boolean isWeChatInstalled(Context context) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        if (wxapi.isWXAppInstalled()) return true;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns silently for a null or finishing activity. The share event is tracked before WeChat
     * is checked, so it is recorded even when the share then stops at the install dialog.
     */
    public static void shareLink(final Activity activity, boolean isFriend, String title, String describe, String link, String imagePath) {

        if (activity == null || activity.isFinishing()) return;
        EventTracker.trackEvent(activity, isFriend ? activity.getString(R.string.event_share_group) :
                activity.getString(R.string.event_share_friend));
        Bitmap bitmap;
        // A null or empty path uses the launcher icon. If decodeFile cannot read the file, the
        // bitmap is null and shareWebpage sends the message with no thumbnail.
        if (TextUtils.isEmpty(imagePath)) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        } else {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        shareWebpage(activity, isFriend, title, describe, link, bitmap);
    }

    /**
     * 分享网页链接
     */
    public static void shareWebpage(final Activity act, boolean isFriend, String title, String describe, String link, Bitmap thumb) {
        if (act == null || act.isFinishing()) return;

        if (!ShareHelper.isWeChatInstalled(act)) {
            // Shows a plain dialog and sends nothing when WeChat is missing.
            new android.support.v7.app.AlertDialog.Builder(act).setTitle("提示").setNegativeButton("确定", null).setMessage("请先安装微信").create().show();
            return;
        }
        // A new API instance is created and registered on every call, before each send.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = link;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
        if (thumb != null) {
            // Either side over 120 px scales the image to exactly 120x120, so a 300x200 image
            // becomes 120x120 without keeping its shape.
            if (thumb.getWidth() > 120 || thumb.getHeight() > 120) {
                Bitmap bmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
                // bitmapToBytes always recycles the bitmap it is given, so only the scaled copy
                // is recycled here and the passed-in bitmap stays with its owner.
                wxMediaMessage.thumbData = ShareHelper.bitmapToBytes(bmp, Bitmap.CompressFormat.JPEG, 90);
                bmp.recycle();
            } else {
                // A small thumbnail is compressed from a copy, for the same reason.
                wxMediaMessage.thumbData = ShareHelper.bitmapToBytes(thumb.copy(thumb.getConfig(), false), Bitmap.CompressFormat.JPEG, 90);
            }
        }
        // A null or empty description falls back to the app's default share text. The title is
        // passed through as it is and may be null.
        wxMediaMessage.description = TextUtils.isEmpty(describe) ? act.getString(R.string.share_content) : describe;
        wxMediaMessage.title = title;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareHelper.buildTransaction("webpage");
        req.message = wxMediaMessage;
        // isFriend true sends to the Timeline scene, and false sends to a chat session.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 分享本地图片
     */
    public static void shareImage(final Activity act, boolean isFriend, Bitmap img) {
        // Follows the same guard, install check and registration steps as shareWebpage.
        if (act == null || act.isFinishing()) return;

        if (!ShareHelper.isWeChatInstalled(act)) {
            new android.support.v7.app.AlertDialog.Builder(act).setTitle("提示").setNegativeButton("确定", null).setMessage("请先安装微信").create().show();
            return;
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpageObject = new WXWebpageObject();
        WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
        // The full image goes in as the media object. The thumbnail below is built only from a
        // scaled copy or a copy of img, so bitmapToBytes does not recycle the bitmap this object
        // holds.
        wxMediaMessage.mediaObject = new WXImageObject(img);
        if (img != null) {
            // If the width is over 180 or the height is over 320, the thumbnail is forced to
            // 180x320. A smaller image is compressed from an unscaled copy.
            if (img.getWidth() > 180 || img.getHeight() > 320) {
                Bitmap bmp = Bitmap.createScaledBitmap(img, 180, 320, true);
                wxMediaMessage.thumbData = ShareHelper.bitmapToBytes(bmp, Bitmap.CompressFormat.JPEG, 90);
                bmp.recycle();
            } else {
                wxMediaMessage.thumbData = ShareHelper.bitmapToBytes(img.copy(img.getConfig(), false), Bitmap.CompressFormat.JPEG, 90);
            }
        }
        // Image shares always use the app's fixed share title and description resources.
        wxMediaMessage.description = act.getString(R.string.share_content);
        wxMediaMessage.title = act.getString(R.string.share_title);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareHelper.buildTransaction("webpage");
        req.message = wxMediaMessage;
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * Builds an id from the type prefix followed by the current time in milliseconds, and uses the
     * time alone when type is null. Two calls in the same millisecond give the same id.
     */
    private static String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses the bitmap in memory and returns the bytes. It returns null for a null bitmap or
     * when compression throws.
     */
    public static byte[] bitmapToBytes(Bitmap bmp, Bitmap.CompressFormat format, int quality) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            bmp.compress(format, quality, output);
            byte[] bytes = output.toByteArray();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every non-null path, success or failure, so the caller must not use bmp
            // after this call. A failure while closing the stream is ignored.
            bmp.recycle();
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
