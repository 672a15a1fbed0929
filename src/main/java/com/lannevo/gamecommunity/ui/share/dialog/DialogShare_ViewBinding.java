/*
 * Binds DialogShare's recycler view field and sends clicks on the cancel view, through a
 * debouncing listener, to its onClick. unbind reverses both.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogShare_ViewBinding implements Unbinder {
  private DialogShare target;

  /**
   * Kept only so unbind can detach the cancel listener, since DialogShare has no field for this
   * view.
   */
  private View cancelView;

  public DialogShare_ViewBinding(final DialogShare target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogShare target = this.target;
    // Clearing target first makes a second unbind throw instead of working on views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
