/*
 * Assigns PopWindowRead's tvRewardTip from the source view and clears it again on unbind.
 */
package com.lannevo.gamecommunity.ui.index.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class PopWindowRead_ViewBinding implements Unbinder {
  private PopWindowRead target;

  public PopWindowRead_ViewBinding(PopWindowRead target, View source) {
    this.target = target;

    target.tvRewardTip = Utils.findRequiredViewAsType(source, R.id.tvRewardTip, "field 'tvRewardTip'", TextView.class);
  }

  @Override
  public void unbind() {
    PopWindowRead target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardTip = null;
  }
}
