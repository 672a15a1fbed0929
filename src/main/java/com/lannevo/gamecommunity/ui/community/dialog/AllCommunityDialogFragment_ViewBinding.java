/*
 * Connects AllCommunityDialogFragment's ivClose and recyclerView fields to views found in the
 * source view. It also routes ivClose clicks to the fragment's onClick through a debouncing
 * listener. unbind undoes both steps, and a second unbind throws IllegalStateException.
 */
package com.lannevo.gamecommunity.ui.community.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class AllCommunityDialogFragment_ViewBinding implements Unbinder {
  private AllCommunityDialogFragment target;

  private View ivCloseView;

  public AllCommunityDialogFragment_ViewBinding(final AllCommunityDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if ivClose is absent. The description string names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debounced listener ignores rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllCommunityDialogFragment target = this.target;
    // Clearing target first makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.recyclerView = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
