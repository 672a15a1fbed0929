/*
 * Connects the views of a FastNewsDialogFragment layout to the fragment's fields and routes user
 * input back to it. The constructor looks up each view by id inside the given source view and
 * assigns seven fields on the target. It sends a long press on the QR code image to
 * target.onLongClick, and clicks on four other views to target.onClick. It also keeps every view
 * that carries a listener in its own field. unbind reverses all of this and may succeed only once
 * per instance.
 */
package com.lannevo.gamecommunity.ui.index.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class FastNewsDialogFragment_ViewBinding implements Unbinder {
  private FastNewsDialogFragment target;

  private View viewQrCode;

  private View viewWechatFriend;

  private View viewWechatGroup;

  private View viewSave;

  private View viewCancel;

  /**
   * The description strings passed to the lookup helpers name the field or method that needed the
   * view, so a missing id produces an error pointing at it.
   */
  public FastNewsDialogFragment_ViewBinding(final FastNewsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tvTip3, "field 'tvTip3'", TextView.class);
    // One lookup serves both the ivQrCode field and its listener; castView then checks that the
    // found view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.ivQrCode, "field 'ivQrCode' and method 'onLongClick'");
    target.ivQrCode = Utils.castView(view, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    viewQrCode = view;
    // The target's boolean is returned unchanged, so the fragment decides whether the long press
    // is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // This view has no field on the fragment; keeping it here is the only way unbind can later
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.rlWechatFriend, "method 'onClick'");
    viewWechatFriend = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls target.onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWechatGroup, "method 'onClick'");
    viewWechatGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FastNewsDialogFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvTip3 = null;
    target.ivQrCode = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.recyclerView = null;

    // Removing each listener drops the anonymous inner class, which still references the fragment,
    // so detached views cannot keep it reachable.
    viewQrCode.setOnLongClickListener(null);
    viewQrCode = null;
    viewWechatFriend.setOnClickListener(null);
    viewWechatFriend = null;
    viewWechatGroup.setOnClickListener(null);
    viewWechatGroup = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
