/*
 * Shows a horizontally paged carousel of poster cards for the current user and turns the selected
 * card into a composed bitmap. That bitmap is either handed to ShareHelper or saved to the photo
 * album. initViews loads a round avatar, generates a QR code for the user's index URL, and only
 * then builds the pager with three bundled placeholder backgrounds before asking the presenter for
 * server posters. showSharePosts swaps in URL-based items and switches the adapter into its loaded
 * state. The avatar, QR and last poster bitmaps are activity fields shared by page building, the
 * click handlers and onDestroy, and PosterAdapter.isLoaded decides whether a poster is composed
 * from a downloaded URL or from a drawable resource.
 */
package com.lannevo.gamecommunity.ui.user;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.BaseSlideOutActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;
import com.lannevo.gamecommunity.ui.share.view.qrcode.util.QrCodeHelper;
import com.lannevo.gamecommunity.ui.user.presenter.SettingsPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.SharePostPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.SharePostView;
import com.lannevo.gamecommunity.utils.BitmapUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.LogUtils;
import com.lannevo.gamecommunity.utils.ShareHelper;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SpanUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.lannevo.gamecommunity.utils.transform.ScaleTransformer;
import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享海报
 */

public class SharePosterActivity extends BaseSlideOutActivity implements SharePostView {


    /**
     * Spacer that initViews sizes to the status bar height so the content starts below the
     * translucent status bar.
     */
    @BindView(R.id.space)
    View space;
    @BindView(R.id.ultraViewPager)
    UltraViewPager ultraViewPager;
    /**
     * Stays null until the QR subscriber in initViews creates it; onPageSelected, showSharePosts
     * and the click handlers dereference it.
     */
    private PosterAdapter posterAdapter;
    /**
     * QR code scaled to 124x124, drawn on every page in instantiateItem and passed into every
     * composed poster; recycled in onDestroy.
     */
    private Bitmap qrCodeBitmap;
    private SettingsPresenter presenter;
    /**
     * Most recently composed poster; the share buttons recycle the previous one before composing
     * again, and onDestroy recycles the last one.
     */
    private Bitmap posterBitmap;
    /**
     * Circle-cropped 128x128 avatar filled in asynchronously by Glide; it is passed to poster
     * composition as it stands, so a poster built before the load finishes receives null.
     */
    private Bitmap avatarBitmap;

