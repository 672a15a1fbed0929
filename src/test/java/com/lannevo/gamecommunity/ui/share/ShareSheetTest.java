/*
 * Tests the share sheet and what its items do. openProjectPage() goes from the project list to a
 * project's web page, and openSheet() opens the sheet there. labels() and tap() read and use the
 * sheet's items by their text. The project page tests check copy link, refresh, report, the
 * missing-WeChat message and the login redirect for guests. The last test creates a topic through
 * the API, shares it to WeChat twice, and hands back WeChat's answers while the screen is paused.
 * A successful answer must raise the share count in both the store and the shown topic; a cancel
 * must leave both unchanged.
 */
package com.lannevo.gamecommunity.ui.share;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.project.ProjectListActivity;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.controller;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.shownDialog;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet: WeChat, copy link, report and refresh on a project page; WeChat's answer to a topic's share, and closing the topic after it. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    /**
     * The Application of the current test, used for the clipboard, the package manager and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub backend's store; share counts are read from it under its monitor.
     */
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    /**
     * Waits until the list holds more than one project, then taps the first row and returns the
     * web page it opens.
     */
    private static WebViewActivity openProjectPage() {
        ProjectListActivity projects = launch(ProjectListActivity.class, null);
        RecyclerView rows = projects.findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() > 1);
        click(rows.getChildAt(0));
        return follow(projects, WebViewActivity.class);
    }

    /**
     * The flEnd button in the page's title bar opens the share sheet.
     */
    private static DialogShare openSheet(WebViewActivity page) {
        click(page.findViewById(R.id.flEnd));
        return dialog(page, DialogShare.class);
    }

    /**
     * Skips INVISIBLE cells, so empty filler cells in the grid are left out. Only children
     * currently laid out are read.
     */
    private static List<String> labels(DialogShare sheet) {
        RecyclerView list = sheet.getDialog().findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() != View.INVISIBLE) {
                out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvItem)).getText().toString());
            }
        }
        return out;
    }

    /** Taps the sheet's item with that label. */
    public static void tap(DialogShare sheet, String label) {
        RecyclerView list = sheet.getDialog().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tvItem);
            if (label.equals(item.getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no share item " + label);
    }

    private static WebView browser(WebViewActivity page) {
        return (WebView) page.getWebView().getView();
    }

    @Test
    public void copyReportAndRefreshActOnThePage() {
        logIn();
        WebViewActivity page = openProjectPage();
        String loaded = shadowOf(browser(page)).getLastLoadedUrl();
        // The page URL carries the project id, and its token parameter holds the user id from
        // AppSettings, not a login token.
        assertTrue(loaded, loaded.contains("project_id=") && loaded.contains("token=" + AppSettings.getInstance().getUserId()));

        DialogShare sheet = openSheet(page);
        // The labels and their order are both checked, five items in all.
        assertEquals(Arrays.asList("微信好友", "朋友圈", "举报", "刷新", "复制链接"), labels(sheet));
        tap(sheet, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(loaded, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("地址已拷贝至剪贴板！", ShadowToast.getTextOfLatestToast());
        // The sheet counts as closed if it is being removed, is gone, or is hidden.
        assertTrue(sheet.isRemoving() || sheet.getDialog() == null || !sheet.getDialog().isShowing());

        tap(openSheet(page), "刷新");
        // Exactly one reload of the WebView is expected.
        assertEquals(1, shadowOf(browser(page)).getReloadInvocations());

        tap(openSheet(page), "举报");
        String report = shadowOf(browser(page)).getLastLoadedUrl();
        // The report page is loaded in the same WebView, with the user id as the last parameter.
        assertTrue(report, report.contains("App/Project/report?project_id=") && report.endsWith("&token=" + AppSettings.getInstance().getUserId()));
    }

    /**
     * Neither WeChat nor a login is set up here, so the share must stop at a message asking the
     * user to install WeChat.
     */
    @Test
    public void weChatShareWithoutWeChatSaysToInstallIt() {
        DialogShare sheet = openSheet(openProjectPage());
        tap(sheet, "朋友圈");
        // Waits for any shown dialog that has a standard message view, then checks its text.
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(android.R.id.message) != null);
        assertEquals("请先安装微信", ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void reportNeedsALogin() {
        WebViewActivity page = openProjectPage();
        tap(openSheet(page), "举报");
        // A guest's report goes to LoginActivity instead of loading the report page.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** WeChat's answer to the share, as the WeChat app hands it back to the app. */
    private static void weChatAnswersShare(int errCode) {
        // Builds the response WeChat would send back, with only the error code set. The activity
        // that receives it must be finishing afterwards.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        assertTrue(weChatAnswers(resp).isFinishing());
    }

    /**
     * Topics are keyed by their topic index string; the count is read under the store's monitor.
     */
    private int sharesRecorded(String topicIndex) {
        synchronized (store) {
            return store.topics.get(topicIndex).share;
        }
    }

    @Test
    public void weChatAnswerToATopicShareIsReported() {
        logIn();
        // The topic is created through the API first, so the test starts from a new topic with no
        // shares.
        String index = await(GameCommunityApi.getInstance().createPost("分享话题", "正文", store.img("topic"), "", 1, 0)).getData().getTopicIndex();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // WeChat is reported installed, so the share goes on to WeChat instead of the install
        // message.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // A controller is used so the test can pause and resume the screen around WeChat's answer,
        // as leaving and returning to the app would.
        ActivityController<TopicDetailActivity> screen = controller(TopicDetailActivity.class,
                new Intent().putExtra("common_intent_data", index));
        TopicDetailActivity detail = screen.get();
        waitFor(() -> "分享话题".equals(text(detail, R.id.tvTopicTitle)));
        // Reads the screen's private topicDetail field by reflection, to check the count the
        // screen shows next to the store's count.
        Topic shown = ((TopicDetail) ReflectionHelpers.getField(detail, "topicDetail")).getTopic();

        click(detail.findViewById(R.id.tvShare));
        tap(dialog(detail, DialogShare.class), "微信好友");
        screen.pause();
        weChatAnswersShare(BaseResp.ErrCode.ERR_OK);
        screen.resume();
        // After a successful answer, both the store and the shown topic must reach one share.
        waitFor(() -> sharesRecorded(index) == 1 && shown.getShare() == 1);

        click(detail.findViewById(R.id.tvShare));
        DialogShare sheet = dialog(detail, DialogShare.class);
        tap(sheet, "微信好友");
        screen.pause();
        weChatAnswersShare(BaseResp.ErrCode.ERR_USER_CANCEL);
        screen.resume();
        waitFor(() -> sheet.getDialog() == null || !sheet.getDialog().isShowing());
        // Gives a cancelled answer 200 ms to take effect; both counts must still be one, so a
        // cancel is not recorded.
        settle(200);
        assertEquals(1, sharesRecorded(index));
        assertEquals(1, shown.getShare());
        // Ends the screen's lifecycle so it does not outlive the test.
        screen.pause().stop().destroy();
    }
}
