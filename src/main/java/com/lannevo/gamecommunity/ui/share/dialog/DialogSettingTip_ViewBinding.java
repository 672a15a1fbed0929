/*
 * Connects DialogSettingTip's four view fields and its click handler to the inflated layout, and
 * undoes both in unbind. The constructor looks up each required view in source, so a missing id
 * throws at bind time. The submit button and the close icon both route clicks through a debouncing
 * listener into target.onClick, and the two views are kept so unbind can clear their listeners.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogSettingTip_ViewBinding implements Unbinder {
  private DialogSettingTip target;

  private View submitView;

  private View closeView;

  public DialogSettingTip_ViewBinding(final DialogSettingTip target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.ivBadge, "field 'ivBadge'", ImageView.class);
    // One lookup serves both the field and the click listener, and the description names both uses
    // so that a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once more, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogSettingTip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.ivBadge = null;
    target.btnSubmit = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous classes.
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
