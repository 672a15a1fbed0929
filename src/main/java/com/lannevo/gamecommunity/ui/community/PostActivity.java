/*
 * Screen for writing and publishing a community post: the user picks a community, enters a title
 * and a rich body of text, images and links, then taps post. onClick checks the input and starts
 * uploadImagePresenter. showText then receives a string that becomes the upload token, and
 * uploadImage uploads each local image one after another before submitPost hands everything to
 * postPresenter. submitPost turns the editor items into marker-tagged text plus comma-joined image
 * and link lists. communityId, communityName and forumId are shared state: the intent, the
 * community picker and showItems write them, and they are read at submit time.
 */
package com.lannevo.gamecommunity.ui.community;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.RefreshEvent3;
import com.lannevo.gamecommunity.entity.media.CommunityItem;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.util.UploadHelper;
import com.lannevo.gamecommunity.ui.base.BaseRichActivity;
import com.lannevo.gamecommunity.ui.community.view.TopicDetailView;
import com.lannevo.gamecommunity.ui.community.dialog.AllCommunityDialogFragment;
import com.lannevo.gamecommunity.ui.community.presenters.PostPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.PostPresenterImpl;
import com.lannevo.gamecommunity.ui.share.dialog.DialogUpload;
import com.lannevo.gamecommunity.ui.share.presenter.Dismissable;
import com.lannevo.gamecommunity.ui.share.presenter.ShareListView;
import com.lannevo.gamecommunity.ui.share.presenter.ShareTextView;
import com.lannevo.gamecommunity.ui.share.presenter.UploadImagePresenter;
import com.lannevo.gamecommunity.ui.share.presenter.impl.AllCommunityPresenterImpl;
import com.lannevo.gamecommunity.ui.share.presenter.impl.UploadImagePresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.rich.RichTextEditor;
import com.lannevo.gamecommunity.utils.AppInfoUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用于发布新贴子的界面
 */
