/*
 * Binds DialogUpload's title, percent label and progress bar to its fields, throwing if any id is
 * missing or has the wrong type, and sets them to null again in unbind.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogUpload_ViewBinding implements Unbinder {
  private DialogUpload target;

  public DialogUpload_ViewBinding(DialogUpload target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DialogUpload target = this.target;
    // Unbinding twice throws; after unbinding, updateProgress finds a null title and skips its
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvProgress = null;
    target.progressbar = null;
  }
}
