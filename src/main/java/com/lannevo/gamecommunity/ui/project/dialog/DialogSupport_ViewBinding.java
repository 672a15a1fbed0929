/*
 * Binds DialogSupport's score, description and animation views by id, and sends taps on the close
 * button to its onClick through a debouncing listener. unbind clears those fields and the
 * listener, and it throws if called a second time.
 */
package com.lannevo.gamecommunity.ui.project.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevo.gamecommunity.R;

public class DialogSupport_ViewBinding implements Unbinder {
  private DialogSupport target;

  private View ivCloseView;

  public DialogSupport_ViewBinding(final DialogSupport target, View source) {
    this.target = target;

    View view;
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.lottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottie'", LottieAnimationView.class);
    // The close button has no field on the dialog, so only this binding keeps a reference to it,
    // which unbind uses to remove its listener.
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
    DialogSupport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvDescribe = null;
    target.lottie = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
