/*
 * Shows the current identity-verification status as an image and text. On rejection it also shows
 * the reason and a button that restarts verification in VerifyActivity.
 */
package com.lannevo.gamecommunity.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

public class VerifyStatusActivity extends BaseActivity {
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.btnConform)
    TextView btnConform;

    @Override
    protected String getTitleText() {
        return getString(R.string.verify_identity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_status;
    }

    @Override
    public void initViews() {
        // A value of -1 means the intent carried no status, so the stored auth status from
        // AppSettings is used instead.
        int status = getIntent().getIntExtra("common_intent_data", -1);
        if (status == -1) {
            status = AppSettings.getInstance().getAuthStatus();
        }
        // 0 and 2 both show the in-progress state, 1 shows success and 3 shows failure; any other
        // value leaves the layout as inflated, and the reason and button are made visible only for
        // 3.
        switch (status) {
            case 0:
                ivStatus.setImageResource(R.drawable.idcard_progress);
                tvStatus.setText(getString(R.string.verify_status_progress));
                break;
            case 1:
                ivStatus.setImageResource(R.drawable.idcard_success);
                tvStatus.setText(getString(R.string.verify_status_success));
                break;
            case 2:
                ivStatus.setImageResource(R.drawable.idcard_progress);
                tvStatus.setText(getString(R.string.verify_status_progress));
                break;
            case 3:
                ivStatus.setImageResource(R.drawable.idcard_failed);
                tvReason.setVisibility(View.VISIBLE);
                // The reason string is formatted with the user identity value from AppSettings.
                tvReason.setText(getString(R.string.verify_status_reason, AppSettings.getInstance().getUserIdentity()));
                tvStatus.setText(getString(R.string.verify_status_failed));
                btnConform.setVisibility(View.VISIBLE);
                break;
        }


    }

    @OnClick(R.id.btnConform)
    public void onClick(View view) {
        // Finishes after opening VerifyActivity so that back from that screen skips this one.
        ActivityNavigator.startActivity(this, VerifyActivity.class);
        finish();
    }
}
