/*
 * Binds the ad activity's skip label and background image to its fields by view id, and fails if
 * either view is missing or has another type. unbind clears both fields.
 */
package com.lannevo.gamecommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  public AdActivity_ViewBinding(AdActivity target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    //noinspection all
    target.ivBackGround=Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivBackGround'", ImageView.class);

  }

  @Override
  public void unbind() {
    AdActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.ivBackGround = null;

  }
}
