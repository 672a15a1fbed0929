/*
 * Wires MineFragment's layout to the fragment. The constructor looks up each required view in the
 * inflated source view and stores it in the fragment's fields. It also attaches debounced click
 * listeners, all of which forward to the single target.onClick, so that method must tell the views
 * apart by id. Views that only receive clicks are held in this object's own fields so that unbind
 * can later detach their listeners. unbind follows the constructor exactly once: it clears the
 * fragment's fields and listeners, then hands over to the base index binding.
 */
package com.lannevo.gamecommunity.ui.user;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment_ViewBinding;
import com.lannevo.gamecommunity.ui.share.view.AppHeadView;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.SimpleBanner;
import com.lannevo.gamecommunity.ui.share.view.textview.HiddenTextView;

public class MineFragment_ViewBinding extends BaseIndexFragment_ViewBinding {
    /**
     * The fragment being bound. unbind sets it to null, and uses that null to detect a second
     * call.
     */
    private MineFragment target;

    /**
     * The constructor installs a click listener on each view below. They are kept here, apart from
     * the fragment's fields, because topLayout through tvCheckPartner have no fragment field, and
     * unbind still needs a reference to remove their listeners.
     */
    private View tvVerifyView;
    private View llAssetView;
    private View ivSettingView;
    private View ivMessageView;
    private View flServerView;
    private View topLayoutView;
    private View llIntegralView;
    private View llPublishView;
    private View flHeadClickView;
    private View flSignView;
    private View llInviteView;
    private View flProjectView;
    private View flBadgeView;
    private View tvCheckPartnerView;

    /**
     * Precondition: source must contain every id used below. Butter Knife's findRequiredView
     * throws an IllegalStateException naming the field or method when an id is missing. castView
     * and findRequiredViewAsType throw when the view has a different class.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        // The base class's views are bound first, so its fields already exist when this class's
        // own views are bound.
        super(target, source);

        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        // Stored as a plain View, so the layout may use any view class for flHeadView.
        target.flHeadView = Utils.findRequiredView(source, R.id.flHeadView, "field 'flHeadView'");
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", AppHeadView.class);
        target.badgeRecyclerView = Utils.findRequiredViewAsType(source, R.id.badgeRecyclerView, "field 'badgeRecyclerView'", RecyclerView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
        target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tvAsset, "field 'tvAsset'", HiddenTextView.class);
        // The description names both the field and the method, so a missing tvVerify is reported
        // as breaking both. The same local view variable is reused for every clickable view that
        // follows.
        View view = Utils.findRequiredView(source, R.id.tvVerify, "field 'tvVerify' and method 'onClick'");
        target.tvVerify = Utils.castView(view, R.id.tvVerify, "field 'tvVerify'", TextView.class);
        tvVerifyView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run once
        // more, so a quick double tap reaches target.onClick only once. Each listener passes the
        // tapped view, so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPartnerRate = Utils.findRequiredViewAsType(source, R.id.tvPartnerRate, "field 'tvPartnerRate'", TextView.class);
        // llAsset and flServer are bound without a cast, so their fragment fields receive the raw
        // View.
        view = Utils.findRequiredView(source, R.id.llAsset, "field 'llAsset' and method 'onClick'");
        target.llAsset = view;
        llAssetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClick'");
        target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMessage, "field 'ivMessage' and method 'onClick'");
        target.ivMessage = Utils.castView(view, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
        ivMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flServer, "field 'flServer' and method 'onClick'");
        target.flServer = view;
        flServerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field is named banner but the layout id is bannerLayout, so renaming either side
        // means changing this lookup.
        target.banner = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'banner'", SimpleBanner.class);
        target.headSpace = Utils.findRequiredView(source, R.id.headSpace, "field 'headSpace'");
        target.clPartner = Utils.findRequiredView(source, R.id.clPartner, "field 'clPartner'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);

        // From here on, views are looked up only for their click listener. No fragment field is
        // written, and only the private field keeps the reference.
        view = Utils.findRequiredView(source, R.id.topLayout, "method 'onClick'");
        topLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llIntegral, "method 'onClick'");
        llIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPublish, "method 'onClick'");
        llPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // R.id.flHead is a different id from R.id.flHeadView bound above. The first only receives
        // clicks; the second is only stored.
        view = Utils.findRequiredView(source, R.id.flHead, "method 'onClick'");
        flHeadClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flSign, "method 'onClick'");
        flSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llInvite, "method 'onClick'");
        llInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flProject, "method 'onClick'");
        flProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flBadge, "method 'onClick'");
        flBadgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCheckPartner, "method 'onClick'");
        tvCheckPartnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every fragment field bound here and removes each click listener, then unbinds the base
     * class.
     */
    public void unbind() {
        MineFragment target = this.target;
        // A second call finds target already null and fails at once, rather than touching views
        // that were already released.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeRefreshLayout = null;
        target.appBarLayout = null;
        target.tvName = null;
        target.flHeadView = null;
        target.tvLogin = null;
        target.tvScore = null;
        target.ivAvatar = null;
        target.badgeRecyclerView = null;
        target.tvPublish = null;
        target.tvAsset = null;
        target.tvVerify = null;
        target.tvPartnerRate = null;
        target.llAsset = null;
        target.ivSetting = null;
        target.ivMessage = null;
        target.flServer = null;
        target.banner = null;
        target.headSpace = null;
        target.clPartner = null;
        target.collapsingToolbarLayout = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the fragment.
        tvVerifyView.setOnClickListener(null);
        tvVerifyView = null;
        llAssetView.setOnClickListener(null);
        llAssetView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        ivMessageView.setOnClickListener(null);
        ivMessageView = null;
        flServerView.setOnClickListener(null);
        flServerView = null;
        topLayoutView.setOnClickListener(null);
        topLayoutView = null;
        llIntegralView.setOnClickListener(null);
        llIntegralView = null;
        llPublishView.setOnClickListener(null);
        llPublishView = null;
        flHeadClickView.setOnClickListener(null);
        flHeadClickView = null;
        flSignView.setOnClickListener(null);
        flSignView = null;
        llInviteView.setOnClickListener(null);
        llInviteView = null;
        flProjectView.setOnClickListener(null);
        flProjectView = null;
        flBadgeView.setOnClickListener(null);
        flBadgeView = null;
        tvCheckPartnerView.setOnClickListener(null);
        tvCheckPartnerView = null;

        // Base unbinding runs last, the reverse of the constructor, where the base bound first.
        super.unbind();
    }
}
