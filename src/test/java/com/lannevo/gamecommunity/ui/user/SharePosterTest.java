/*
 * Opens the poster screen directly for a logged-in user. It checks that the three backgrounds from
 * the backend carry the user's QR code and nickname, and that the selection mark follows the
 * current page. It also checks that sharing to WeChat shows an install prompt, and that saving
 * adds one image to the camera album. The QR code is checked by drawing the expected code the same
 * way and comparing pixels.
 */
package com.lannevo.gamecommunity.ui.user;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.share.view.qrcode.util.QrCodeHelper;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The poster screen, its backgrounds from the backend with the user's QR code, share and save. */
@RunWith(RobolectricTestRunner.class)
public class SharePosterTest {

    @Before
    public void setUp() {
        // Only the stub backend is set up here; the test logs in itself.
        backend();
    }

    @Test
    public void postersFromTheBackendCarryTheQrCodeAndAreSharedAndSaved() {
        UserInfo user = logIn();
        SharePosterActivity poster = launch(SharePosterActivity.class, null);
        UltraViewPager pager = poster.findViewById(R.id.ultraViewPager);
        // Waits for both the screen's own adapter and its loaded flag, since the backgrounds
        // arrive from the backend after launch.
        waitFor(() -> pager.getAdapter() instanceof SharePosterActivity.PosterAdapter
                && ((SharePosterActivity.PosterAdapter) pager.getAdapter()).isLoaded());
        SharePosterActivity.PosterAdapter posters = (SharePosterActivity.PosterAdapter) pager.getAdapter();
        assertEquals(3, posters.getCount());
        // The three backgrounds are expected in order, as poster_1 to poster_3.
        for (int i = 0; i < 3; i++) assertTrue(posters.getItem(i).getUrl().endsWith("static/poster_" + (i + 1) + ".png"));

        // UltraViewPager wraps the adapter, and the wrapping one is asked for the page view at the
        // current item.
        UltraViewPagerAdapter pages = (UltraViewPagerAdapter) pager.getWrapAdapter();
        waitFor(() -> pages.getViewAtPosition(pager.getCurrentItem()) != null);
        View page = pages.getViewAtPosition(pager.getCurrentItem());
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        // the user's home link as the screen draws it; a scan of this 124 px code fails for about
        // one random token in a hundred, so the code is compared rather than decoded
        Bitmap link = QrCodeHelper.createQrCode(BitmapFactory.decodeResource(poster.getResources(), R.mipmap.ic_launcher),
                ApiUrls.indexUrl + user.getToken(), false, Color.BLACK);
        // The expected code is scaled to 124 by 124 with filtering and must match the shown bitmap
        // pixel for pixel.
        assertTrue(Bitmap.createScaledBitmap(link, 124, 124, true).sameAs(qr));
        assertTrue(((TextView) page.findViewById(R.id.tvName)).getText().toString().contains(AppSettings.getInstance().getNickname()));
        assertTrue(page.findViewById(R.id.ivSelect).isSelected());
        // After moving to page 2, that page's mark must be selected and the first page's mark
        // cleared.
        pager.setCurrentItem(2);
        waitFor(() -> pages.getViewAtPosition(2) != null && pages.getViewAtPosition(2).findViewById(R.id.ivSelect).isSelected());
        assertFalse(page.findViewById(R.id.ivSelect).isSelected());

        // sharing goes to WeChat, which this device lacks
        click(poster.findViewById(R.id.rlWechatFriend));
        // The prompt is found through the latest dialog's standard message view. Each step is
        // checked in turn, so a missing dialog or view keeps the wait going instead of failing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)) != null
                && "请先安装微信".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        Dialog noWeChat = ShadowDialog.getLatestDialog();
        noWeChat.dismiss();

        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The album is counted before saving, with a missing folder counted as empty, so exactly
        // one new file is expected.
        int before = album.exists() ? album.list().length : 0;
        // Write permission is granted only now, just before saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(poster.findViewById(R.id.rlSave));
        waitFor(() -> "海报已生成到相册!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, album.list().length);

        click(poster.findViewById(R.id.cancel));
        // Cancel must finish the screen.
        assertTrue(poster.isFinishing());
    }
}
