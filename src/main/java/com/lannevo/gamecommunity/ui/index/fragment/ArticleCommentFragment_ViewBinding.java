/*
 * Attaches the refresh layout, list and status view from the inflated layout to
 * ArticleCommentFragment's fields, failing if any required view is missing, and clears those
 * fields again on unbind.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleCommentFragment_ViewBinding implements Unbinder {
  private ArticleCommentFragment target;

  public ArticleCommentFragment_ViewBinding(ArticleCommentFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
  }

  @Override
  public void unbind() {
    ArticleCommentFragment target = this.target;
    // A second unbind throws because the target was already cleared; nulling the fields drops the
    // fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.statusLayout = null;
  }
}
