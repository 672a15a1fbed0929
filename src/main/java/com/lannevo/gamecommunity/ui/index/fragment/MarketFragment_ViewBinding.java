/*
 * Binds MarketFragment's pager, tab strip and two header labels from the source view, after the
 * BaseIndexFragment binding has filled the inherited fields. unbind clears these four fields first
 * and then delegates to the base unbind.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MarketFragment_ViewBinding extends BaseIndexFragment_ViewBinding {
  private MarketFragment target;

  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    // The base binding runs first, so the inherited fields are bound before this class's own
    // fields.
    super(target, source);
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    target.tvUpDown = Utils.findRequiredViewAsType(source, R.id.tvUpDown, "field 'tvUpDown'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketFragment target = this.target;
    // A second unbind throws here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;
    target.tvCoin = null;
    target.tvUpDown = null;

    // Base unbind runs last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
