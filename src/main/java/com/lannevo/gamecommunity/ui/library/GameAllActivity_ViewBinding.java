/*
 * Connects GameAllActivity's two RecyclerView fields to the views with matching ids in the
 * inflated layout, failing when either view is absent; unbind clears both fields again.
 */
package com.lannevo.gamecommunity.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class GameAllActivity_ViewBinding implements Unbinder {
    private GameAllActivity target;

    public GameAllActivity_ViewBinding(GameAllActivity target, View source) {
        this.target = target;

        target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.leftRecyclerView, "field 'leftRecyclerView'", RecyclerView.class);
        target.rightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rightRecyclerView, "field 'rightRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GameAllActivity target = this.target;
        // Unbinding twice throws, since the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftRecyclerView = null;
        target.rightRecyclerView = null;
    }
}
