/*
 * Wires PersonalFileActivity's annotated view fields and its click handler to the inflated layout.
 * The constructor looks up each required view by id, casting the text and image views to their
 * declared types. Each of the six clickable views gets a DebouncingOnClickListener that forwards
 * to target.onClick. Those views are kept in fields only so unbind can remove their listeners
 * after clearing the activity's fields; unbind works once and throws if called again.
 */
package com.lannevo.gamecommunity.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class PersonalFileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PersonalFileActivity target;

  /**
   * These view fields exist only so unbind can detach their listeners.
   */
  private View ivAvatarView;

  private View rlNickView;

  private View rlHeadView;

  private View rlGenderView;

  private View rlBindView;

  private View rlVerifyView;

  public PersonalFileActivity_ViewBinding(final PersonalFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tvBind, "field 'tvBind'", TextView.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tvVerify, "field 'tvVerify'", TextView.class);
    // ivAvatar is both a field and a click source, so it is looked up once, cast for the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // The debouncing listener ignores clicks that arrive before an earlier click's re-enable step
    // has run, and this is shared across all such listeners, so a double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    // Rows that only have a click handler are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rlNick, "method 'onClick'");
    rlNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHead, "method 'onClick'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGender, "method 'onClick'");
    rlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBind, "method 'onClick'");
    rlBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVerify, "method 'onClick'");
    rlVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFileActivity target = this.target;
    // A second unbind finds target null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNick = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvBind = null;
    target.tvVerify = null;
    target.ivAvatar = null;
    target.space = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    rlNickView.setOnClickListener(null);
    rlNickView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlGenderView.setOnClickListener(null);
    rlGenderView = null;
    rlBindView.setOnClickListener(null);
    rlBindView = null;
    rlVerifyView.setOnClickListener(null);
    rlVerifyView = null;
  }
}
