/*
 * Connects AssetDetailActivity's fields to the views of an inflated layout and sends taps on three
 * of them to the activity's onClick. The constructor looks up each view by id and assigns it to
 * the activity. For each clickable view it also keeps its own reference and installs a listener.
 * unbind clears the activity fields, removes those listeners, and may run only once per binding.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.textview.HiddenTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AssetDetailActivity_ViewBinding implements Unbinder {
  private AssetDetailActivity target;

  /**
   * Kept apart from target.transfer so that unbind can still reach the view to drop its listener
   * after the activity field has been nulled; the two fields below serve the same purpose.
   */
  private View viewTransfer;

  private View viewActionbarLayout;

  private View viewReceivable;

  public AssetDetailActivity_ViewBinding(final AssetDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id, and the typed form also throws if the view has
    // another class, so a layout that drops one of these views fails here rather than later.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.transfer, "field 'transfer' and method 'onClick'");
    target.transfer = view;
    viewTransfer = view;
    // The debouncing listener drops a click that follows too closely on another. All three
    // clickable views share the one onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbarLayout, "field 'actionbarLayout' and method 'onClick'");
    target.actionbarLayout = view;
    viewActionbarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receivable, "field 'receivable' and method 'onClick'");
    target.receivable = view;
    viewReceivable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tvAsset, "field 'tvAsset'", HiddenTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAssetCNY = Utils.findRequiredViewAsType(source, R.id.tvAssetCNY, "field 'tvAssetCNY'", HiddenTextView.class);
    target.topSpace = Utils.findRequiredView(source, R.id.topSpace, "field 'topSpace'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  public void unbind() {
    AssetDetailActivity target = this.target;
    // this.target is cleared before anything else, so any later call to unbind fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.transfer = null;
    target.actionbarLayout = null;
    target.receivable = null;
    target.tvAsset = null;
    target.tvTitle = null;
    target.tvAssetCNY = null;
    target.topSpace = null;
    target.space = null;

    // The listeners are removed through the binding's own references because the activity's fields
    // were already set to null above.
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewActionbarLayout.setOnClickListener(null);
    viewActionbarLayout = null;
    viewReceivable.setOnClickListener(null);
    viewReceivable = null;
  }
}
