/*
 * Binds each game row to the recycler_item_game_casual layout by loading the item's image URL into
 * ivBG as a rounded picture, and registers ivBG as a child click target so taps reach the
 * adapter's item-child click listener.
 */
package com.lannevo.gamecommunity.ui.library.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.List;

public class GameCasualAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {

    GameCasualAdapter(List data) {
        super(R.layout.recycler_item_game_casual, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameInfo item) {
        ImageView ivBG = (ImageView) helper.itemView.findViewById(R.id.ivBG);
        GlideUtils.loadRoundedUrl(ivBG, item.getImg());

        // 添加点击事件
        helper.addOnClickListener(R.id.ivBG);
    }
}
