/*
 * Binds the search box and the list of SelectedAreaCodeActivity to their views by id, and clears
 * them again on unbind. Construction fails if either view is missing or has the wrong type.
 */
package com.lannevo.gamecommunity.ui.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class SelectedAreaCodeActivity_ViewBinding implements Unbinder {
  private SelectedAreaCodeActivity target;

  public SelectedAreaCodeActivity_ViewBinding(SelectedAreaCodeActivity target, View source) {
    this.target = target;

    target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectedAreaCodeActivity target = this.target;
    // Only one unbind is allowed: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.recyclerView = null;
  }
}
