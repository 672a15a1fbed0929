// Stand-in for the image previewer ZoomPreviewPicture (com.previewlibrary): GPreviewActivity.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.previewlibrary.wight.BezierBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images given by GPreviewBuilder full screen, one page each, starting at the given
 * index, with dots or "n/total" under them. A tap closes it. Images load through the loader set
 * on ZoomMediaLoader, or through Glide when none was set.
 */
public class GPreviewActivity extends FragmentActivity {
    static final String KEY_IMAGE_PATHS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";

    private List<IThumbViewInfo> imgUrls;
    private int currentIndex;
    private ViewPager viewPager;
    private TextView ltAddDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<IThumbViewInfo> list = getIntent().getParcelableArrayListExtra(KEY_IMAGE_PATHS);
        imgUrls = list == null ? new ArrayList<IThumbViewInfo>() : list;
        currentIndex = getIntent().getIntExtra(KEY_POSITION, 0);
        GPreviewBuilder.IndicatorType type = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra(KEY_TYPE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.setCurrentItem(currentIndex);

        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottom.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        if (type == GPreviewBuilder.IndicatorType.Number) {
            ltAddDot = new TextView(this);
            ltAddDot.setTextColor(Color.WHITE);
            root.addView(ltAddDot, bottom);
            updateNumber();
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    updateNumber();
                }
            });
        } else if (imgUrls.size() > 1) {
            BezierBannerView bezierBannerView = new BezierBannerView(this);
            root.addView(bezierBannerView, bottom);
            bezierBannerView.attachToViewpager(viewPager);
        }
        setContentView(root);
    }

    private void updateNumber() {
        if (ltAddDot != null) {
            ltAddDot.setText((currentIndex + 1) + "/" + imgUrls.size());
        }
    }

    private void load(String url, final ImageView imageView, final ProgressBar progress) {
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader == null) {
            progress.setVisibility(View.GONE);
            Glide.with(this).load(url).into(imageView);
            return;
        }
        MySimpleTarget target = new MySimpleTarget() {
            @Override
            public void onResourceReady() {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                progress.setVisibility(View.GONE);
                if (errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        };
        if (url != null && url.toLowerCase().endsWith(".gif")) {
            loader.displayGifImage(this, url, imageView, target);
        } else {
            loader.displayImage(this, url, imageView, target);
        }
    }

    @Override
    protected void onStop() {
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null) {
            loader.onStop(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null) {
            loader.clearMemory(this);
        }
        super.onDestroy();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            // Pages here are plain ImageViews with no pinch zoom. In the library's previewer,
            // images can be zoomed.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progress = new ProgressBar(container.getContext());
            page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview closes here without a transition. The library animates the image
                    // back to the bounds of its thumbnail.
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
            container.addView(page);
            // Only getUrl is read here, so getBounds and getVideoUrl go unused. The library uses
            // them for its opening animation and for video pages.
            load(imgUrls.get(position).getUrl(), imageView, progress);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
