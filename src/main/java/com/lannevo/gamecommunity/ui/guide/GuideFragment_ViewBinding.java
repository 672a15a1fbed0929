/*
 * Binds GuideFragment's two ImageView fields from the fragment's root view and fails if either is
 * missing or has the wrong type. unbind nulls both fields and works only once.
 */
package com.lannevo.gamecommunity.ui.guide;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.ivGuideText = Utils.findRequiredViewAsType(source, R.id.ivGuideText, "field 'ivGuideText'", ImageView.class);
    target.ivGuidePic = Utils.findRequiredViewAsType(source, R.id.ivGuidePic, "field 'ivGuidePic'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuideText = null;
    target.ivGuidePic = null;
  }
}
