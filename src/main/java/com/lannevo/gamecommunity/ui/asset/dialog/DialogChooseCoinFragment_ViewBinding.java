/*
 * Connects DialogChooseCoinFragment to its inflated view. The constructor looks up the
 * RecyclerView and the close icon by id, throwing if either is missing, and routes close-icon
 * clicks to the fragment's onClick through a debouncing listener. unbind reverses this by nulling
 * the fragment field and the listener, and it may run only once.
 */
package com.lannevo.gamecommunity.ui.asset.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogChooseCoinFragment_ViewBinding implements Unbinder {
  private DialogChooseCoinFragment target;

  private View ivCloseView;

  public DialogChooseCoinFragment_ViewBinding(final DialogChooseCoinFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogChooseCoinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops the reference its closure holds to the fragment.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
