/*
 * Abstract base for index fragments that puts a 50dp bottom strip under each layout and offers an
 * optional activity banner. onCreateView wraps the subclass layout, binds views on the wrapper and
 * creates the activities presenter. On each resume, a subclass that returns an ImageView from
 * getActivityImage triggers presenter.loadActivities. showDetail, the IndexDetailView callback,
 * keeps the ActivityInfo and loads its image into that view. onActivityClick later uses the same
 * info to open login or a web page.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.WebViewParams;
import com.lannevo.gamecommunity.model.ActivityInfo;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.presenter.ActivitiesPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.ActivitiesPresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.IndexDetailView;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

import java.io.File;

public abstract class BaseIndexFragment extends BaseFragment
        implements IndexDetailView {
    /**
     * Status-bar spacer, sized in initViewsWithRoot.
     */
    @BindView(R.id.space)
    public View space;
    private ActivitiesPresenter presenter;
    /**
     * Last info accepted by showDetail; onActivityClick does nothing while it is null.
     */
    private ActivityInfo activityInfo;
    /**
     * Bottom strip created in wrapWithBottomBar. It is null until onCreateView runs, hence the
     * check in setBottomColor.
     */
    public View bottomView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapWithBottomBar(inflater.inflate(getLayoutId(), container, false));
        // Binding on the wrapper still finds the subclass ids, because the inflated layout is its
        // child.
        unbinder = ButterKnife.bind(this, view);
        presenter = new ActivitiesPresenterImpl(this, this);
        return view;
    }

    @Override
    public void initViewsWithRoot(View root) {
       ViewUtils.setStatusBarHeight(space);
    }

    @Override
    public void startSplash() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The default getActivityImage returns null, so loading is skipped unless a subclass
        // overrides it.
        if (getActivityImage() != null) {
            showEmptyState2();
        }
    }

    /**
     * Asks the presenter to load activities; only onResume calls it.
     */
    private void showEmptyState2() {
        presenter.loadActivities();
    }

    private View wrapWithBottomBar(View rootView) {
        LinearLayout decorView = new LinearLayout(getContext());
        decorView.setOrientation(LinearLayout.VERTICAL);
        decorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams llpBottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxSystem(50));
        // Height 0 with weight 1 gives the content all height left after the 50dp bottom view. A
        // parent 800dp tall gives the content 750dp.
        LinearLayout.LayoutParams llpContent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        llpContent.weight = 1;
        bottomView = new View(getContext());
        decorView.addView(rootView, llpContent);
        decorView.addView(bottomView, llpBottom);
        return decorView;
    }

    public void setBottomColor(int bottomColor) {
        if (bottomView != null) {
            bottomView.setBackgroundColor(bottomColor);
        }
    }

    public ImageView getActivityImage() {
        return null;
    }

    @Override
    public void showDetail(ActivityInfo info) {
        if(getActivityImage() == null)
            return;
        if (info != null) {
            if (isAdded() && getActivity() != null) {
                activityInfo = info;
                // Only display status 1 with a non-empty image URL shows the banner; every other
                // case hides it.
                boolean hasNetResUrl = activityInfo.getDisplayStatus() == 1 && !TextUtils.isEmpty(activityInfo.getImageUrl());
                if (hasNetResUrl) {
                    // The image is downloaded as a file first, so its type can be checked before
                    // choosing how to display it.
                    GlideApp.with(getContext()).asFile()
                            .thumbnail(0.1f)
                            .load(activityInfo.getImageUrl())
                            .into(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, Transition<? super File> transition) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Bounds-only decoding fills outMimeType without building the
                                    // bitmap.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                                    String mimeType = options.outMimeType;
                                    // The download can finish after the fragment detaches, so a
                                    // null context skips the display.
                                    if (BaseIndexFragment.this.getContext() != null)
                                        if ("image/gif".equals(mimeType)) {
                                            GlideApp.with(BaseIndexFragment.this.getContext())
                                                    .asGif()
                                                    .load(resource.getAbsolutePath())
                                                    .into(BaseIndexFragment.this.getActivityImage());

                                        } else {
                                            GlideApp.with(BaseIndexFragment.this.getContext())
                                                    .load(resource.getAbsolutePath())
                                                    .into(BaseIndexFragment.this.getActivityImage());
                                        }
                                }
                            });
                    // The banner becomes visible right away, before the download completes.
                    getActivityImage().setVisibility(View.VISIBLE);
                } else {
                    getActivityImage().setVisibility(View.GONE);
                }
            }
        }
    }

    public void onActivityClick() {
        if (activityInfo != null) {
            if (activityInfo.needsLogin()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
            } else {
                EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_activities_id), activityInfo.getUrl());
                // Open type 1 opens the web view with share title, content and image; any other
                // value opens it with only the URL.
                if (activityInfo.getOpenType() == 1) {
                    WebViewActivity.startWithBanner(getContext(), activityInfo.getUrl(),
                            new WebViewParams(activityInfo.getShareTitle(), activityInfo.getShareContent(), activityInfo.getShareImage()));
                } else {
                    ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, activityInfo.getUrl());
                }
            }
        }
    }
}