public class PostActivity extends BaseRichActivity implements TopicDetailView, ShareListView, ShareTextView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvLimit)
    TextView tvLimit;

    @BindView(R.id.tvGame)
    TextView tvGame;

    /**
     * Created on the first showText call that has images and then kept in the field; uploadImage
     * dismisses it after the last image is uploaded.
     */
    private DialogUpload uploadDialog;
    private UploadImagePresenter uploadImagePresenter;
    private PostPresenter postPresenter;
    private int communityId;
    private String communityName;
    private int forumId;
    /**
     * Character cap for the body, counted over all text items together; both the tvLimit counter
     * and the over-limit check use it.
     */
    private final int maxLength = 1000;
    private Dismissable allCommunityPresenter;
    /**
     * Topic id that showTopicDetail holds back while a comment dialog is up; onDialogDismissed
     * opens it and then clears it.
     */
    private String pendingTopicId;

    /**
     * The extra keys here must match the ones initViews reads; forumId is passed unchanged to
     * postPresenter.submitPost.
     */
    public static void start(Context context, int communityId, int forumId, String communityName) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("communityId", communityId);
        intent.putExtra("forumId", forumId);
        intent.putExtra("community_name", communityName);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        allCommunityPresenter = new AllCommunityPresenterImpl(this, this);
        // A missing extra gives communityId 1, and forumId below gives 0. A missing name leaves
        // communityName empty, so tvPost refuses to post until showItems or the picker sets it.
        communityId = getIntent().getIntExtra("communityId", 1);
        communityName = getIntent().getStringExtra("community_name");
        if (!TextUtils.isEmpty(communityName)) {
            tvGame.setText(communityName);
        }
        forumId = getIntent().getIntExtra("forumId", 0);
        initRichEditor();
        uploadImagePresenter = new UploadImagePresenterImpl(this, this);
        postPresenter = new PostPresenterImpl(this, this);
        tvTitle.setText(getString(R.string.post));
        // The counter starts at "0" of "1000" in the feedback_tip format, and handleEditorContent
        // rewrites it with the real count.
        tvLimit.setText(getString(R.string.feedback_tip, String.valueOf(0), String.valueOf(maxLength)));
        // allCommunityPresenter.dismiss() is called only when the intent brought no community
        // name; when showItems then gets a non-empty list, it takes the first item as the default.
        if (TextUtils.isEmpty(communityName)) {
            allCommunityPresenter.dismiss();
        }
    }

    @OnClick({R.id.tvGame, R.id.tvBack, R.id.tvPost})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                onBackPressed();
                break;
            case R.id.tvGame:
                // The listener updates tvGame, communityId and communityName, which the tvPost
                // check reads.
                AllCommunityDialogFragment newFragment = AllCommunityDialogFragment.newInstance(1);
                newFragment.setItemSelectListener(new AllCommunityDialogFragment.ItemSelectListener() {
                    @Override
                    public void onItemSelected(CommunityItem item) {
                        tvGame.setText(item.getName());
                        communityId = item.getId();
                        communityName = item.getName();
                    }
                });
                newFragment.show(getSupportFragmentManager(), AllCommunityDialogFragment.class.getSimpleName());
                break;
            case R.id.tvPost:
                // Checks run in order: community chosen, title present, title at most 30
                // characters, body at most maxLength. The first failure shakes the view at fault
                // (for the body, only a toast is shown) and returns before anything is uploaded.
                if (TextUtils.isEmpty(communityName)) {
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.edittext_shake);
                    tvGame.startAnimation(anim);
                    ToastUtils.showShort(getString(R.string.please_choose_community));
                    return;
                }
                if (TextUtils.isEmpty(etTitle.getText())) {
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.edittext_shake);
                    etTitle.startAnimation(anim);
                    ToastUtils.showShort(getString(R.string.please_input_title));
                    return;
                }

                // A 30-character title passes and a 31-character one is rejected.
                if (etTitle.getText().length() > 30) {
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.edittext_shake);
                    etTitle.startAnimation(anim);
                    ToastUtils.showShort(getString(R.string.please_input_title_less_then_thirty));
                    return;
                }

                // handleEditorContent also refreshes the counter here, so the user sees the count
                // that failed.
                if (handleEditorContent(richTextEditor.getRichItems())) {
                    ToastUtils.showShort(getString(R.string.please_input_title_less_then_one_thousand));
                    return;
                }
                EventTracker.trackEventWithLabel(this, getString(R.string.event_community_post_send), communityName);
                showLoadingDialogWithMessage(getString(R.string.posting));
                // Nothing is sent here. The post is sent later from showText or uploadImage, and
                // the loading dialog shown above stays up until a callback dismisses it.
                uploadImagePresenter.uploadImages();
                break;
        }
    }

    /**
     * Joins the text of every item with non-empty text and counts it. For example, items "abc" and
     * "de" give 5, so the counter reads 5 of 1000 and the method returns false; image and link
     * items add nothing. Returns true only when the sum is strictly above maxLength, so exactly
     * 1000 characters is allowed.
     */
    @Override
    public boolean handleEditorContent(List<RichTextEditor.RichItem> items) {
        boolean exceedLimit = false;

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            String content = items.get(i).getText();
            if (!TextUtils.isEmpty(content)) {
                stringBuilder.append(content);
            }
        }
        tvLimit.setText(getString(R.string.feedback_tip, String.valueOf(stringBuilder.toString().length()), String.valueOf(maxLength)));

        if (stringBuilder.toString().length() > maxLength) {
            exceedLimit = true;
        }
        return exceedLimit;
    }

    /**
     * Builds three strings for postPresenter: the links of all items joined by commas, the img
     * values of imageList joined by commas, and a body where each item adds its text or a marker.
     * imageList must already hold the final image values in editor order.
     */
    private void submitPost(List<RichTextEditor.RichItem> richItems, List<TopicImage> imageList) {
        StringBuilder stringBuilder = new StringBuilder();
        String postLinkImages = "";
        String postImages = "";

        // Any item with a link is collected, even one that also has text. Links "a" and "b" give
        // "a,b", and with no links the string stays empty.
        for (int i = 0; i < richItems.size(); i++) {
            String content = richItems.get(i).getLink();
            if (!TextUtils.isEmpty(content)) {
                if (TextUtils.isEmpty(postLinkImages)) {
                    postLinkImages = content;
                } else {
                    postLinkImages += ("," + content);
                }
            }
        }
        // imageList is either empty (from showText) or holds the uploaded URLs (from uploadImage),
        // so two images give "url1,url2".
        for (int i = 0; i < imageList.size(); i++) {
            if (TextUtils.isEmpty(postImages)) {
                postImages = imageList.get(i).getImg();
            } else {
                postImages += (",");
                postImages += imageList.get(i).getImg();
            }
        }

        // Each item adds at most one piece, checked in the order text, image, link. Items [text
        // "Hi", image, link] give "Hi#&&&&IMAGE#&&&&LINK".
        for (int i = 0; i < richItems.size(); i++) {
            if (!TextUtils.isEmpty(richItems.get(i).getText())) {
                stringBuilder.append(richItems.get(i).getText());
            } else if (!TextUtils.isEmpty(richItems.get(i).getImagePath())) {
                stringBuilder.append("#&&&&IMAGE");
            } else if (!TextUtils.isEmpty(richItems.get(i).getLink())) {
                stringBuilder.append("#&&&&LINK");
            }
        }

        // communityId is whichever value the intent, the picker or showItems set last.
        postPresenter.submitPost(etTitle.getText().toString(), stringBuilder.toString(), postImages, postLinkImages, communityId, forumId);
    }

    @Override
    public void showTopicDetail(CommunityResponse<Topic> response) {
        dismissLoadingDialog();
        // Posted before either branch below, so RefreshEvent3 subscribers on the RxBus get it
        // whichever way the screen continues.
        RxBus.getInstance().post(new RefreshEvent3());
        // With no comment message, the screen opens the new topic (if there is data) and finishes
        // at once. With a message, the topic id is kept and opening it waits for
        // onDialogDismissed.
        // A version notice or medals take the place of the points dialog, so then it opens at once too.
        if (response == null || response.getComment() == null || !response.getComment().showsIntegral()) {
            if (response != null && response.getData() != null) {
                ActivityNavigator.startActivityWithString(this, TopicDetailActivity.class, response.getData().getTopicIndex());
            }
            finish();
        } else {
            if (response.getData() != null) {
                // If data is null, nothing is kept, so onDialogDismissed does nothing and the
                // screen stays open.
                pendingTopicId = response.getData().getTopicIndex();
            }
        }
    }

    /**
     * Acts only when pendingTopicId is set. Clearing it before finish means a later dismissal
     * cannot open the topic a second time.
     */
    @Override
    protected void onDialogDismissed() {
        if (!TextUtils.isEmpty(pendingTopicId)) {
            ActivityNavigator.startActivityWithString(this, TopicDetailActivity.class, pendingTopicId);
            pendingTopicId = null;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only hides the loading dialog; the title and editor content stay, so the user can tap post
     * again.
     */
    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }

    /**
     * Makes one TopicImage, in editor order, for each item that has a local image path. With
     * images, the loading dialog gives way to the upload progress dialog, and uploadImage starts
     * at index 0 with text as its upload token. With none, the post is submitted at once with an
     * empty image list.
     */
    @Override
    public void showText(String text) {
        List<RichTextEditor.RichItem> richItems = richTextEditor.getRichItems();
        List<TopicImage> imageList = new ArrayList<>();
        for (int i = 0; i < richItems.size(); i++) {
            if (!TextUtils.isEmpty(richItems.get(i).getImagePath())) {
                TopicImage image = new TopicImage();
                image.setImg(richItems.get(i).getImagePath());
                imageList.add(image);
            }
        }
        if (imageList.size() > 0) {
            dismissLoadingDialog();
            // Only the first call with images creates and shows the dialog.
            if (null == uploadDialog) {
                uploadDialog = new DialogUpload();
                uploadDialog.show(getSupportFragmentManager(), DialogUpload.class.getSimpleName());

            }
            uploadImage(0, imageList, text);
        } else {
            submitPost(richItems, imageList);
        }
    }

    /**
     * Builds the same list of local image paths as showText, fresh on each call, without changing
     * any state.
     */
    @Override
    public List<TopicImage> hideLoading() {
        List<RichTextEditor.RichItem> richItems = richTextEditor.getRichItems();
        List<TopicImage> imageList = new ArrayList<>();
        for (int i = 0; i < richItems.size(); i++) {
            if (!TextUtils.isEmpty(richItems.get(i).getImagePath())) {
                TopicImage image = new TopicImage();
                image.setImg(richItems.get(i).getImagePath());
                imageList.add(image);
            }
        }
        return imageList;
    }

    /**
     * Uploads images one at a time by recursion. Each success callback overwrites that entry's img
     * with its remote URL and calls this method with the next index, so the list ends up holding
     * URLs in the same order. When index reaches images.size(), which happens at once for an empty
     * list, the post is submitted. A failed upload shows a toast and ends the chain, so nothing is
     * posted.
     */
    private void uploadImage(int index, final List<TopicImage> images, final String postImages) {
        if (index >= images.size()) {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                // Swaps the progress dialog for a plain loading dialog while submitPost waits for
                // its reply.
                showDefaultLoadingDialog();
            }
            submitPost(richTextEditor.getRichItems(), images);
        } else {
            final int number = index;
            UploadManager uploadManager = UploadHelper.newUploadManager();
            // The storage key is the current milliseconds followed by a generated UUID. The same
            // key is appended to the CDN prefix below to form the image URL.
            final String key = System.currentTimeMillis() + AppInfoUtils.generateUuid();
            // postImages goes in as the token argument of UploadManager.put, and the entry's local
            // path as the file.
            uploadManager.put(images.get(index).getImg(), key, postImages, new UpCompletionHandler() {
                @Override
                public void complete(String fileKey, ResponseInfo info, JSONObject res) {
                    // Runs after every upload, whether it succeeded or failed.
                    dismissLoadingDialog();
                    if (info.isOK()) {
                        images.get(number).setImg("http://qiniu.cdn.example/" + key);
                        uploadImage(number + 1, images, postImages);
                    } else {
                        ToastUtils.showShort(getString(R.string.post_failed_please_try_again));
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // percent runs from 0 to 1, so 0.457 becomes 45. The dialog gets the 1-based
                    // image number, so the second of three images reports (2, 45, 3).
                    int p = (int) (percent * 100);
                    if (uploadDialog != null) {
                        uploadDialog.updateProgress(number + 1, p, images.size());
                    }
                }
            }, null));
        }
    }

    /**
     * A null or empty list leaves the current community as it was; otherwise the first item's id
     * and name become the selected community.
     */
    @Override
    public void showItems(List<CommunityItem> items) {
        if (items != null && items.size() > 0) {
            communityId = items.get(0).getId();
            communityName = items.get(0).getName();
            tvGame.setText(communityName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post;
    }
}
