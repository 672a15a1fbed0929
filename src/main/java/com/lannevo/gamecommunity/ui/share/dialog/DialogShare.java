/*
 * Shows a bottom sheet grid of share actions built from the type inside the ShareParams argument,
 * and acts on the item tapped. initViews reads the argument, derives the share link and builds the
 * menu through buildItems, then wires the click handler, creates the presenter and subscribes to
 * LoginEvent. A WeChat item loads the image with Glide and hands it, or on failure only the link,
 * to ShareHelper. A successful LoginEvent then sets shareRequested, which onResume turns into a
 * report to the presenter. startSplash and hideError tell an optional result listener the outcome
 * and close the dialog.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.LoginEvent;
import com.lannevo.gamecommunity.model.MenuOption;
import com.lannevo.gamecommunity.model.ShareParams;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.base.BaseWebActivity;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;
import com.lannevo.gamecommunity.ui.share.presenter.ShareCallback;
import com.lannevo.gamecommunity.ui.share.presenter.ShareErrorView;
import com.lannevo.gamecommunity.ui.share.presenter.impl.SharePresenterImpl;
import com.lannevo.gamecommunity.ui.user.SharePosterActivity;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.ShareHelper;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DialogShare extends BaseDialogFragment implements ShareErrorView {

    /**
     * Bound by DialogShare_ViewBinding from the dialog_share layout.
     */
    @BindView(R.id.recyclerView)RecyclerView recyclerView;

    private ShareAdapter adapter;
    //收到微信分享成功的回调后，在页面恢复时上报分享
    private boolean shareRequested;
    /**
     * Set in initViews when arguments exist; every later step reads it without a check.
     */
    private ShareParams shareInfo;
    //标记本次图片加载的结果是否已处理
    private boolean pictureSaved;
    /**
     * Starts as the link inside shareInfo, but buildItems replaces it for types 1, 2 and 3 with a
     * link built from the id. Both WeChat items send this value.
     */
    private String shareUrl;

    /**
     * iconIds and labelIds are parallel arrays: index i pairs an icon with a label, and buildItems
     * stores i as the item's sort, which the click handler switches on. Type 7 reuses slot 2's
     * icon for the poster item with sort 6.
     */
    private Integer[]iconIds = {R.drawable.ic_wechat_friend, R.drawable.ic_wechat_group
            , R.drawable.ic_save_picture, R.drawable.ic_share_report
            , R.drawable.ic_refresh, R.drawable.ic_share_copy};
    private Integer[]labelIds = {R.string.wechat_friend, R.string.wechat_group
            , R.string.save_picture_1, R.string.share_report, R.string.share_refresh
            , R.string.share_copy};

    /**
     * Created at the end of initViews and used only in onResume once shareRequested is set.
     */
    private ShareCallback presenter;
    private ShareResultListener shareResultListener;
    private ShareActionListener shareActionListener;

    /**
     * Optional; without it the outcome from startSplash or hideError is dropped.
     */
    public interface ShareResultListener{
        void onShareResult(boolean success);
    }

    /**
     * The parcelable travels in the arguments, so it survives the fragment being recreated, and
     * initViews reads it back under the same key.
     */
    public static DialogShare newInstance(ShareParams shareInfo){
        DialogShare dialogShare = new DialogShare();
        Bundle args = new Bundle();
        args.putParcelable("common_intent_data", shareInfo);
        dialogShare.setArguments(args);
        return dialogShare;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogStyleBottom theme; onStart later pins the window to the bottom edge.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void initViews() {
        getDialog().setCanceledOnTouchOutside(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareInfo = bundle.getParcelable("common_intent_data");
            shareUrl = shareInfo.getShareUrl();
        }else{
            // With no arguments there is nothing to share, so the dialog closes before any view is
            // set up.
            dismiss();
            return;
        }
        //网格布局 每行显示3列
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // buildItems may overwrite shareUrl, so it must run after shareUrl is first read from
        // shareInfo.
        List<MenuOption> shareItems = buildItems(shareInfo.getType());
        adapter = new ShareAdapter(shareItems);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the flag left by the previous tap's load, so the callbacks of the new
                // load below are acted on.
                if (pictureSaved) {
                    pictureSaved = false;
                }
                MenuOption menuOption = (MenuOption) DialogShare.this.adapter.getItem(position);
                // Switches on sort, not position. In type 2 the refresh item sits at position 2
                // but has sort 4, and in type 7 the poster item at position 2 has sort 6.
                switch (menuOption.getSort()) {
                    // Sorts 0 and 1 differ only in the boolean passed to ShareHelper, false here
                    // and true below. The loading dialog stays up until Glide calls back.
                    case 0:
                        showDefaultLoadingDialog();
                        GlideApp.with(getContext()).asBitmap().load(shareInfo.getImageUrl()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The flag lets one callback per tap share and close the loading
                                // dialog; any later call for the same tap is ignored.
                                if (!pictureSaved) {
                                    ShareHelper.shareWebpage(DialogShare.this.getActivity(), false, shareInfo.getTitle(), shareInfo.getDescription(), shareUrl, resource);
                                    dismissLoadingDialog();
                                    pictureSaved = true;
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable placeholder) {
                                if (!pictureSaved) {
                                    // Without a bitmap, the link is shared with an empty string in
                                    // place of an image.
                                    ShareHelper.shareLink(DialogShare.this.getActivity(), false, shareInfo.getTitle(), shareInfo.getDescription(), shareUrl, "");
                                    dismissLoadingDialog();
                                    pictureSaved = true;
                                }
                            }
                        });
                        break;
                    case 1:
                        showDefaultLoadingDialog();
                        GlideApp.with(getContext()).asBitmap().load(shareInfo.getImageUrl()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (!pictureSaved) {
                                    ShareHelper.shareWebpage(DialogShare.this.getActivity(), true, shareInfo.getTitle(), shareInfo.getDescription(), shareUrl, resource);
                                    dismissLoadingDialog();
                                    pictureSaved = true;
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable placeholder) {
                                if (!pictureSaved) {
                                    ShareHelper.shareLink(DialogShare.this.getActivity(), true, shareInfo.getTitle(), shareInfo.getDescription(), shareUrl, "");
                                    dismissLoadingDialog();
                                    pictureSaved = true;
                                }
                            }
                        });
                        break;
                    // Report, refresh and copy prefer the host's ShareActionListener. Refresh and
                    // copy fall back to the WebView of a BaseWebActivity host, while report does
                    // nothing without a listener. All three close the dialog afterwards.
                    case 3:
                        if (shareActionListener != null) {
                            shareActionListener.onReport();
                        }
                        dismiss();
                        break;
                    case 4:
                        if (shareActionListener != null) {
                            shareActionListener.onRefresh();
                        } else {
                            if (getActivity() instanceof BaseWebActivity) {
                                BaseWebActivity webActivity = (BaseWebActivity) getActivity();
                                if (webActivity.getWebView() != null) {
                                    webActivity.getWebView().reload();
                                }
                            }
                        }
                        dismiss();
                        break;
                    case 5:
                        if (shareActionListener != null) {
                            shareActionListener.onCopyLink();
                        } else {
                            if (getActivity() instanceof BaseWebActivity) {
                                BaseWebActivity webActivity = (BaseWebActivity) getActivity();
                                if (webActivity.getWebView() != null) {
                                    // Copies the WebView's original URL, not shareUrl.
                                    SystemUtils.copyTextToClipboard(getActivity(), webActivity.getWebView().getOriginalUrl());
                                    ToastUtils.showShort("地址已拷贝至剪贴板！");
                                }
                            }
                        }
                        dismiss();
                        break;
                    // Sort 6 exists only in type 7. Unlike the other actions this one leaves the
                    // dialog open, and SharePosterActivity slides in from the bottom when the host
                    // is a BaseActivity.
                    case 6:
                        ActivityNavigator.startActivity(getContext(), SharePosterActivity.class);
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).slideInFromBottom();
                        }
                        break;
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // SlideUpAnimation supplies the animators, and ShareAdapter.startAnim sets the real
        // duration and a per-item delay.
        adapter.openLoadAnimation(new SlideUpAnimation());
        adapter.setDuration(300);

        // This dialog fills both constructor arguments. As a ShareErrorView it provides
        // startSplash and hideError below.
        presenter = new SharePresenterImpl(this, this);
        // Subscribed after shareInfo is set, because the event handler reads it.
        subscribeEvents();
    }

    /**
     * 根据分享类型生成菜单项
     */
    private List<MenuOption> buildItems(int shareType){
        // Besides returning the items, types 1, 2 and 3 rewrite shareUrl from the id; other types
        // keep the link from the arguments. Types 1, 3 and 9 give the two WeChat items, types 2
        // and 16 add refresh for three, and types 4, 5, 6 and 8 give all six. Type 7 gives five,
        // and an unlisted type gives an empty list and an empty grid.
        List<MenuOption> data = new ArrayList<>();
        switch (shareType) {
            case 1:
                shareUrl = ApiUrls.shareTopicDetailUrl + shareInfo.getId();
                for (int i = 0; i < 2; ++i) {
                    MenuOption menuOption = new MenuOption();
                    menuOption.setLabel(getString(labelIds[i]));
                    menuOption.setIndex(iconIds[i]);
                    menuOption.setSort(i);
                    data.add(menuOption);
                }
                break;
            case 2:
                shareUrl = ApiUrls.articlesUrl + "?topic_index=" + shareInfo.getId();
                for (int i = 0; i < 6; ++i) {
                    // Keeps indexes 0, 1 and 4, so the items carry sorts 0, 1 and 4 at positions
                    // 0, 1 and 2.
                    if (i < 2 || i == 4){
                        MenuOption menuOption = new MenuOption();
                        menuOption.setLabel(getString(labelIds[i]));
                        menuOption.setIndex(iconIds[i]);
                        menuOption.setSort(i);
                        data.add(menuOption);
                    }
                }
                break;
            case 3:
                shareUrl = ApiUrls.informationDetailUrl + shareInfo.getId();
                for (int i = 0; i < 2; ++i) {
                    MenuOption menuOption = new MenuOption();
                    menuOption.setLabel(getString(labelIds[i]));
                    menuOption.setIndex(iconIds[i]);
                    menuOption.setSort(i);
                    data.add(menuOption);
                }
                break;
            case 4:
            case 5:
            case 6:
            case 8:
                for (int i = 0; i < labelIds.length; ++i) {
                    MenuOption menuOption = new MenuOption();
                    // The save slot is still added but disabled, so the adapter hides it while it
                    // keeps its grid cell.
                    if (i == 2) {
                        menuOption.setEnabled(false);
                    }
                    menuOption.setLabel(getString(labelIds[i]));
                    menuOption.setIndex(iconIds[i]);
                    menuOption.setSort(i);
                    data.add(menuOption);
                }
                break;
            case 7:
                for (int i = 0; i < labelIds.length; ++i) {
                    // Report (index 3) is left out. Index 2 keeps its icon but takes the poster
                    // label and sort 6.
                    if (i != 3) {
                        MenuOption menuOption = new MenuOption();
                        if (i == 2) {
                            menuOption.setLabel(getString(R.string.share_poster));
                            menuOption.setSort(6);
                        } else {
                            menuOption.setLabel(getString(labelIds[i]));
                            menuOption.setSort(i);
                        }
                        menuOption.setIndex(iconIds[i]);
                        data.add(menuOption);
                    }

                }
                break;

            case 9:
                for (int i = 0; i < 2; ++i) {
                    MenuOption menuOption = new MenuOption();
                    menuOption.setLabel(getString(labelIds[i]));
                    menuOption.setIndex(iconIds[i]);
                    menuOption.setSort(i);
                    data.add(menuOption);
                }
                break;
            case 16:
                for (int i = 0; i < 6; ++i) {
                    if (i < 2 || i == 4){
                        MenuOption menuOption = new MenuOption();
                        menuOption.setLabel(getString(labelIds[i]));
                        menuOption.setIndex(iconIds[i]);
                        menuOption.setSort(i);
                        data.add(menuOption);
                    }
                }
                break;
        }
        return data;
    }

    private void subscribeEvents(){
        // Events arrive on the main thread, and AutoDispose ends the subscription at this
        // fragment's ON_DESTROY, so the handler stops receiving once the fragment is destroyed.
        RxBus.getInstance().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<LoginEvent>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<LoginEvent>() {
                    @Override
                    public void accept(LoginEvent loginEvent) {
                        // An empty id, or a share that WeChat reports failed or cancelled, both end the
                        // same way. Only a share that went through with an id is marked for onResume().
                        if (TextUtils.isEmpty(shareInfo.getId())) {
                            dismiss();
                            return;
                        }
                        if (loginEvent.isSuccess()) {
                            shareRequested = true;
                        } else {
                            dismiss();
                        }
                    }
                });
    }

    //对话框显示时放到底部并设置高度
    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts, after its window exists. From Lollipop the sheet is a
        // fixed 360dp tall; below that it wraps its content.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxSystem(360));
        } else {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    //从微信分享成功返回后上报这次分享
    @Override
    public void onResume() {
        super.onResume();
        // The id's argument position depends on the type: type 3 passes it second, type 1 first,
        // and type 2 alone. Other types report nothing even after a share.
        if(shareRequested){
            int type = shareInfo.getType();
            switch (type) {
                case 2:
                    presenter.onShare(shareInfo.getId());
                    break;
                case 3:
                    // The empty string fills the position the id does not take.
                    presenter.onShareWithTitle("", shareInfo.getId());
                    break;
                case 1:
                    presenter.onShareWithTitle(shareInfo.getId(), "");
                    break;
            }
        }
    }

    /**
     * Each grid item starts 100dp below its place and slides up to translationY 0.
     */
    private static class SlideUpAnimation implements BaseAnimation{

        @Override
        public Animator[] getAnimators(View view) {
            return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{DisplayUtils.dpToPxSystem(100), 0})};
        }
    }

    /**
     * Optional host hooks for the report, refresh and copy items; set through
     * setShareActionListener.
     */
    public interface ShareActionListener{
        void onReport();
        void onRefresh();
        void onCopyLink();
    }

    /**
     * The cancel view only closes the dialog, and no result listener is told.
     */
    @OnClick({R.id.cancel})
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void startSplash() {
        // Passes false to the result listener. hideError below passes true. Both end with dismiss().
        dismissLoadingDialog();
        if(shareResultListener != null) {
            shareResultListener.onShareResult(false);
        }
        dismiss();
    }

    @Override
    public void hideError() {
        dismissLoadingDialog();
        if(shareResultListener != null) {
            shareResultListener.onShareResult(true);
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }


    /**
     * Kept only in a field, not in the arguments, so a recreated dialog has no result listener
     * until one is set again.
     */
    public void setShareResultListener(ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }

    public void setShareActionListener(ShareActionListener shareActionListener) {
        this.shareActionListener = shareActionListener;
    }

    /**
     * A raw BaseQuickAdapter, so items arrive as Object and convert casts each one to MenuOption.
     */
    private class ShareAdapter extends BaseQuickAdapter {
        private Interpolator interpolator = new AccelerateDecelerateInterpolator();

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (MenuOption)item);
        }

        private ShareAdapter(List<MenuOption> data) {
            super(R.layout.recycler_item_share, data);
        }

        protected void convertItem(BaseViewHolder helper, MenuOption item) {
            // The enabled flag goes into the view's tag, because startAnim sees only the view and
            // reads the tag to decide whether to show it.
            helper.itemView.setTag(item.isEnabled());
            TextView textView = helper.itemView.findViewById(R.id.tvItem);
            textView.setText(item.getLabel());
            // The icon is drawn above the text. Its bounds are set by hand because
            // setCompoundDrawablesRelative uses the drawable's existing bounds.
            Drawable top = ContextCompat.getDrawable(getContext(), item.getIndex());
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            textView.setCompoundDrawablesRelative(null, top, null, null);
            textView.setCompoundDrawablePadding(DisplayUtils.dpToPxSystem(5));

            if(item.isEnabled()) {
                helper.itemView.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE, so a disabled item still takes its grid cell.
                helper.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected void startAnim(Animator anim, int index) {
            if (anim instanceof ObjectAnimator){
                final ObjectAnimator animator = (ObjectAnimator) anim;
                // Each item runs 300ms, with its start delayed by 100ms per index; the item at
                // index 5 starts 500ms in.
                animator.setDuration(300).setStartDelay(index * 100);
                animator.setInterpolator(interpolator);

                // Hidden during the delay so the item does not show at its final spot before
                // sliding. When its animation starts, only an enabled item, one whose tag is true,
                // becomes visible again.
                if(animator.getTarget() instanceof View){
                    ((View)animator.getTarget()).setVisibility(View.INVISIBLE);
                }

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if(animator.getTarget() instanceof View){
                            View view = (View)animator.getTarget();
                            if((Boolean) view.getTag()){
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                animator.start();
            }
        }
    }
}
