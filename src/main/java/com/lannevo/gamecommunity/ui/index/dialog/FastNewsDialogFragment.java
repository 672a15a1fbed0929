/*
 * Shows a full-screen dialog that renders one news item as a shareable card: title, time, content,
 * its images in a vertical list and a generated QR code. The news item arrives as a parcel in the
 * arguments and is bound in initViews, which also starts the scale-in animation, builds the QR
 * bitmap off the main thread and listens on RxBus for LoginEvent results. Save and the two share
 * buttons snapshot the scroll view into shareBitmap, which the share buttons reuse until it is
 * recycled in onDestroyView along with qrBitmap. Long-pressing the QR decodes it again and opens
 * the result in a viewing app.
 */
package com.lannevo.gamecommunity.ui.index.dialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.Result;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.callback.RefreshListener;
import com.lannevo.gamecommunity.event.LoginEvent;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.model.NewsItem;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.index.presenter.FastNewsSharePresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.FastNewsSharePresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.IndexRefreshView;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;
import com.lannevo.gamecommunity.ui.share.view.qrcode.util.QrCodeHelper;
import com.lannevo.gamecommunity.utils.BitmapUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ShareHelper;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.SpanUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class FastNewsDialogFragment extends BaseDialogFragment implements IndexRefreshView {
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTip3)
    TextView tvTip3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Snapshot of the whole card taken from scrollView; each save makes a new one, while the share
     * buttons capture only when it is null or recycled.
     */
    private Bitmap shareBitmap;
    private NewsItem newsItem;
    private ImageAdapter imageAdapter;
    /**
     * Assigned on an io thread in initViews and read on the main thread; null until the QR is
     * built.
     */
    private Bitmap qrBitmap;
    private FastNewsSharePresenter presenter;

    public static FastNewsDialogFragment newInstance(NewsItem item) {
        FastNewsDialogFragment fragment = new FastNewsDialogFragment();
        Bundle args = new Bundle();
        // The item travels under the key common_intent_data, which initViews reads back.
        args.putParcelable("common_intent_data", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Required through SplashStarter; this dialog has no splash step.
     */
    @Override
    public void startSplash() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyleBottomFullScreen);
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done here at creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // Stretches the window to match the parent in both directions each time the dialog starts,
        // after super.onStart has shown it.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initViews() {

        // The card stays invisible until its first layout, so the scale animation runs on a
        // measured view: it grows from 20% to 100% about its center in 200 ms at a constant rate.
        // Removing the listener first keeps it to a single run, since global layout fires again on
        // later layouts.
        scrollView.setVisibility(View.INVISIBLE);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.setVisibility(View.VISIBLE);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ScaleAnimation animation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                animation.setInterpolator(new LinearInterpolator());
                scrollView.setAnimation(animation);
                scrollView.getAnimation().start();
            }
        });

        // Records a share-dialog event each time the views are set up.
        EventTracker.trackEvent(getContext(), getString(R.string.event_fast_news_share));
        //设置内容
        if (getArguments() != null) {
            // Without arguments or a parcel, the text views keep their layout text and no image
            // adapter is set.
            newsItem = getArguments().getParcelable("common_intent_data");
            if (newsItem != null) {
                tvTitle.setText(newsItem.getTitle());
                tvTime.setText(newsItem.getCreateTimeText());
                tvContent.setText(newsItem.getContent());
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
                imageAdapter = new ImageAdapter(newsItem.getImageItems());
                recyclerView.setAdapter(imageAdapter);
            }
        }
        presenter = new FastNewsSharePresenterImpl(this,this);
        // Passes 1 and 3 with the orange color to SpanUtils to tint part of the third tip string.
        tvTip3.setText(SpanUtils.setColoredText(tvTip3, 1, 3, ContextCompat.getColor(getContext(), R.color.orange), getString(R.string.share_fast_news_tip3)));
        // the QR bitmap is shown on the card and kept so a long press can decode it again
        Observable.just("http://download.app.example/").subscribeOn(Schedulers.io()).map(new Function<String, Bitmap>() {

            @Override
            public Bitmap apply(String s) throws Exception {
                // Builds the QR bitmap on an io thread with the launcher icon bitmap as an input;
                // the subscriber puts it on ivQrCode on the main thread, unless the dialog has
                // stopped, which disposes the chain.
                qrBitmap = QrCodeHelper.createQrCode(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), "http://download.app.example/", false, Color.BLACK);
                return qrBitmap;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_STOP))).subscribe(bitmap -> ivQrCode.setImageBitmap(bitmap));

        // Kept until ON_DESTROY, so WeChat's answer to the share is still handled while the dialog
        // is stopped.
        RxBus.getInstance().toObservable(LoginEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<LoginEvent>() {

            @Override
            public void accept(LoginEvent loginEvent) throws Exception {
                if (newsItem == null && presenter == null) return;
                // A share that went through is reported for this news id. A cancelled or failed
                // one makes the same call as the cancel button.
                if (loginEvent.isLoggedIn()) {
                    presenter.shareFastNews(newsItem.getNewsId());
                } else {
                    dismiss();
                }
            }
        });
    }

    @OnLongClick(R.id.ivQrCode)
    public boolean onLongClick(View view) {
        // Returning true consumes the long press even when nothing happens, so no click is
        // delivered after it.
        if (qrBitmap == null) return true;
        Observable.just(qrBitmap).subscribeOn(Schedulers.io()).map(new Function<Bitmap, Result>() {

            @Override
            public Result apply(Bitmap bitmap) throws Exception {
                // Decoding runs on an io thread; if the chain is disposed at ON_STOP, no view is
                // opened.
                return QrCodeHelper.decodeBitmap(bitmap);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_STOP))).subscribe(new Consumer<Result>() {

            @Override
            public void accept(Result result) throws Exception {
                if (result != null && !TextUtils.isEmpty(result.getText())) {
                    try {
                        // The decoded text is opened as a URI with ACTION_VIEW in a new task;
                        // startActivity throws when no app handles it, and that is caught and
                        // printed so the dialog stays up.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getText()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return true;
    }

    @OnClick({R.id.rlWechatFriend, R.id.rlWechatGroup, R.id.rlSave, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.rlSave:
                // The save runs in the callback passed with request code 1 and the storage write
                // permission.
                requestPermissionsWithCallback(new RefreshListener() {

                    @Override
                    public void onRefresh() {
                        showDefaultLoadingDialog();
                        // Both stages stay on the main thread because capturing draws the view;
                        // the loading dialog is dismissed only when the bitmap reaches the
                        // subscriber.
                        Observable.just(scrollView).subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Function<View, Bitmap>() {

                                    @Override
                                    public Bitmap apply(View view) throws Exception {
                                        shareBitmap = BitmapUtils.captureView(view);
                                        return shareBitmap;
                                    }
                                }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FastNewsDialogFragment.this, Lifecycle.Event.ON_STOP)))
                                .subscribe(new Consumer<Bitmap>() {

                                    @Override
                                    public void accept(Bitmap bitmap) throws Exception {
                                        dismissLoadingDialog();
                                        if (BitmapUtils.saveBitmapToAlbum(bitmap,
                                                String.valueOf(System.currentTimeMillis()))) {
                                            ToastUtils.showShort("快讯已生成到相册!");
                                        } else {
                                            ToastUtils.showShort("快讯生成失败，请稍后重试!");
                                        }
                                    }
                                });
                    }
                }, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.rlWechatFriend:
                // A snapshot is taken only when none exists or it was recycled; otherwise the
                // earlier one, from a save or a share, is sent unchanged.
                if (shareBitmap == null || shareBitmap.isRecycled()) {
                    Observable.just(scrollView).subscribeOn(AndroidSchedulers.mainThread())
                            .map(new Function<View, Bitmap>() {

                                @Override
                                public Bitmap apply(View view) throws Exception {
                                    shareBitmap = BitmapUtils.captureView(view);
                                    return shareBitmap;
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                    .from(this, Lifecycle.Event.ON_STOP))).subscribe(new Consumer<Bitmap>() {

                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            // Passing false here, against true for the group button, is the only
                            // difference between the two share paths.
                            ShareHelper.shareImage(getActivity(), false, bitmap);
                        }
                    });
                } else {
                    ShareHelper.shareImage(getActivity(), false, shareBitmap);
                }
                break;
            case R.id.rlWechatGroup:
                if (shareBitmap == null || shareBitmap.isRecycled()) {
                    Observable.just(scrollView).subscribeOn(AndroidSchedulers.mainThread())
                            .map(new Function<View, Bitmap>() {

                                @Override
                                public Bitmap apply(View view) throws Exception {
                                    shareBitmap = BitmapUtils.captureView(view);
                                    return shareBitmap;
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                    .from(this, Lifecycle.Event.ON_STOP))).subscribe(new Consumer<Bitmap>() {

                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            ShareHelper.shareImage(getActivity(), true, bitmap);
                        }
                    });
                } else {
                    ShareHelper.shareImage(getActivity(), true, shareBitmap);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Both bitmaps are recycled and nulled before the view goes, so later checks see them as
        // missing.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fast_news;
    }

    /**
     * Inner rather than static, so it can call the fragment's getContext for Glide.
     */
    private class ImageAdapter extends BaseQuickAdapter<TopicImage,BaseViewHolder>{

        private ImageAdapter(List<TopicImage> data) {
            super(R.layout.recycler_item_fast_new_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicImage item) {
            bindImage(helper,item);
        }

        protected void bindImage(BaseViewHolder helper, TopicImage item) {
            // The row layout's root must itself be an ImageView, or this cast fails.
            ImageView imageView = (ImageView) helper.itemView;
            GlideApp.with(getContext())
                    .asBitmap()
                    .placeholder(R.drawable.place_holder_default_post)
                    .thumbnail(0.1f)
                    .load(item.getImg())
                    .into(imageView);
        }
    }

    /**
     * Required by IndexRefreshView; nothing to do here.
     */
    @Override
    public void onRefreshed() {

    }
}
