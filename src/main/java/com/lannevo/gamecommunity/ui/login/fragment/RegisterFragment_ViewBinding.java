/*
 * Binds RegisterFragment's eleven view fields and seven click targets from the inflated root,
 * sends every click to the fragment's one onClick, and clears everything in unbind. Views that are
 * both fields and click targets are looked up once, then cast and stored in both places. unbind
 * must follow the constructor and run only once: the fragment reference is cleared first, so a
 * repeat call throws.
 */
package com.lannevo.gamecommunity.ui.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.OutInLineView;
import com.lannevo.gamecommunity.ui.share.view.edit.XEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment fragment;

  /**
   * The click-target fields are kept only so unbind can detach their listeners. The first three
   * are the same objects as fragment.tvSmsCode, tvReadMe and tvArea.
   */
  private View smsCodeView;

  private View readMeView;

  private View areaView;

  private View backView;

  private View flTextView;

  private View weiXinView;

  private View registerView;

  public RegisterFragment_ViewBinding(final RegisterFragment fragment, View source) {
    this.fragment = fragment;

    fragment.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", XEditText.class);
    fragment.etSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'etSmsCode'", XEditText.class);
    fragment.etInviteCode = Utils.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", XEditText.class);
    fragment.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    View view;
    // tvSmsCode, tvReadMe and tvArea are each found once as a View, cast to TextView for the
    // fragment field, and kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.tvSmsCode, "field 'tvSmsCode' and method 'onClick'");
    fragment.tvSmsCode = Utils.castView(view, R.id.tvSmsCode, "field 'tvSmsCode'", TextView.class);
    smsCodeView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so for
    // example register or send-code is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReadMe, "field 'tvReadMe' and method 'onClick'");
    fragment.tvReadMe = Utils.castView(view, R.id.tvReadMe, "field 'tvReadMe'", TextView.class);
    readMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onClick'");
    fragment.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.phoneLine = Utils.findRequiredViewAsType(source, R.id.phoneLine, "field 'phoneLine'", OutInLineView.class);
    fragment.smsCodeLine = Utils.findRequiredViewAsType(source, R.id.smsCodeLine, "field 'smsCodeLine'", OutInLineView.class);
    fragment.inviteCodeLine = Utils.findRequiredViewAsType(source, R.id.inviteCodeLine, "field 'inviteCodeLine'", OutInLineView.class);
    fragment.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    // From flBack on, the views are click-only. The fragment holds no field for them, so these
    // fields are the only references used to detach them.
    view = Utils.findRequiredView(source, R.id.flBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flText, "method 'onClick'");
    flTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeiXin, "method 'onClick'");
    weiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment fragment = this.fragment;
    // A null fragment means unbind already ran. Throwing makes a double unbind visible.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Nulling the fields lets the destroyed view tree be collected while the fragment instance is
    // kept, and makes the fragment's focus listeners see null.
    fragment.etPhone = null;
    fragment.etSmsCode = null;
    fragment.etInviteCode = null;
    fragment.tvText = null;
    fragment.tvSmsCode = null;
    fragment.tvReadMe = null;
    fragment.tvArea = null;
    fragment.phoneLine = null;
    fragment.smsCodeLine = null;
    fragment.inviteCodeLine = null;
    fragment.space = null;

    // Removing the listeners releases the fragment reference each anonymous listener captured.
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    readMeView.setOnClickListener(null);
    readMeView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    backView.setOnClickListener(null);
    backView = null;
    flTextView.setOnClickListener(null);
    flTextView = null;
    weiXinView.setOnClickListener(null);
    weiXinView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
