/*
 * Shows one gift passed in through the fragment arguments and lets the user either copy its
 * exchange code or receive it. newInstance stores the gift as a Parcelable; initViews reads it
 * back, sizes the container in portrait, fills the text views and chooses the button state from
 * the receive status and receivable value. The button goes through onOtherClick to either the
 * clipboard or receiveGift, whose success opens a NoticeDialog on this dialog's child fragment
 * manager. The back button dismisses the dialog.
 */
package com.lannevo.gamecommunity.ui.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.RewardApiClient;
import com.lannevo.gamecommunity.retrofit.http.ApiResult;
import com.lannevo.gamecommunity.retrofit.http.NetSdkResultWithLifeCycle;
import com.lannevo.gamecommunity.ui.dialog.task.Gift;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class GiftDetailDialog extends LayoutDialog {
    /**
     * Null until initViews reads the arguments; when it stays null the text views and button state
     * are left as the layout defines them.
     */
    private Gift gift;

    public static GiftDetailDialog newInstance(Gift gift) {
        GiftDetailDialog dialog = new GiftDetailDialog();
        Bundle bundle = new Bundle();
        // Kept in the arguments so getArguments can hand it back when the fragment is recreated.
        bundle.putParcelable("gift", gift);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViews() {
        showBackButton();
        hideCloseButton();
        if (getArguments() != null) {
            this.gift = getArguments().getParcelable("gift");
        }
        setTitleImage(R.drawable.ic_lywj_text_gift_detail);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = containerView.getLayoutParams();
            // Portrait height is the screen height times the default width ratio less 0.1,
            // truncated: a 1920 px screen with a ratio of 0.9 gives 1920 × 0.8 = 1536 px.
            // Landscape keeps the layout's own height.
            int maxHeight = (int) (DisplayUtils.getScreenHeight(getActivity()) * (getDefaultWidthRatio() - 0.1));
            params.height = maxHeight;
            containerView.setLayoutParams(params);
        }
        TextView tvTitle = findView(R.id.tvTitle);
        TextView tvLeft = findView(R.id.tvLeft);
        TextView tvGiftDetail = findView(R.id.tvGiftDetail);
        TextView tvUseMethod = findView(R.id.tvUseMethod);
        TextView tvReceiveTime = findView(R.id.tvReceiveTime);
        Button button = findView(R.id.button);
        if (gift != null) {
            tvTitle.setText(gift.getTitle());
            tvLeft.setText(getString(R.string.left, gift.getLeftCount()));
            // Each two-character sequence of a backslash followed by n becomes a real line break,
            // so stored text with one such sequence shows as two lines.
            tvGiftDetail.setText(gift.getDetail().replace("\\n","\n"));
            tvUseMethod.setText(gift.getUseMethod().replace("\\n","\n"));
            // A start date of 0000-00-00 shows a fixed label instead of a range; any other start
            // date is joined to the end date with a spaced hyphen.
            tvReceiveTime.setText(gift.getStartTime().equals("0000-00-00") ? "不限" : gift.getStartTime() + " - " + gift.getEndTime());
            // Status 1 means already received, so the button stays enabled as a copy action.
            // Otherwise a receivable value of 0 disables it, and any other value leaves it enabled
            // for receiving.
            if (gift.getReceiveStatus() == 1) {
                button.setEnabled(true);
                button.setText(getString(R.string.copy_exchange_code));
                button.setTextColor(Color.parseColor("#D45F15"));
            } else {
                if (gift.getReceivable() == 0) {
                    button.setEnabled(false);
                    button.setText(getString(R.string.receive_finished));
                    button.setTextColor(Color.parseColor("#E99400"));
                } else {
                    button.setEnabled(true);
                    button.setText(getString(R.string.receive_button));
                    button.setTextColor(Color.parseColor("#D45F15"));
                }
            }
        }
        button.setOnClickListener(this);
    }

    @Override
    public void onOtherClick(View clickView) {
        int id = clickView.getId();
        if (id == R.id.button) {
            // Same status test as initViews, so the action matches the label the button shows.
            if (gift.getReceiveStatus() == 1) {
                SystemUtils.copyTextToClipboard(getContext(), gift.getExchangeCode());
                ToastUtils.showShort("兑换码已拷贝至剪贴板！");
            } else {
                receiveGift(gift);
            }
        }
    }

    private void receiveGift(Gift gift) {
        showLoading();
        RewardApiClient.getInstance().receiveGift(getWebGame(), gift.getId())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new NetSdkResultWithLifeCycle<ApiResult<String>>(this) {
                    @Override
                    public void onSuccess(ApiResult<String> result) {
                        hideLoading();
                        // The returned data string becomes the notice text with status 0, and the
                        // child fragment manager makes the notice belong to this dialog.
                        NoticeDialog.newInstance(0, result.getData()).show(GiftDetailDialog.this.getChildFragmentManager(), GiftDetailDialog.class.getSimpleName());
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        hideLoading();
                        ToastUtils.showShort(TextUtils.isEmpty(message) ? "领取失败，请稍后再试！" : message);
                    }
                });
    }

    @Override
    protected void onBackClicked() {
        dismiss();
    }

    @Override
    public boolean isWidthAdjusted() {
        return true;
    }

    @Override
    public boolean isLoadingShown() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_gift_detail;
    }
}
