/*
 * Chained setters store the guide settings in package-private fields and return the builder.
 * show() checks those settings, then hands the builder itself to a new GuideController in this
 * package, which reads the fields, and returns the shown controller. Pages are shown in the order
 * they were added.
 */
package com.lannevo.gamecommunity.ui.share.guide.builder;

import android.app.Activity;
import android.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.lannevo.gamecommunity.ui.share.guide.listener.GuideListener;
import com.lannevo.gamecommunity.ui.share.guide.listener.GuideOverlay;
import com.lannevo.gamecommunity.ui.share.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * GuideBuilder 收集引导的设置信息，并据此创建 GuideController
 */
public class GuideBuilder {
    FragmentActivity fragmentManager;
    Activity activity;
    Fragment fragment;
    GuideListener listener;
    List<GuidePage> pages = new ArrayList<>();
    GuideOverlay overlay;
    boolean alwaysShow;
    String label;
    int pageIndex = 1;
    View view;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideBuilder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * validate() runs first, so a missing label throws before any controller is built or shown.
     */
    public GuideController show(){
        validate();
        final GuideController controller = new GuideController(this);
        controller.show();
        return controller;
    }

    private void validate() {
        // The label is required; null or "" throws IllegalArgumentException.
        if (TextUtils.isEmpty(label)){
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        // With an activity present there is nothing more to check. Without one, having a fragment
        // or fragmentManager set throws IllegalStateException.
        if (activity != null){

        }else if (fragment != null || fragmentManager != null){
            throw new IllegalStateException("activity is null, please make sure that fragment is showing when call NewbieGuide");
        }
    }
}
