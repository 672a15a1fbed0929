package com.lannevo.gamecommunity.ui.base;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lannevo.gamecommunity.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeJobBTest {
    @Test
    public void probe() {
        AppDriver.backend();
        AppDriver.logIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        i.putExtra("common_intent_data", com.lannevo.gamecommunity.retrofit.http.ApiUrls.indexUrl);
        WebViewActivity a = AppDriver.launch(WebViewActivity.class, i);
        AppDriver.settle(500);
        com.tencent.smtt.sdk.WebView x5 = a.getWebView();
        System.out.println("X5 core " + x5.getIsX5Core() + " view " + x5.getView());
        dump(x5, "");
        View v = x5.getView();
        if (v instanceof WebView) {
            System.out.println("last url " + shadowOf((WebView) v).getLastLoadedUrl());
            System.out.println("js " + shadowOf((WebView) v).getJavascriptInterface("js"));
        }
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getName());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
