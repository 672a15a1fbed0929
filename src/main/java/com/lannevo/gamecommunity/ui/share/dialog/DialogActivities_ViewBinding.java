/*
 * Connects a DialogActivities instance to its layout. The constructor looks up each required view
 * in source by id, stores it in the fragment's fields, and wires the action button, rule text and
 * close icon to the fragment's single onClick. The clickable views are kept in fields so that
 * unbind can remove their listeners. unbind nulls every field it set and works only once; a second
 * call throws IllegalStateException.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.SlotImageView;

public class DialogActivities_ViewBinding implements Unbinder {
  private DialogActivities target;

  private View ivButtonView;

  private View tvRuleView;

  private View ivCloseView;

  public DialogActivities_ViewBinding(final DialogActivities target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.clReward = Utils.findRequiredView(source, R.id.clReward, "field 'clReward'");
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivButton, "field 'ivButton' and method 'onClick'");
    target.ivButton = Utils.castView(view, R.id.ivButton, "field 'ivButton'", ImageView.class);
    ivButtonView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tvRule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.slotImage = Utils.findRequiredViewAsType(source, R.id.slotImage, "field 'slotImage'", SlotImageView.class);
    // The close icon has no field in the fragment; only its click is bound, so only its view is
    // kept here.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogActivities target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.ivCover = null;
    target.clReward = null;
    target.tvReward = null;
    target.ivButton = null;
    target.tvCount = null;
    target.tvRule = null;
    target.slotImage = null;

    ivButtonView.setOnClickListener(null);
    ivButtonView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
