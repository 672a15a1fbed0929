/*
 * Lists point history records, one per row, each showing a title, a time and a signed reward
 * amount.
 */
package com.lannevo.gamecommunity.ui.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.integral.IntegralDetail;

import java.util.List;

public class IntegralDetailAdapter extends BaseQuickAdapter<IntegralDetail, BaseViewHolder> {
    public IntegralDetailAdapter(List data) {
        super(R.layout.recycler_item_integral_detail, data);
    }

    protected void bindRecord(BaseViewHolder holderNormal, IntegralDetail item) {
        holderNormal.setText(R.id.tvTitle, item.getTitle());
        holderNormal.setText(R.id.tvTime, item.getTime());
        // Negative amounts already print their own minus sign, so only the others get a plus: 5
        // gives "+5", 0 gives "+0", and -3 gives "-3".
        holderNormal.setText(R.id.tvReward, String.valueOf((item.getReward() < 0 ? "" : "+") + item.getReward()));
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralDetail item) {
        bindRecord(helper, item);
    }
}