    /**
     * Paired with the StatusBarHelper calls in initViews that make the status bar translucent and
     * transparent.
     */
    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_poster;
    }

    /**
     * Starts the avatar load and QR generation, configures the pager, then requests server
     * posters; the adapter itself is only attached once the QR bitmap exists.
     */
    @Override
    public void initViews() {
        // This view is both the presenter's context and its callback target. loadPosters results
        // return through showSharePosts.
        presenter = new SharePostPresenterImpl(this, this);
        // CircleCrop makes the avatar round before it reaches the 128x128 target below.
        RequestOptions options = new RequestOptions().transform(new CircleCrop());

        GlideApp.with(this)
                .asBitmap()
                .placeholder(R.drawable.default_avatar)
                .apply(options)
                .load(AppSettings.getInstance().getUserAccount())
                .into(new SimpleTarget<Bitmap>(128, 128) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        avatarBitmap = resource;
                    }
                });


        // The QR payload is ApiUrls.indexUrl with the user id appended by string concatenation.
        Observable.just(ApiUrls.indexUrl + AppSettings.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        // observeOn precedes map, so this QR generation runs on the main thread;
                        // the launcher icon bitmap is passed to QrCodeHelper together with the
                        // payload.
                        qrCodeBitmap = QrCodeHelper.createQrCode(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.ic_launcher), s, false, Color.BLACK);
                        // Replaces the field with a filtered 124x124 copy, so the card and poster
                        // code always receive this size.
                        qrCodeBitmap = Bitmap.createScaledBitmap(qrCodeBitmap, 124, 124, true);
                        return qrCodeBitmap;
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Built from the three bundled backgrounds with loaded still false, so
                        // getCount reports 3 until setPosters runs.
                        posterAdapter = new PosterAdapter(SharePosterActivity.this, showLoading());
                        ultraViewPager.setAdapter(posterAdapter);
                        // Index 1 is the middle of the three placeholder cards, so with the 0.8
                        // multiscreen width a neighbour peeks in on each side.
                        ultraViewPager.setCurrentItem(1);
                    }
                });


        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        // Gives the spacer the status bar height so the pager sits below the now-transparent bar.
        ViewUtils.setStatusBarHeight(space);

        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);


        //set infinite loop
        ultraViewPager.setInfiniteLoop(false);

        //set multiscreen viewpager
        ultraViewPager.setMultiScreen(0.8f);

        ultraViewPager.disableAutoScroll();

        //set item's ratio
        ultraViewPager.setItemRatio(1.0d);
        // With a 1.0 ratio and auto-measure off, each item is square and the pager keeps its
        // layout height.
        ultraViewPager.setAutoMeasureHeight(false);

        //set pagetransformer
        ultraViewPager.setPageTransformer(false,
                new ScaleTransformer(0.95f));

        // Moves the highlight frame and check mark to the newly selected card.
        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                posterAdapter.updateSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Runs synchronously, so the poster request can be made before the QR subscriber has
        // created the adapter.
        onFinish();

    }


    /**
     * Asks the presenter for server posters; results arrive through showSharePosts.
     */
    @Override
    public void onFinish() {
        presenter.loadPosters();
    }

    /**
     * Each BannerItem here carries only a resource id, which instantiateItem and
     * createPosterFromResource read while the adapter is not loaded.
     */
    private List<BannerItem> showLoading() {
        int[] d = {R.mipmap.bg_share_poster_1,
                R.mipmap.bg_share_poster_2,
                R.mipmap.bg_share_poster_3};
        List<BannerItem> infos = new ArrayList<>();
        for (int i = 0; i < d.length; i++) {
            infos.add(new BannerItem(d[i]));
        }
        return infos;
    }


    @Override
    public void showSharePosts(List<BannerItem> infos) {
        // Lists with fewer than three entries are ignored; for example, two server posters leave
        // the three bundled backgrounds in place and loaded stays false.
        if (infos.size() >= 3) {
            posterAdapter.setPosters(infos);
        }
    }


    /**
     * Handles cancel, share to a single friend, share to a group, and save to the album.
     */
    @OnClick({R.id.cancel,
            R.id.rlWechatFriend,
            R.id.rlWechatGroup,
            R.id.rlSave})
    public void onClick(View v) {
        // Until the QR subscriber attaches the adapter there is no page to capture, so only cancel
        // does anything.
        if (ultraViewPager.getWrapAdapter() == null) {
            if (v.getId() == R.id.cancel) {
                finish();
            }
            return;
        }
        // Takes the on-screen view of the current page from UltraViewPager's wrapping adapter; the
        // save and share code reads its cardView.
        final View pageView = ((UltraViewPagerAdapter) ultraViewPager.getWrapAdapter()).getViewAtPosition(ultraViewPager.getCurrentItem());
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.rlWechatFriend:
                // The dialog is dismissed inside saveOrShare on success or failure.
                showDefaultLoadingDialog();
                if (posterBitmap != null && !posterBitmap.isRecycled()) {
                    posterBitmap.recycle();
                    posterBitmap = null;
                }
                // false selects single-friend sharing in ShareHelper.shareImage.
                saveOrShare(pageView, false);
                break;
            case R.id.rlWechatGroup:
                showDefaultLoadingDialog();
                if (posterBitmap != null && !posterBitmap.isRecycled()) {
                    posterBitmap.recycle();
                    posterBitmap = null;
                }
                // true selects group sharing.
                saveOrShare(pageView, true);
                break;
            case R.id.rlSave:
                // Saving needs WRITE_EXTERNAL_STORAGE; the callback below runs only once it is
                // granted, with request code 1.
                requestPermissionsWithCallback(new BaseActivity.PermissionGrantedCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Uses the same loaded and unloaded split as saveOrShare, but writes the
                        // result to the album instead of sharing and shows no loading dialog.
                        if (posterAdapter.isLoaded()) {
                            String url = posterAdapter.getItem(ultraViewPager.getCurrentItem()).getUrl();
                            GlideApp.with(SharePosterActivity.this)
                                    .asBitmap()
                                    .load(url)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                            // The emitted card view is ignored by map; the poster
                                            // is composed from the downloaded background, the user
                                            // text and the avatar and QR fields on an io thread.
                                            Observable.just((View) pageView.findViewById(R.id.cardView))
                                                    .subscribeOn(Schedulers.io())
                                                    .map(new Function<View, Bitmap>() {
                                                        @Override
                                                        public Bitmap apply(View view) {
                                                            posterBitmap = BitmapUtils.createPoster(resource,
                                                                    AppSettings.getInstance().getUserAvatar(),
                                                                    getString(R.string.i_am_tip_for_create),
                                                                    avatarBitmap,
                                                                    qrCodeBitmap);
                                                            return posterBitmap;
                                                        }
                                                    })
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SharePosterActivity.this, Lifecycle.Event.ON_STOP)))
                                                    .subscribe(new Consumer<Bitmap>() {
                                                        @Override
                                                        public void accept(Bitmap bitmap) throws Exception {
                                                            // Uses the current time in milliseconds as the file
                                                            // name and toasts success or failure depending on
                                                            // the returned flag.
                                                            if (BitmapUtils.saveBitmapToAlbum(bitmap, String.valueOf(System.currentTimeMillis()))) {

                                                                ToastUtils.showShort("海报已生成到相册!");

                                                            } else {

                                                                ToastUtils.showShort("海报生成失败，请稍后重试!");

                                                            }


                                                        }
                                                    });
                                        }
                                    });
                        } else {
                            // Placeholder mode: the current page's resource id is used, so no
                            // download is needed before composing.
                            Observable.just((View) pageView.findViewById(R.id.cardView))
                                    .subscribeOn(Schedulers.io())
                                    .map(new Function<View, Bitmap>() {
                                        @Override
                                        public Bitmap apply(View view) {
                                            posterBitmap = BitmapUtils.createPosterFromResource(posterAdapter.getItem(ultraViewPager.getCurrentItem()).getResId(),
                                                    AppSettings.getInstance().getUserAvatar(),
                                                    getString(R.string.i_am_tip_for_create),
                                                    avatarBitmap,
                                                    qrCodeBitmap);
                                            return posterBitmap;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SharePosterActivity.this, Lifecycle.Event.ON_STOP)))
                                    .subscribe(new Consumer<Bitmap>() {
                                        @Override
                                        public void accept(Bitmap bitmap) throws Exception {
                                            if (BitmapUtils.saveBitmapToAlbum(bitmap, String.valueOf(System.currentTimeMillis()))) {

                                                ToastUtils.showShort("海报已生成到相册!");

                                            } else {

                                                ToastUtils.showShort("海报生成失败，请稍后重试!");

                                            }
                                        }
                                    });
                        }

                    }
                }, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }


    /**
     * Builds the poster for the current page and hands it to ShareHelper. toGroup selects group or
     * single-friend sharing. The loading dialog opened by the caller is dismissed when a
     * bitmap reaches the consumer or when loading or composition fails.
     */
    private void saveOrShare(final View pageView, final boolean toGroup) {

        // Loaded mode: the current poster's URL is fetched as a bitmap first, then composed.
        if (posterAdapter.isLoaded()) {
            String url = posterAdapter.getItem(ultraViewPager.getCurrentItem()).getUrl();
            GlideApp.with(SharePosterActivity.this)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            // Composition runs on the Schedulers.io() thread once the background
                            // bitmap has arrived.
                            Observable.just((View) pageView.findViewById(R.id.cardView))
                                    .subscribeOn(Schedulers.io())
                                    .map(new Function<View, Bitmap>() {
                                        @Override
                                        public Bitmap apply(View view) throws Exception {
                                            posterBitmap = BitmapUtils.createPoster(resource,
                                                    AppSettings.getInstance().getUserAvatar(),
                                                    getString(R.string.i_am_tip_for_create),
                                                    avatarBitmap,
                                                    qrCodeBitmap);
                                            return posterBitmap;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SharePosterActivity.this, Lifecycle.Event.ON_STOP)))
                                    .subscribe(new Consumer<Bitmap>() {
                                        @Override
                                        public void accept(Bitmap bitmap) throws Exception {
                                            dismissLoadingDialog();
                                            ShareHelper.shareImage(SharePosterActivity.this, toGroup, bitmap);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            dismissLoadingDialog();
                                        }
                                    });
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed background download still closes the dialog that the click
                            // handler opened.
                            super.onLoadFailed(errorDrawable);
                            dismissLoadingDialog();
                        }
                    });
        } else {


            // Placeholder mode: subscribeOn and observeOn both use the main thread, so
            // createPosterFromResource runs on the main thread.
            Observable.just((View) pageView.findViewById(R.id.cardView))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<View, Bitmap>() {
                        @Override
                        public Bitmap apply(View view) throws Exception {
                            posterBitmap = BitmapUtils.createPosterFromResource(posterAdapter.getItem(ultraViewPager.getCurrentItem()).getResId(),
                                    AppSettings.getInstance().getUserAvatar(),
                                    getString(R.string.i_am_tip_for_create),
                                    avatarBitmap,
                                    qrCodeBitmap);
                            return posterBitmap;
                        }
                    })
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SharePosterActivity.this, Lifecycle.Event.ON_STOP)))
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            dismissLoadingDialog();
                            ShareHelper.shareImage(SharePosterActivity.this, toGroup, bitmap);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed composition closes the dialog without sharing.
                            dismissLoadingDialog();
                        }
                    });
        }


    }

    /**
     * Empty override; this screen does nothing here.
     */
    @Override
    public void startSplash() {

    }

    /**
     * Recycles the QR and last poster bitmaps after super.onDestroy, so nothing may draw them
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
            posterBitmap = null;
        }

    }


    /**
     * Inner class that reads the activity's ultraViewPager and qrCodeBitmap directly. It serves
     * either the bundled placeholders or the server posters, depending on loaded.
     */
    public class PosterAdapter extends PagerAdapter {
        private Context context;
        private List<BannerItem> posters;
        /**
         * false while showing placeholders; setPosters sets it to true and nothing resets it.
         */
        private boolean loaded;

        private PosterAdapter(Context context, List<BannerItem> posters) {
            this.context = context;
            this.posters = posters;
        }


        /**
         * Switching to loaded changes both getCount and the image source in instantiateItem, so
         * refresh rebuilds every page.
         */
        public void setPosters(List<BannerItem> posters) {
            this.loaded = true;
            this.posters = posters;
            ultraViewPager.refresh();
        }


        @Override
        public int getCount() {
            // Before loading, the count is fixed at 3 to match showLoading; afterwards it is the
            // list size, for example 5 for five server posters, or 0 for a null list.
            return loaded ? posters != null ? posters.size() : 0 : 3;
        }


        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated without a parent and tagged with its position, which updateSelection logs.
            View contentView = View.inflate(context, R.layout.recycler_item_share_poster, null);
            contentView.setTag(position);

            ImageView ivAvatar = contentView.findViewById(R.id.ivAvatar);
            ImageView ivQrCode = contentView.findViewById(R.id.ivQrCode);
            final ImageView imageView = contentView.findViewById(R.id.ivImage);
            TextView tvName = contentView.findViewById(R.id.tvName);
            TextView tvTip = contentView.findViewById(R.id.tvTip);
            View select = contentView.findViewById(R.id.select);
            ImageView ivSelect = contentView.findViewById(R.id.ivSelect);

            // Formats R.string.i_am with getUserAvatar's value and colours the range from index 2
            // to text.length() in #FFB11B.
            String text = String.format(getString(R.string.i_am), AppSettings.getInstance().getUserAvatar());
            tvName.setText(SpanUtils.setColoredText(tvName, 2, text.length(), Color.parseColor("#FFB11B"), text));
            tvTip.setText(Html.fromHtml(getString(R.string.i_am_tip)));
            GlideUtils.loadWithPlaceholder(ivAvatar, AppSettings.getInstance().getUserAccount(), R.drawable.default_avatar);

            // Posting waits for layout so the ImageView's width and height are known when they
            // size the Glide target.
            imageView.post(new Runnable() {
                @Override
                public void run() {

                    GlideApp.with(SharePosterActivity.this)
                            .asDrawable()
                            .load(loaded ? posters.get(position).getUrl() : posters.get(position).getResId())
                            .into(new SimpleTarget<Drawable>(imageView.getWidth(), imageView.getHeight()) {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    imageView.setImageDrawable(resource);
                                }
                            });
                }
            });

            // Pages built before the QR bitmap exists keep an empty QR view.
            if (qrCodeBitmap != null) {
                ivQrCode.setImageBitmap(qrCodeBitmap);
            }
            // Sets the initial highlight, since updateSelection only runs on later page changes.
            if (position == ultraViewPager.getCurrentItem()) {
                select.setBackgroundResource(R.drawable.shape_share_poster);
                ivSelect.setSelected(true);
            } else {
                ivSelect.setSelected(false);
                select.setBackgroundResource(R.drawable.shape_share_poster_unenable);
            }
            container.addView(contentView);
            return contentView;
        }

        /**
         * Walks every real position; pages the pager has not instantiated return null and are
         * skipped, and only the matching index gets the enabled frame and the selected check.
         */
        private void updateSelection(int position) {
            UltraViewPagerAdapter wrapAdapter = (UltraViewPagerAdapter) ultraViewPager.getWrapAdapter();

            for (int i = 0; i < wrapAdapter.getRealCount(); i++) {
                View itemView = wrapAdapter.getViewAtPosition(i);
                if (itemView != null) {
                    LogUtils.logErrorObject("--position", itemView.getTag());
                    View select = itemView.findViewById(R.id.select);
                    ImageView ivSelect = itemView.findViewById(R.id.ivSelect);
                    if (position == i) {

                        select.setBackgroundResource(R.drawable.shape_share_poster);
                        ivSelect.setSelected(true);
                    } else {
                        ivSelect.setSelected(false);
                        select.setBackgroundResource(R.drawable.shape_share_poster_unenable);

                    }
                }
            }

        }

        /**
         * Removes the view that instantiateItem added, because that view is itself the page key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
            }
        }

        /**
         * List.get throws IndexOutOfBoundsException for a position beyond the current list; in
         * placeholder mode the item has a resource id rather than a URL.
         */
        public BannerItem getItem(int position) {
            return posters.get(position);
        }


        public boolean isLoaded() {
            return loaded;
        }

        /**
         * instantiateItem returns the inflated view as its key, so identity comparison is
         * sufficient.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
