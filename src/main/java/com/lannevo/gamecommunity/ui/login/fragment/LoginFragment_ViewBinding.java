/*
 * Binds LoginFragment's seven view fields from an inflated root view and sends clicks on six views
 * to the fragment's single onClick. unbind undoes all of it. The constructor looks up each view by
 * id through ButterKnife's Utils, which fails if a required view is missing or has the wrong type.
 * It keeps the click targets in fields so unbind can detach their listeners later. unbind must run
 * after the constructor and only once: it clears the fragment reference first, so a second call
 * throws.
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

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks this binding as cleared.
   */
  private LoginFragment fragment;

  /**
   * The click-target fields exist so unbind can remove their listeners. smsCodeView is the same
   * view object as fragment.tvSmsCode.
   */
  private View smsCodeView;

  private View backView;

  private View flTextView;

  private View weiXinView;

  private View loginView;

  private View skipView;

  public LoginFragment_ViewBinding(final LoginFragment fragment, View source) {
    this.fragment = fragment;

    fragment.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", XEditText.class);
    fragment.etSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'etSmsCode'", XEditText.class);
    fragment.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    View view;
    // tvSmsCode is both a field and a click target. It is found once as a plain View, cast for the
    // fragment field, and also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.tvSmsCode, "field 'tvSmsCode' and method 'onClick'");
    fragment.tvSmsCode = Utils.castView(view, R.id.tvSmsCode, "field 'tvSmsCode'", TextView.class);
    smsCodeView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too quickly, so
    // a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.phoneLine = Utils.findRequiredViewAsType(source, R.id.phoneLine, "field 'phoneLine'", OutInLineView.class);
    fragment.smsCodeLine = Utils.findRequiredViewAsType(source, R.id.smsCodeLine, "field 'smsCodeLine'", OutInLineView.class);
    fragment.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    // flBack and the views after it are click targets only. The fragment has no field for them, so
    // this binding holds the only references used to detach them.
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
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment fragment = this.fragment;
    // A null fragment means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object itself lives on.
    fragment.etPhone = null;
    fragment.etSmsCode = null;
    fragment.tvText = null;
    fragment.tvSmsCode = null;
    fragment.phoneLine = null;
    fragment.smsCodeLine = null;
    fragment.space = null;

    // Clearing each listener drops the anonymous listener, and with it the fragment it captured,
    // from the view.
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    flTextView.setOnClickListener(null);
    flTextView = null;
    weiXinView.setOnClickListener(null);
    weiXinView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
