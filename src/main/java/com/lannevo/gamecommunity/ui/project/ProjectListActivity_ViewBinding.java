/*
 * Binds ProjectListActivity's view fields to the views found by id in the source layout, and sends
 * taps on the upload and question buttons to its onClick through a debouncing listener. unbind
 * undoes this by clearing every field and listener, and it may be called only once.
 */
package com.lannevo.gamecommunity.ui.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectListActivity_ViewBinding implements Unbinder {
  private ProjectListActivity target;

  /**
   * Kept apart from the activity's fields so that unbind can still remove the click listener after
   * those fields are set to null.
   */
  private View ivProjectUploadView;

  private View ivProjectQuestionView;

  public ProjectListActivity_ViewBinding(final ProjectListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivProjectUpload, "field 'ivProjectUpload' and method 'onClick'");
    target.ivProjectUpload = view;
    ivProjectUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivProjectQuestion, "field 'ivProjectQuestion' and method 'onClick'");
    target.ivProjectQuestion = view;
    ivProjectQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  public void unbind() {
    ProjectListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ivProjectUpload = null;
    target.ivProjectQuestion = null;
    target.space = null;

    ivProjectUploadView.setOnClickListener(null);
    ivProjectUploadView = null;
    ivProjectQuestionView.setOnClickListener(null);
    ivProjectQuestionView = null;
  }
}
