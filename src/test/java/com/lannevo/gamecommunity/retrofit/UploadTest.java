package com.lannevo.gamecommunity.retrofit;

import android.os.Looper;

import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.retrofit.util.UploadHelper;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.qiniu.android.http.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An image upload with the token of Api/Upload/upload_img lands on the base URL's upload host. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Test
    public void anUploadWithTheIssuedTokenIsStored() throws InterruptedException {
        BackendServer backend = AppDriver.backend();
        ApiCalls.registerAndLogIn();
        String token = ApiCalls.ok(GameCommunityApi.getInstance().fetchConfig()).getData();
        byte[] image = "image-bytes".getBytes(StandardCharsets.UTF_8);
        final ResponseInfo[] info = new ResponseInfo[1];
        String key = "upload-" + AppDriver.newPhone();
        UploadHelper.newUploadManager().put(image, key, token, (k, i, response) -> info[0] = i, null);
        for (int step = 0; step < 2_000 && info[0] == null; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(String.valueOf(info[0]), info[0].isOK());
        synchronized (backend.store()) {
            assertArrayEquals(image, backend.store().uploads.get(key));
        }
    }
}
