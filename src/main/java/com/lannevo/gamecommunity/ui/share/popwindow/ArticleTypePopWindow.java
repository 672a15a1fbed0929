package com.lannevo.gamecommunity.ui.share.popwindow;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;

public class ArticleTypePopWindow extends PopupWindow{
    /**
     * Set by ArticleTypePopWindow_ViewBinding; it stays null until that binding runs and again
     * after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
}
