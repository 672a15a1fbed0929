/*
 * Binds the fragment's recyclerView field to the view with id recyclerView and clears that field
 * on unbind. A second unbind throws because the target has already been nulled.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DailyTaskFragment_ViewBinding implements Unbinder {
  private DailyTaskFragment target;

  public DailyTaskFragment_ViewBinding(DailyTaskFragment target, View source) {
    this.target = target;

    // The binding fails if the layout lacks this id or the view is not a RecyclerView; the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailyTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
