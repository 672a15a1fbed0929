/*
 * Binds VoteActivity's views by resource id and wires the vote button. The constructor looks up
 * each view in source, casts it where a type is given and stores it in the activity's fields. It
 * routes clicks on btnVote to target.onClick through a debouncing listener. unbind reverses this
 * and may be called only once.
 */
package com.lannevo.gamecommunity.ui.community;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View btnVoteView;

  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.actionbar = Utils.findRequiredView(source, R.id.action_bar, "field 'actionbar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.actionbarLayout = Utils.findRequiredView(source, R.id.actionbarLayout, "field 'actionbarLayout'");
    target.btnLayout = Utils.findRequiredView(source, R.id.btnLayout, "field 'btnLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvVoteNumber = Utils.findRequiredViewAsType(source, R.id.tvVoteNumber, "field 'tvVoteNumber'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // One lookup serves both the btnVote field and the click listener.
    view = Utils.findRequiredView(source, R.id.btnVote, "field 'btnVote' and method 'onClick'");
    target.btnVote = Utils.castView(view, R.id.btnVote, "field 'btnVote'", Button.class);
    btnVoteView = view;
    // Butter Knife's debouncing listener suppresses repeat clicks in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and cleared before the fields are nulled, so a second call hits the
    // null check and throws.
    VoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.actionbar = null;
    target.ivBack = null;
    target.actionbarLayout = null;
    target.btnLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvVoteNumber = null;
    target.tvTheme = null;
    target.tvTime = null;
    target.btnVote = null;
    target.collapsingToolbarLayout = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    btnVoteView.setOnClickListener(null);
    btnVoteView = null;
  }
}
