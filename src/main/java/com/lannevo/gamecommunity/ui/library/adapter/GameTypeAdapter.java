package com.lannevo.gamecommunity.ui.library.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.game.GameInfo;

import java.util.List;

public class GameTypeAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {

    GameTypeAdapter(List data) {
        super(R.layout.recycler_item_game_type, data);
    }

    /**
     * Background colors for the titles, picked by the row's adapter position and repeated from
     * the fifth tile on.
     */
    private String[] colors = new String[]{"#9571F2", "#1DBDFF", "#FF9042", "#57D96C"};

    @Override
    protected void convert(BaseViewHolder helper, GameInfo item) {
        helper.setText(R.id.tvTitle, item.getName()).setBackgroundColor(R.id.tvTitle,
                Color.parseColor(colors[(helper).getAdapterPosition() % colors.length]));

        // 添加点击事件
        helper.addOnClickListener(R.id.tvTitle);
    }
}
