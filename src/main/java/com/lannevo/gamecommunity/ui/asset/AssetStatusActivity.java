/*
 * Shows the status of one deposit or withdrawal record and lets the user cancel a withdrawal that
 * is still pending. initViews reads the record id, the type and the coin name from the intent, and
 * onFinish asks the status presenter for the deposit record or the withdrawal record depending on
 * the type. showRechargeStatus and showCashOutStatus switch the status layout to state 3 and fill
 * the views. startSplash switches it to state 4 and hides the cancel button. A cancel request goes
 * through the cash-out presenter. showLoading reloads the record, hides the cancel button and
 * hands the id and type back to the caller with RESULT_OK.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.wallet.CashoutLog;
import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.model.wallet.Transaction;
import com.lannevo.gamecommunity.ui.asset.presenter.CashOutPresenter;
import com.lannevo.gamecommunity.ui.asset.presenter.StatusPresenter;
import com.lannevo.gamecommunity.ui.asset.presenter.impl.AssetCashOutPresenterImpl;
import com.lannevo.gamecommunity.ui.asset.presenter.impl.AssetStatusPresenterImpl;
import com.lannevo.gamecommunity.ui.asset.view.AssetSelectView;
import com.lannevo.gamecommunity.ui.asset.view.CoinListView;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.view.CenteredImageSpan;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.StringUtils;

import java.util.List;

/**
 * 资产状态
 */
