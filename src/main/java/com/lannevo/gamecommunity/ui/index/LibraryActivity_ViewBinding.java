package com.lannevo.gamecommunity.ui.index;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

/**
 * Binds ivEnd and sends flEnd taps to onClick. Only flEndView is kept, because it alone carries a
 * listener.
 */
public class LibraryActivity_ViewBinding implements Unbinder {
  private LibraryActivity target;

  private View flEndView;

  public LibraryActivity_ViewBinding(LibraryActivity target, View source) {
    this.target = target;

    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.flEnd, "method 'onClick'");
    flEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LibraryActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEnd = null;

    // Clearing the listener detaches the activity from the view after unbind.
    flEndView.setOnClickListener(null);
    flEndView = null;
  }
}
