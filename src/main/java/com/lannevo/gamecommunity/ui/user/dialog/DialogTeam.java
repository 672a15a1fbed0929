package com.lannevo.gamecommunity.ui.user.dialog;

import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;

/**
 * Static dialog with nothing to fill in initViews; its only behaviour is closing when the close
 * icon is tapped.
 */
public class DialogTeam extends BaseDialogFragment {
    public static DialogTeam newInstance() {
        return new DialogTeam();
    }

    @Override
    public void initViews() {

    }


    @OnClick(R.id.ivClose)
    public void onClick() {
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_team;
    }
}
