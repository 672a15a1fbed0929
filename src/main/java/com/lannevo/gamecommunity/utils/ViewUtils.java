/*
 * Static UI helpers shared by list and community screens. The status-bar helpers size a
 * placeholder view to the system status bar, and finishLoading closes a SmartRefreshLayout page
 * and decides whether more pages can load. The empty-state helpers fill a shared layout holding
 * ivImage, tvStatus, tvTip and btnRefresh. updateStateLayout switches that layout between
 * progress, empty and hidden, first swapping in a no-network message when offline.
 * handleCommunityItemClick dispatches clicks inside a topic list item, and removeDeletedTopic
 * drops a topic by id; the public static signDialogGuard is the only shared state and limits
 * showSignDialog.
 */
package com.lannevo.gamecommunity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.callback.FinishListener;
import com.lannevo.gamecommunity.integral.SignInfo;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.model.ShareParams;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.community.VoteActivity;
import com.lannevo.gamecommunity.ui.community.adapter.TopicAdapter;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogReport;
import com.lannevo.gamecommunity.ui.share.dialog.DialogShare;
import com.lannevo.gamecommunity.ui.share.presenter.ViewActionListener;
import com.lannevo.gamecommunity.ui.user.dialog.SignDialogFragment;
import com.lannevo.gamecommunity.ui.user.dialog.SignedDialogFragment;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.NetworkUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ViewUtils {
    /**
     * Raised by showSignDialog and never lowered in this class, so once it is above zero later
     * calls return early. Because it is public, any code can reset it.
     */
    public static int signDialogGuard;

    /**
     * Clears minimum height, minimum width and background. A Button qualifies as a TextView; any
     * other view is left alone.
     */
    public static void clearTextViewPadding(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setMinHeight(0);
            textView.setMinWidth(0);
            textView.setBackground(null);
        }
    }

    /**
     * Returns 0 and leaves the view untouched when the SystemUtils device check holds. Otherwise
     * it sets the layout height to the status bar height and returns that height. The view must
     * already have layout params.
     */
    public static int setStatusBarHeight(View view) {
        if (SystemUtils.isVivoOrMeizuBelowAndroid6()) {
            return 0;
        }
        int height = DisplayUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        return height;
    }

    /**
     * Skipped under the same device check as setStatusBarHeight, so both placeholders behave
     * alike.
     */
    public static void setViewHeight(View view, int height) {
        if (SystemUtils.isVivoOrMeizuBelowAndroid6()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * refreshCount 1 means a refresh of the first page: 10 or more items keep load-more enabled,
     * and fewer mark the footer as having no more data. For later pages, only an empty or null
     * result marks no more data. finishLoadMore(0, true, true) means no delay, success and no more
     * data. Example: a refresh that returns 7 items shows the no-more-data footer at once. The
     * count is returned unchanged.
     */
    public static int finishLoading(SmartRefreshLayout refreshLayout, int refreshCount, List<?> data) {
        if (refreshCount == 1) {
            refreshLayout.finishRefresh();
            if (data != null && data.size() >= 10) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
                refreshLayout.finishLoadMore(0, true, true);
            }
        } else {
            if (data == null || data.size() == 0) {
                refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
                refreshLayout.finishLoadMore(0, true, true);
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        return refreshCount;
    }

    /**
     * Keeps the current image, shows the empty-content text, hides the tip line and shows a
     * refresh button.
     */
    public static View showEmptyDefault(View view, View.OnClickListener listener) {
        return showEmptyForum(view, 0, view.getContext().getString(R.string.empty_content), "",
                view.getContext().getString(R.string.refresh_again), listener);
    }

    /**
     * Arguments are passed by position, so the second string lands in tvTip, and the button is
     * hidden because its text is passed empty.
     */
    public static View showEmpty(View view, String emptyTip, String buttonText) {
        return showEmptyForum(view, 0, emptyTip, buttonText, "", null);
    }

    public static View showEmptyForum(View view, String emptyTip, String spacerTip, String buttonText, View.OnClickListener listener) {
        return showEmptyForum(view, R.drawable.ic_forum_empty, emptyTip, spacerTip, buttonText, listener);
    }

    /**
     * imageId 0 keeps the current image. An empty emptyTip hides both the status text and the
     * button, overriding what buttonText decided, and an empty spacerTip hides the tip line. A
     * null listener leaves any earlier click listener in place. Returns the same view.
     */
    public static View showEmptyForum(View view, int imageId, String emptyTip, String spacerTip, String buttonText, View.OnClickListener listener) {
        ImageView ivImage = view.findViewById(R.id.ivImage);
        TextView tvStatus = view.findViewById(R.id.tvStatus);
        TextView tvTip = view.findViewById(R.id.tvTip);
        Button btnRefresh = view.findViewById(R.id.btnRefresh);

        if (imageId != 0) {
            ivImage.setImageResource(imageId);
        }
        btnRefresh.setVisibility(!TextUtils.isEmpty(buttonText) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(buttonText)) {
            btnRefresh.setText(buttonText);
        }
        if (TextUtils.isEmpty(emptyTip)) {
            btnRefresh.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
        }
        tvStatus.setText(emptyTip);
        if (TextUtils.isEmpty(spacerTip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
        }
        tvTip.setText(spacerTip);
        if (listener != null) {
            btnRefresh.setOnClickListener(listener);
        }

        return view;
    }

    /**
     * Shortcut for updateStateLayout with isOn set to true.
     */
    public static void showState(View view, int state) {
        boolean isOn = true;
        ViewUtils.updateStateLayout(view, state, isOn);
    }

    /**
     * When offline, the empty layout first gets the no-network texts and a visible retry button;
     * its click acts only when the root's tag is a FinishListener, switching to progress before
     * calling onFinish. The state switch then runs regardless, so state 2 still hides that button
     * and states 3 and 5 hide the whole root. Any other state value leaves visibility as the
     * offline step or earlier calls set it. rootView must contain progressLayout, emptyLayout and
     * btnRefresh.
     */
    public static void updateStateLayout(View rootView, int state, boolean isOn) {
        View progressLayout = rootView.findViewById(R.id.progressLayout);
        View emptyLayout = rootView.findViewById(R.id.emptyLayout);
        Button btnRefresh = rootView.findViewById(R.id.btnRefresh);
        if (!NetworkUtils.isNetworkAvailable(rootView.getContext())) {
            // showEmpty hides the button because it passes empty button text, so the button is
            // given its text and listener below and shown again.
            ViewUtils.showEmpty(rootView, rootView.getContext().getString(R.string.no_network),
                    rootView.getContext().getString(R.string.empty_no_network_tip));
            btnRefresh.setText(rootView.getContext().getString(R.string.refresh_again));
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is read at click time, so a FinishListener set after this call still
                    // counts.
                    Object tag = rootView.getTag();
                    if (tag instanceof FinishListener) {
                        FinishListener finishListener = (FinishListener) tag;
                        rootView.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        finishListener.onFinish();
                    }
                }
            });
            btnRefresh.setVisibility(View.VISIBLE);
        }

        switch (state) {
            case 1: // progress shown
                rootView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2: // empty view without retry button
                rootView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                btnRefresh.setVisibility(View.GONE);
                break;
            case 4: // empty view with retry button
                rootView.setVisibility(View.VISIBLE);
                btnRefresh.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 5: // everything hidden
                rootView.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads the platform's status_bar_height dimension through the application context, and gives
     * 0 when that resource is not found.
     */
    public static int getStatusBarHeight() {
        Context applicationContext = GameApplication.getInstance().getApplicationContext();
        int statusBarHeight = 0;

        int resourceId = applicationContext.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = applicationContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    /**
     * Dispatches on the clicked child's id, and a null item at position ends the call. Liking and
     * voting need a logged-in user, detected by an empty user id; without one they open
     * LoginActivity instead.
     */
    public static void handleCommunityItemClick(final Activity activity, final TopicAdapter adapter,
                                                View view, int position, final FragmentManager fragmentManager,
                                                ViewActionListener actionListener) {
        final Topic topic = adapter.getItem(position);
        if (topic == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.likeLayout: {
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                    return;
                }
                // Status 1 marks an already-liked topic, so a toast replaces a second like. The
                // like itself goes through actionListener with the topic index and position.
                if (topic.getAppreciateStatus() == 1) {
                    ToastUtils.showShort("您已点过赞");
                    return;
                }
                EventTracker.trackEvent(activity, activity.getString(R.string.event_community_like));
                actionListener.onClick(topic.getTopicIndex(), position, view);
                break;
            }
            case R.id.tvVote:
            case R.id.rlVote: {
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                    return;
                }
                EventTracker.trackEvent(activity, activity.getString(R.string.event_community_comment_vote));
                // Assumes the topic carries a vote object; a null vote throws here.
                ActivityNavigator.startActivityWithString(activity, VoteActivity.class, topic.getVote().getVoteId());
                break;
            }
            case R.id.tvShare: {
                EventTracker.trackEvent(activity, activity.getString(R.string.event_community_comment_share));
                // Share type 1, with the first image URL, or an empty string when the topic has no
                // images.
                ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                        .setType(1)
                        .setTitle(topic.getTitle())
                        .setId(topic.getTopicIndex())
                        .setImageUrl(topic.getImages() != null && topic.getImages().size() > 0 ?
                                topic.getImages().get(0).getUrl() : "")
                        .build();
                DialogShare dialogShare = DialogShare.newInstance(shareParams);
                dialogShare.setShareResultListener(new DialogShare.ShareResultListener() {
                    @Override
                    public void onShareResult(boolean isSuccess) {
                        // Only a successful share bumps the local share count, and the whole list
                        // is redrawn to show it.
                        if (isSuccess) {
                            topic.setShare(topic.getShare() + 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                dialogShare.show(fragmentManager, DialogShare.class.getSimpleName());
                break;
            }
            case R.id.tvComment: {
                EventTracker.trackEventWithLabel(activity, activity.getString(R.string.event_community_topic_detail),
                        topic.getCommunityName());
                // Opened for a result with request code 512 and scroll_to_comment 2, so the
                // calling activity's onActivityResult receives the outcome.
                Intent intent = new Intent(activity, TopicDetailActivity.class);
                intent.putExtra("common_intent_data", topic.getTopicIndex());
                intent.putExtra("scroll_to_comment", 2);
                activity.startActivityForResult(intent, 512);
                break;
            }
            case R.id.tvTag: {
                ActivityNavigator.openCommunity(activity, topic.getCommunityId());
                break;
            }
            case R.id.tvLink: {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    // The link view's visible text is used as the URL.
                    ActivityNavigator.startActivityWithString(activity, WebViewActivity.class,
                            textView.getText().toString());
                }
                break;
            }
            case R.id.tvMore: {
                DialogReport dialog = DialogReport.newInstance(topic.getTopicIndex(), 0, topic.getToken());
                dialog.show(fragmentManager, DialogReport.class.getSimpleName());
                break;
            }
            case R.id.ivAvatar: {
                ActivityNavigator.openVipInfo(activity, view, topic);
                break;
            }
        }
    }

    /**
     * Reads the topic id from the "common_intent_data" extra, the same key used when opening
     * TopicDetailActivity, and removes only the first topic whose index equals it. A missing extra
     * gives null, which matches nothing, so the list is left unchanged.
     */
    public static void removeDeletedTopic(BaseQuickAdapter<Topic, BaseViewHolder> adapter, Intent data) {
        String topicId = data.getStringExtra("common_intent_data");
        List<Topic> list = adapter.getData();
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTopicIndex().equals(topicId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            adapter.remove(index);
        }
    }

    /**
     * After the first call raises signDialogGuard, every later call returns at once. When the user
     * signs, the listener opens SignedDialogFragment with the returned SignInfo on the same
     * FragmentManager. The event is tracked as soon as show is requested, not after signing.
     */
    public static void showSignDialog(Context context, final FragmentManager fragmentManager) {
        if (signDialogGuard > 0) {
            return;
        }
        signDialogGuard++;
        SignDialogFragment signDialogFragment = new SignDialogFragment();
        signDialogFragment.setOnSignListener(new SignDialogFragment.OnSignListener() {
            @Override
            public void onSigned(SignInfo signInfo) {
                SignedDialogFragment dialogFragment = SignedDialogFragment.newInstance(signInfo);
                dialogFragment.show(fragmentManager, SignedDialogFragment.class.getSimpleName());
            }
        });
        signDialogFragment.show(fragmentManager, SignDialogFragment.class.getSimpleName());
        EventTracker.trackEvent(context, context.getString(R.string.event_mine_sign));
    }
}
