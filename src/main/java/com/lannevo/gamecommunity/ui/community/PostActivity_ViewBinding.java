/*
 * Butter Knife binding for PostActivity. After the base binding has run, the constructor stores
 * tvTitle, tvLimit and tvGame in the activity's fields and sends clicks on tvGame, tvPost and
 * tvBack to its onClick. unbind undoes all of that and may run only once.
 */
package com.lannevo.gamecommunity.ui.community;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseRichActivity_ViewBinding;

public class PostActivity_ViewBinding extends BaseRichActivity_ViewBinding {
  private PostActivity target;

  private View tvBackView;

  private View tvPostView;

  private View tvGameView;

  /**
   * Each required lookup throws if its id is missing from the layout, so all five ids must be
   * present.
   */
  public PostActivity_ViewBinding(final PostActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'tvLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGame, "field 'tvGame' and method 'onClick'");
    target.tvGame = Utils.castView(view, R.id.tvGame, "field 'tvGame'", TextView.class);
    tvGameView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPost, "method 'onClick'");
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PostActivity target = this.target;
    // target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLimit = null;
    target.tvGame = null;

    tvGameView.setOnClickListener(null);
    tvGameView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
