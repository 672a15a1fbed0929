/*
 * Binds a MessageFragment's title, view pager and indicator views from the inflated layout with
 * ButterKnife helpers, wiring title taps to the fragment's onClick, and undoes all of it in
 * unbind().
 */
package com.lannevo.gamecommunity.ui.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageFragment_ViewBinding extends BaseIndexFragment_ViewBinding {
  private MessageFragment target;

  private View titleView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    titleView = view;
    // Debouncing drops rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mViewPager = null;
    target.magicIndicator = null;

    titleView.setOnClickListener(null);
    titleView = null;

    // The base class's bindings are released only after this class's own fields and listener.
    super.unbind();
  }
}
