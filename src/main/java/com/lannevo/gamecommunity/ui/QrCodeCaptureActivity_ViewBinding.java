/*
 * Looks up the spacer view and attaches click listeners to flEnd and tvBack. Both listeners
 * forward to QrCodeCaptureActivity.onClick, which tells the two views apart by id. unbind removes
 * the listeners and clears every reference, and it throws if it is called a second time.
 */
package com.lannevo.gamecommunity.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class QrCodeCaptureActivity_ViewBinding implements Unbinder {
  private QrCodeCaptureActivity target;

  /**
   * Both clickable views are kept so that unbind can remove their listeners, since they have no
   * field in the activity.
   */
  private View flEndView;

  private View tvBackView;

  public QrCodeCaptureActivity_ViewBinding(final QrCodeCaptureActivity target, View source) {
    this.target = target;

    View view;
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    view = Utils.findRequiredView(source, R.id.flEnd, "method 'onClick'");
    flEndView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // opens the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeCaptureActivity target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException instead of a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;

    flEndView.setOnClickListener(null);
    flEndView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
