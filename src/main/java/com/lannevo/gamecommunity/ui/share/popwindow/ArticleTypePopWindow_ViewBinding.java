/*
 * ButterKnife binder that fills ArticleTypePopWindow.recyclerView from a view and clears it again
 * on unbind.
 */
package com.lannevo.gamecommunity.ui.share.popwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class ArticleTypePopWindow_ViewBinding implements Unbinder {
    private ArticleTypePopWindow target;

    public ArticleTypePopWindow_ViewBinding(ArticleTypePopWindow target, View view) {
        this.target = target;
        // Throws if the view has no child with this id, or if that child is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArticleTypePopWindow target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
