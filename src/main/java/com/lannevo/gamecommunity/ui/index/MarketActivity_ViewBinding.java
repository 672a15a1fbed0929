/*
 * Binds the five views that MarketActivity declares with @BindView by writing each found view
 * straight into the activity's fields, and clears them all again on unbind.
 */
package com.lannevo.gamecommunity.ui.index;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MarketActivity_ViewBinding implements Unbinder {
  private MarketActivity target;

  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. A layout without any one of these five ids therefore fails here, at bind time, rather
    // than later on first use.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    target.tvUpDown = Utils.findRequiredViewAsType(source, R.id.tvUpDown, "field 'tvUpDown'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MarketActivity target = this.target;
    // unbind works only once. The target reference is cleared before the fields, so a second call
    // hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;
    target.tvCoin = null;
    target.tvUpDown = null;
    target.statusLayout = null;
  }
}
