/*
 * Connects AssetStatusActivity's fields to the views of the inflated layout and sends taps on the
 * cancel button to the activity's onClick. The constructor finds every view by id and installs
 * that one listener. unbind nulls the fields and removes the listener, and it throws if the
 * binding was already cleared.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;

public class AssetStatusActivity_ViewBinding implements Unbinder {
  private AssetStatusActivity target;

  /**
   * Holds the cancel button apart from target.cancelButton so that unbind can remove its listener
   * after the activity field has been cleared.
   */
  private View viewCancelButton;

  public AssetStatusActivity_ViewBinding(final AssetStatusActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class in the typed lookups, makes these calls throw, so
    // the layout must contain every one of these views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTransferStatus = Utils.findRequiredViewAsType(source, R.id.tvTransferStatus, "field 'tvTransferStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTradeAmount = Utils.findRequiredViewAsType(source, R.id.tvTradeAmount, "field 'tvTradeAmount'", TextView.class);
    target.tradeRealAmount = Utils.findRequiredViewAsType(source, R.id.tradeRealAmount, "field 'tradeRealAmount'", TextView.class);
    target.tvTradeRealAmount = Utils.findRequiredViewAsType(source, R.id.tvTradeRealAmount, "field 'tvTradeRealAmount'", TextView.class);
    target.tvTradeFee = Utils.findRequiredViewAsType(source, R.id.tvTradeFee, "field 'tvTradeFee'", TextView.class);
    target.tradeFee = Utils.findRequiredViewAsType(source, R.id.tradeFee, "field 'tradeFee'", TextView.class);
    target.tvTradeAcceptAddress = Utils.findRequiredViewAsType(source, R.id.tvTradeAcceptAddress, "field 'tvTradeAcceptAddress'", TextView.class);
    target.tradePayAddress = Utils.findRequiredViewAsType(source, R.id.tradePayAddress, "field 'tradePayAddress'", TextView.class);
    target.tvTradePayAddress = Utils.findRequiredViewAsType(source, R.id.tvTradePayAddress, "field 'tvTradePayAddress'", TextView.class);
    target.tradeAmount = Utils.findRequiredViewAsType(source, R.id.tradeAmount, "field 'tradeAmount'", TextView.class);
    target.leftOval = Utils.findRequiredView(source, R.id.leftOval, "field 'leftOval'");
    target.rightOval = Utils.findRequiredView(source, R.id.rightOval, "field 'rightOval'");
    target.coordinatorLayoutId = Utils.findRequiredView(source, R.id.coordinatorLayout_id, "field 'coordinatorLayoutId'");
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onClick'");
    target.cancelButton = view;
    viewCancelButton = view;
    // The debouncing listener drops a tap that follows too closely on another, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssetStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvTransferStatus = null;
    target.tvTime = null;
    target.tvTradeAmount = null;
    target.tradeRealAmount = null;
    target.tvTradeRealAmount = null;
    target.tvTradeFee = null;
    target.tradeFee = null;
    target.tvTradeAcceptAddress = null;
    target.tradePayAddress = null;
    target.tvTradePayAddress = null;
    target.tradeAmount = null;
    target.leftOval = null;
    target.rightOval = null;
    target.coordinatorLayoutId = null;
    target.statusLayout = null;
    target.cancelButton = null;

    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
  }
}
