package com.lannevo.gamecommunity.ui.share.view.decoration.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows fall into sections: rows with the same header id share one header, which
 * the SectionAdapter decoration draws above the section and keeps at the top while it scrolls.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T createHeader(ViewGroup parent);

    void bindHeader(T holder, int position);
}
