/*
 * Binds MyTopicActivity's refresh layout and recycler view by id into its fields, and sets both
 * back to null on unbind.
 */
package com.lannevo.gamecommunity.ui.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTopicActivity_ViewBinding implements Unbinder {
  private MyTopicActivity target;

  public MyTopicActivity_ViewBinding(MyTopicActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from source or holds a view of the wrong class.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTopicActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
