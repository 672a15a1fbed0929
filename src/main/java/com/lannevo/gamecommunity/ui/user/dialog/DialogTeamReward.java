/*
 * Pop-up showing two values, a total and an active figure, that are passed to newInstance. They
 * travel as fragment arguments under "total" and "active", and initViews writes them into two text
 * views. The close icon dismisses the dialog; the withdraw button only shows a short toast.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

public class DialogTeamReward extends BaseDialogFragment {
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvActive)
    TextView tvActive;

    /**
     * Both values are stored as strings in the arguments, so a re-created fragment can show them
     * again.
     */
    public static DialogTeamReward newInstance(String total, String active) {
        DialogTeamReward dialog = new DialogTeamReward();
        Bundle args = new Bundle();
        args.putString("total", total);
        args.putString("active", active);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            String total = getArguments().getString("total");
            String active = getArguments().getString("active");
            // String.valueOf turns a missing value into the text "null" instead of throwing, so an
            // absent key shows that word.
            tvTotal.setText(String.valueOf(total));
            tvActive.setText(String.valueOf(active));
        }
    }


    @OnClick({R.id.ivClose, R.id.withdraw})
    public void onClick(View view) {
        // One handler serves both buttons and tells them apart by view id.
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.withdraw:
                // Only a toast appears, and the dialog stays open.
                ToastUtils.showShort("敬请期待！");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_team_reward;
    }
}