public class AssetStatusActivity extends BaseActivity implements CoinListView, AssetSelectView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTransferStatus)
    TextView tvTransferStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvTradeAmount)
    TextView tvTradeAmount;
    @BindView(R.id.tradeRealAmount)
    TextView tradeRealAmount;
    @BindView(R.id.tvTradeAcceptAddress)
    TextView tvTradeAcceptAddress;
    @BindView(R.id.tvTradeRealAmount)
    TextView tvTradeRealAmount;
    @BindView(R.id.tvTradeFee)
    TextView tvTradeFee;
    @BindView(R.id.tradeFee)
    TextView tradeFee;
    @BindView(R.id.tvTradePayAddress)
    TextView tvTradePayAddress;
    @BindView(R.id.tradePayAddress)
    TextView tradePayAddress;
    @BindView(R.id.tradeAmount)
    TextView tradeAmount;
    @BindView(R.id.leftOval)
    View leftOval;
    @BindView(R.id.rightOval)
    View rightOval;
    @BindView(R.id.coordinatorLayout_id)
    View coordinatorLayoutId;
    @BindView(R.id.statusLayout)
    EmptyView statusLayout;
    @BindView(R.id.cancelButton)
    View cancelButton;

    private String coinName;

    private StatusPresenter statusPresenter;

    private CashOutPresenter cashOutPresenter;

    /**
     * The value 17 selects the deposit path everywhere in this class, and any other value selects
     * the withdrawal path; it is set only in initViews.
     */
    private int transferType;

    /**
     * Record id from the intent, 0 if the extra is absent; it is used both to load the status and
     * to cancel.
     */
    private int transferId;

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_status_detail;
    }

    @Override
    public void initViews() {
        StatusBarHelper.applyStatusBarStyle(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);//透明

        statusLayout.setTag(this);
        // Each presenter gets this activity as both its context and its view argument.
        statusPresenter = new AssetStatusPresenterImpl(this, this);
        cashOutPresenter = new AssetCashOutPresenterImpl(this, this);
        transferId = getIntent().getIntExtra("common_intent_data", 0);
        // A missing extra defaults to 17, so such an intent is treated as a deposit; for example,
        // 17 gives the title coinName followed by the recharge text, and 18 gives coinName
        // followed by the cash-out text.
        transferType = getIntent().getIntExtra("commentId", 17);
        coinName = getIntent().getStringExtra("extra_id");
        tvTitle.setText(coinName +
                getString(transferType == 17 ? R.string.recharge : R.string.cash_out));
        onFinish();
    }

    @Override
    public void onFinish() {
        // Also the reload entry point, since showLoading calls it again. It branches on
        // transferType, which keeps the value read from the intent.
        if (transferType == 17) {
            statusPresenter.loadRechargeStatus(transferId);
        } else {
            statusPresenter.loadCashOutStatus(transferId);
        }
    }


    @Override
    public void showCoins(List<Currency> coins) {
    }

    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showLoading() {
        // Reloads the record so the screen shows its current state, then closes the progress
        // dialog that onClick opened.
        onFinish();
        dismissLoadingDialog();
        cancelButton.setVisibility(View.GONE);//隐藏取消按钮
        Intent intent = getIntent();
        // The starting intent is returned with the id and type written back, so the caller
        // receives both alongside RESULT_OK.
        intent.putExtra("common_intent_data", transferId);//转账id
        intent.putExtra("commentId", transferType);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void hideLoading() {
    }

    /**
     * 取消转账
     */
    @OnClick(R.id.cancelButton)
    public void onClick(View view) {
        // The dialog stays up until showLoading or startSplash dismisses it, since those are the
        // only places here that call dismissLoadingDialog.
        showLoadingDialogWithMessage("正在取消...");
        cashOutPresenter.cancelCashOut(transferId);
    }


    /**
     * 充值转账状态绑定
     */
    private void bindRechargeStatus(Transaction orderModel) {
        // The record's state is kept apart from transferType, so a later onFinish still branches
        // on the intent value.
        int state = orderModel.getState();
        // These defaults apply to any state outside 0–3: the progress icon, the success oval and
        // the progress color. Each case overrides only what differs; for example, state 1 keeps
        // the success oval and swaps in the success icon and color, while state 0 keeps the
        // progress icon and swaps in the progress oval.
        String status = "";
        int drawable = R.drawable.ic_coin_status_progress;
        int ovalDrawable = R.drawable.shape_oval_transfer_success;
        int color = ContextCompat.getColor(this, R.color.transfer_progress);
        switch (state) {
            case 0://转账交易------正在充币
                status = getString(R.string.transfer_recharge_progress);
                ovalDrawable = R.drawable.shape_oval_transfer_progress;
                color = ContextCompat.getColor(this, R.color.transfer_progress);
                break;
            case 1://转账交易------成功
                status = getString(R.string.recharge) + getString(R.string.transfer_success);
                drawable = R.drawable.ic_coin_status_success;
                color = ContextCompat.getColor(this, R.color.transfer_success);
                break;
            case 2://提币交易------取消
                status = getString(R.string.transfer_cash_cancel);
                ovalDrawable = R.drawable.shape_oval_transfer_cancel;
                drawable = R.drawable.ic_coin_status_cancel;
                color = ContextCompat.getColor(this, R.color.transfer_cancel);
                break;
            case 3://转账交易------失败
                status = getString(R.string.recharge) + getString(R.string.transfer_fail);
                ovalDrawable = R.drawable.shape_oval_transfer_fail;
                drawable = R.drawable.ic_coin_status_fail;
                color = ContextCompat.getColor(this, R.color.transfer_fail);
                break;
            default:
                break;
        }
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are first set
        // to its intrinsic size; a null drawable leaves the earlier icon and padding in place.
        Drawable icon = ContextCompat.getDrawable(this, drawable);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            tvTransferStatus.setCompoundDrawablePadding(DisplayUtils.dpToPxSystem(5.0F));
            tvTransferStatus.setCompoundDrawables(icon, null, null, null);
        }
        tvTransferStatus.setTextColor(color);
        tvTransferStatus.setText(status);
        tvTime.setText(orderModel.getTxTime());
        leftOval.setBackgroundResource(ovalDrawable);
        rightOval.setBackgroundResource(ovalDrawable);
        // One color drives both the status text and the whole background, and both side ovals
        // share one shape, so these all change together for each state.
        coordinatorLayoutId.setBackgroundColor(color);

        tvTradeAmount.setText(StringUtils.formatNumber(orderModel.getAmount()));//数量
        tvTradeFee.setText(StringUtils.formatNumber(orderModel.getGas()));//总费用

        // A deposit shows only the amount and the receiving address: the real-amount rows and the
        // fee rows are hidden, even though the fee text was filled above.
        tradeRealAmount.setVisibility(View.GONE);//到账数量布局
        tvTradeRealAmount.setVisibility(View.GONE);//到账数量数值
        tradeAmount.setText("交易数量");
        tvTradeFee.setVisibility(View.GONE);
        tradeFee.setVisibility(View.GONE);
        // The leading & is a placeholder character: the image span over index 0..1 draws the copy
        // icon in its place, so the icon appears just before the address.
        SpannableString msgSpan = new SpannableString("&" + orderModel.getTo());
        Drawable shareDrawable = ContextCompat.getDrawable(this, R.drawable.ic_asset_copy);
        msgSpan.setSpan(new CenteredImageSpan(shareDrawable), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTradeAcceptAddress.setText(msgSpan);//接收地址
        // 隐藏发送地址
        tvTradePayAddress.setVisibility(View.INVISIBLE);
        // Both sending-address views use INVISIBLE rather than GONE, so they keep their space in
        // the layout.
        tradePayAddress.setVisibility(View.INVISIBLE);
    }


    /**
     * 提现转账状态绑定
     */
    private void bindCashOutStatus(CashoutLog cashOutLog) {
        // The starting values are the fail icon and fail oval with the progress color, and the
        // default case switches to the progress icon and the success oval. An unknown state such
        // as 7 therefore shows a progress icon over a progress-colored background.
        String status = "";
        int drawable = R.drawable.ic_coin_status_fail;
        int ovalDrawable = R.drawable.shape_oval_transfer_fail;
        int color = ContextCompat.getColor(this, R.color.transfer_progress);
        switch (cashOutLog.getState()) {
            case 0://提币交易------待处理
                status = getString(R.string.transfer_cash_out_wait);
                // Only states 0 and 1 make the cancel button visible, and the other cases leave
                // its visibility as it was.
                cancelButton.setVisibility(View.VISIBLE);
                drawable = R.drawable.ic_coin_status_progress;
                ovalDrawable = R.drawable.shape_oval_transfer_progress;
                color = ContextCompat.getColor(this, R.color.transfer_progress);
                break;
            case 1://提币交易------待推送
                status = getString(R.string.transfer_cash_out_push);
                cancelButton.setVisibility(View.VISIBLE);
                drawable = R.drawable.ic_coin_status_progress;
                ovalDrawable = R.drawable.shape_oval_transfer_progress;
                color = ContextCompat.getColor(this, R.color.transfer_progress);
                break;
            case 2://转账交易------正在处理
                status = getString(R.string.cash_out) + getString(R.string.transfer_recharge_progress);
                drawable = R.drawable.ic_coin_status_progress;
                ovalDrawable = R.drawable.shape_oval_transfer_progress;
                color = ContextCompat.getColor(this, R.color.transfer_progress);
                break;
            case 3://提币交易------余额不足
                status = getString(R.string.cash_out) + getString(R.string.transfer_balance_not_enough);
                drawable = R.drawable.ic_coin_status_fail;
                ovalDrawable = R.drawable.shape_oval_transfer_fail;
                color = ContextCompat.getColor(this, R.color.transfer_fail);
                break;
            case 4://提币交易------成功
                status = getString(R.string.cash_out) + getString(R.string.transfer_success);
                drawable = R.drawable.ic_coin_status_success;
                ovalDrawable = R.drawable.shape_oval_transfer_success;
                color = ContextCompat.getColor(this, R.color.transfer_success);
                break;
            case 5://提币交易------已取消
                status = getString(R.string.transfer_cash_cancel);
                ovalDrawable = R.drawable.shape_oval_transfer_cancel;
                drawable = R.drawable.ic_coin_status_cancel;
                color = ContextCompat.getColor(this, R.color.transfer_cancel);
                break;
            case 6://提币交易------失败
                status = getString(R.string.cash_out) + getString(R.string.transfer_fail);
                drawable = R.drawable.ic_coin_status_fail;
                ovalDrawable = R.drawable.shape_oval_transfer_fail;
                color = ContextCompat.getColor(this, R.color.transfer_fail);
                break;
            default:
                drawable = R.drawable.ic_coin_status_progress;
                ovalDrawable = R.drawable.shape_oval_transfer_success;
                break;
        }
        Drawable icon = ContextCompat.getDrawable(this, drawable);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            tvTransferStatus.setCompoundDrawablePadding(DisplayUtils.dpToPxSystem(5.0F));
            tvTransferStatus.setCompoundDrawables(icon, null, null, null);
        }
        tvTransferStatus.setTextColor(color);
        tvTransferStatus.setText(status);
        tvTime.setText(cashOutLog.getTime());
        leftOval.setBackgroundResource(ovalDrawable);
        rightOval.setBackgroundResource(ovalDrawable);
        coordinatorLayoutId.setBackgroundColor(color);

        // Withdrawals fill the real amount, the fee and the sending address, and this method never
        // hides those views. transferType does not change after initViews, so the deposit binder,
        // which hides them, never runs in the same instance.
        tvTradeAmount.setText(StringUtils.formatNumber(cashOutLog.getAmount()));//数量
        tvTradeRealAmount.setText(StringUtils.formatNumber(cashOutLog.getRealAmount()));//到账数量
        tvTradeFee.setText(StringUtils.formatNumber(cashOutLog.getFee()));
        // Uses the same & placeholder with the copy icon as bindRechargeStatus, built once for the
        // receiving address and once for the sending address, each with its own drawable.
        SpannableString msgSpan = new SpannableString("&" + cashOutLog.getTo());
        Drawable shareDrawable = ContextCompat.getDrawable(this, R.drawable.ic_asset_copy);
        msgSpan.setSpan(new CenteredImageSpan(shareDrawable), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTradeAcceptAddress.setText(msgSpan);//接收地址
        msgSpan = new SpannableString("&" + cashOutLog.getFrom());
        shareDrawable = ContextCompat.getDrawable(this, R.drawable.ic_asset_copy);
        msgSpan.setSpan(new CenteredImageSpan(shareDrawable), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTradePayAddress.setText(msgSpan);//发送地址
    }

    @Override
    public void startSplash() {
        dismissLoadingDialog();
        // State 4 of the status layout takes the place of the record, and the cancel button is
        // hidden along with it.
        statusLayout.showState(4);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void showCashOutStatus(CashoutLog cashOutLog) {
        // The layout is switched to state 3 before the views are filled; showRechargeStatus below
        // follows the same order.
        statusLayout.showState(3);
        bindCashOutStatus(cashOutLog);
    }

    @Override
    public void showRechargeStatus(Transaction mRechargeLog) {
        statusLayout.showState(3);
        bindRechargeStatus(mRechargeLog);
    }

}
