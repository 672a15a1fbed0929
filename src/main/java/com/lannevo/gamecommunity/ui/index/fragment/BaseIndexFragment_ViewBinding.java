/*
 * Binds BaseIndexFragment's required space view by id. unbind clears it once; a second unbind
 * throws because target is already null.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class BaseIndexFragment_ViewBinding implements Unbinder {
    private BaseIndexFragment target;

    public BaseIndexFragment_ViewBinding(BaseIndexFragment target, View source) {
        this.target = target;

        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    }

    @Override
    public void unbind() {
        BaseIndexFragment t = target;

        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        t.space = null;
    }
}
