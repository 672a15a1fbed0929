/*
 * Runs the withdrawal form. The currency comes either from the launching intent or from the coin
 * list that loadCoins returns, and its usable balance and withdrawal fee drive the live fee and
 * net-amount labels. Two text watchers share etTransfer's text: the first clamps to the balance or
 * computes the labels, the second toggles the clear icon and normalises zeros and digit counts.
 * Every setText either watcher makes runs both of them again. The confirm button validates in a
 * fixed order before the captcha, and doTransfer sends the withdrawal with the field values
 * current when the SMS code is confirmed.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.ui.QrCodeCaptureActivity;
import com.lannevo.gamecommunity.ui.asset.dialog.DialogChooseCoinFragment;
import com.lannevo.gamecommunity.ui.asset.dialog.DialogSmsCodeFragment;
import com.lannevo.gamecommunity.ui.asset.presenter.CashOutPresenter;
import com.lannevo.gamecommunity.ui.asset.presenter.CoinPresenter;
import com.lannevo.gamecommunity.ui.asset.presenter.impl.AssetCashOutPresenterImpl;
import com.lannevo.gamecommunity.ui.asset.presenter.impl.AssetCoinPresenterImpl;
import com.lannevo.gamecommunity.ui.asset.view.CoinListView;
import com.lannevo.gamecommunity.ui.asset.view.CoinSelectView;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.login.CaptchaUtils;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.view.topsnakbar.TopSnackbar;
import com.lannevo.gamecommunity.utils.ArithUtils;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.util.List;

import org.json.JSONObject;

/**
 * Withdrawal screen. It picks a currency and validates the amount and address, then runs the
 * captcha and calls sendVerifyCode. hideLoading opens the SMS dialog, whose confirmation calls
 * withdraw.
 */
public class TransferActivity extends BaseActivity implements CoinListView, CoinSelectView {
    @BindView(R.id.tvRealAmount)
    TextView tvRealAmount;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.etTransfer)
    EditText etTransfer;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.space)
    View space;

    private CashOutPresenter cashOutPresenter;
    private CoinPresenter coinPresenter;
    /**
     * Currency the form works against; null until the intent or onCoinSelected supplies one, and
     * both the fee watcher and the confirm branch test for null.
     */
    private Currency selectedCoin;
    /**
     * Result of loadCoins; while it is null a title tap fetches again instead of opening the
     * chooser.
     */
    private List<Currency> coinList;
    /**
     * Kept in a field so onStart can reattach the same listener that onStop removes.
     */
    private View.OnFocusChangeListener focusChangeListener;

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    public void initViews() {
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarColor(this, 0);
        ViewUtils.setStatusBarHeight(space);

        // setBounds is required because setCompoundDrawables draws with the drawable's own bounds,
        // which are empty until set.
        Drawable drawableRight = ContextCompat.getDrawable(this, R.drawable.ic_asset_down);
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(null, null, drawableRight, null);
            tvTitle.setCompoundDrawablePadding(DisplayUtils.dpToPxSystem(3.0F));
        }

        cashOutPresenter = new AssetCashOutPresenterImpl(this, this);
        coinPresenter = new AssetCoinPresenterImpl(this, this);

        // A Currency under common_intent_data preselects the coin; without one, a non-empty
        // extra_id only prefills the address and the coin is picked later in showCoins.
        selectedCoin = getIntent().getParcelableExtra("common_intent_data");
        if (selectedCoin == null) {
            String id = getIntent().getStringExtra("extra_id");
            if (!TextUtils.isEmpty(id)) {
                etAddress.setText(id);
            }
        } else {
            showCoinInfo(selectedCoin);
        }

        // First watcher: with no coin or empty text both labels are cleared; a lone "." fails
        // parsing and also clears them.
        etTransfer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selectedCoin == null || TextUtils.isEmpty(etTransfer.getText().toString())) {
                    tvRealAmount.setText("");
                    tvFee.setText("");
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(etTransfer.getText().toString());
                } catch (NumberFormatException e) {
                    //仅输入"."时无法计算
                    tvRealAmount.setText("");
                    tvFee.setText("");
                    return;
                }

                // The clamp calls setText, which runs this watcher again; on that pass the amount
                // equals the balance and reaches the fee branch, so typing 150 with 120 usable
                // ends with 120 and its fee shown.
                if (amount > selectedCoin.getUsable()) {
                    etTransfer.setText(String.valueOf(selectedCoin.getUsable()));
                    etTransfer.setSelection(etTransfer.getText().length());
                } else {
                    //提币手续费计算
                    double fee = ArithUtils.multiply2(amount, ArithUtils.divide2(selectedCoin.getWithdrawFee(), 100.00));
                    // withdrawFee is used as a percentage of the amount, so a fee of 0.5 on an
                    // amount of 100 gives 0.5 and the net label shows 99.5 followed by the symbol.
                    tvRealAmount.setText(StringUtils.formatNumber(ArithUtils.subtract2(amount, fee)) + selectedCoin.getSymbol());
                    tvFee.setText(StringUtils.formatNumberPlain(fee) + selectedCoin.getSymbol());
                }
            }
        });

        ivClose.setVisibility(View.GONE);
        etTransfer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Second watcher, registered after the first, so on each change it runs after any clamp
        // and only touches ivClose and the text's form.
        etTransfer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etTransfer.getText().length() > 0) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
                // A leading dot becomes "0."; a leading zero followed by a digit gets a dot
                // inserted, so "05" becomes "0.5"; every other text only has its digit counts
                // capped.
                if (s.toString().startsWith(".")) {
                    etTransfer.setText("0.");
                    etTransfer.setSelection(etTransfer.length());
                } else if (s.toString().startsWith("0") && s.length() > 1) {
                    if (!s.subSequence(1, 2).toString().equals(".")) {
                        // s is edited in place and then written back with setText, which re-enters
                        // both watchers with "0.5"; that pass takes the limitInputLength branch.
                        s.replace(0, 1, "0.");
                        etTransfer.setText(s.toString());
                        etTransfer.setSelection(s.length());
                    } else {
                        limitInputLength(s.toString());
                    }
                } else {
                    limitInputLength(s.toString());
                }
            }
        });

        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    observeUserUpdateEvent();
                }
            }
        };
        etTransfer.setOnFocusChangeListener(focusChangeListener);

        // Called after the watchers are attached; its answer arrives in showCoins.
        cashOutPresenter.loadCoins();
    }


    /**
     * Makes coin current and shows its symbol and usable balance; null is ignored. Writing
     * etTransfer's text back onto itself fires both watchers, so the fee and net labels are
     * recomputed for the new coin.
     */
    private void showCoinInfo(Currency coin) {
        if (coin != null) {
            this.selectedCoin = coin;
            tvTitle.setText(String.valueOf(coin.getSymbol()));
            tvBalance.setText(StringUtils.formatNumber(coin.getUsable()));
            etTransfer.setText(etTransfer.getText().toString());
            etTransfer.setSelection(etTransfer.length());
        }
    }


    /**
     * 输入以小数点结尾时补全为".0"
     */
    private void observeUserUpdateEvent() {
        // Runs on focus loss and again before the confirm branch parses the amount.
        String qty = etTransfer.getText().toString();
        if (qty.endsWith(".")) {
            etTransfer.setText(qty + "0");
            etTransfer.setSelection(etTransfer.length());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // etTransfer is null once the view binding has been unbound.
        if (etTransfer != null) {
            etTransfer.setOnFocusChangeListener(focusChangeListener);
        }
    }

    /**
     * The focus listener is created in initViews. It is removed at stop and set again at start.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (etTransfer != null) {
            etTransfer.setOnFocusChangeListener(null);
        }
    }

    /**
     * Caps input at 8 integer digits and 6 decimals: "123456789" becomes "12345678" and
     * "1.1234567" becomes "1.123456". split drops a trailing empty piece, so "12." counts as one
     * part and its whole length, dot included, is held to 8; three or more parts are left
     * unchanged.
     */
    private void limitInputLength(String str) {
        String[] s = str.split("\\.");
        if (s.length == 1) {
            if (str.length() > 8) {
                String tempStr = str.substring(0, 8);
                etTransfer.setText(tempStr);
                etTransfer.setSelection(tempStr.length());
            }
        } else if (s.length == 2) {
            String intStr = s[0];
            String floatStr = s[1];
            if (intStr.length() > 8) {
                String tempStr = intStr.substring(0, 8) + "." + floatStr;
                etTransfer.setText(tempStr);
                etTransfer.setSelection(tempStr.length());
            } else if (floatStr.length() > 6) {//6位小数
                String tempStr = intStr + "." + floatStr.substring(0, 6);
                etTransfer.setText(tempStr);
                etTransfer.setSelection(tempStr.length());
            }
        }
    }

    /**
     * 点击事件
     *
     * @param view view
     */
    @OnClick({R.id.btnConform, R.id.ivClose, R.id.tvTitle, R.id.ivScan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                // Without a cached list the tap only refetches; a later tap opens the chooser once
                // showCoins has stored the list.
                if (coinList == null) {
                    cashOutPresenter.loadCoins();
                } else {
                    // The chooser receives the current title text and the cached list.
                    DialogChooseCoinFragment dialog = DialogChooseCoinFragment.newInstance(tvTitle.getText().toString(), coinList);
                    dialog.show(getSupportFragmentManager(), DialogChooseCoinFragment.class.getSimpleName());
                    dialog.setOnCoinSelectedListener(new DialogChooseCoinFragment.OnCoinSelectedListener() {
                        @Override
                        public void onCoinSelected(Currency coin) {
                            // The name is shown only until loadCoinAssets answers. showCoinInfo
                            // then sets the title to the symbol.
                            tvTitle.setText(coin.getName());
                            showDefaultLoadingDialog();
                            coinPresenter.loadCoinAssets(coin.getCurrencyId());
                        }
                    });
                }
                break;
            case R.id.btnConform:
                // Checks run in this order so every parse below sees a non-empty amount; the
                // address must be non-empty but its content is not checked here.
                if (selectedCoin == null) {
                    ToastUtils.showShort("数据异常，请退出重试！");
                    return;
                }

                if (selectedCoin.getWithdrawStatus() != 1) {
                    TopSnackbar.show(TransferActivity.this, "该币种暂时无法提币！");
                    return;
                }

                if (TextUtils.isEmpty(etTransfer.getText().toString())) {
                    etTransfer.startAnimation(AnimationUtils.loadAnimation(TransferActivity.this, R.anim.edittext_shake));
                    ToastUtils.showShort("请填写提币数量！");
                    return;
                }

                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    etAddress.startAnimation(AnimationUtils.loadAnimation(TransferActivity.this, R.anim.edittext_shake));
                    ToastUtils.showShort("请填写钱包地址！");
                    return;
                }

                // Pads a trailing dot before the parses that follow.
                observeUserUpdateEvent();
                if (Double.parseDouble(etTransfer.getText().toString()) == 0) {
                    etTransfer.startAnimation(AnimationUtils.loadAnimation(TransferActivity.this, R.anim.edittext_shake));
                    ToastUtils.showShort("请输入正确的提币数量！");
                    return;
                }

                if (Double.parseDouble(etTransfer.getText().toString()) > selectedCoin.getUsable()) {
                    etTransfer.startAnimation(AnimationUtils.loadAnimation(TransferActivity.this, R.anim.edittext_shake));
                    ToastUtils.showShort("提币数量不足！");
                    return;
                }

                // The net amount is read back from its label with the symbol removed, so it
                // reflects the first watcher's last pass; a fee of 100 percent or more makes it
                // zero or negative.
                if (Double.parseDouble(tvRealAmount.getText().toString().replace(selectedCoin.getSymbol(), "")) <= 0) {
                    tvRealAmount.startAnimation(AnimationUtils.loadAnimation(TransferActivity.this, R.anim.edittext_shake));
                    ToastUtils.showShort("余额不足！");
                    return;
                }

                // The minimum is compared with the gross amount typed, not with the net amount.
                if (Double.parseDouble(etTransfer.getText().toString()) < selectedCoin.getWithdrawMin()) {
                    tvRealAmount.startAnimation(AnimationUtils.loadAnimation(TransferActivity.this, R.anim.edittext_shake));
                    ToastUtils.showShort("最小提币数量为" + selectedCoin.getWithdrawMin() + "！");
                    return;
                }

                // The parsed captcha result supplies two strings to sendVerifyCode. A null parse
                // just closes the loading dialog.
                CaptchaUtils.showCaptcha(TransferActivity.this, "", new TCaptchaVerifyListener() {
                    @Override
                    public void onVerifyCallback(JSONObject jsonObject) {
                        showDefaultLoadingDialog();
                        String[] ticketAndrandstr = CaptchaUtils.parseCaptchaResult(jsonObject);
                        if (ticketAndrandstr != null) {
                            showDefaultLoadingDialog();
                            cashOutPresenter.sendVerifyCode(ticketAndrandstr[0], ticketAndrandstr[1]);
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });
                break;
            case R.id.ivClose:
                etTransfer.setText("");
                break;
            case R.id.ivScan:
                // Opens the scanner with the app's capture screen, locked orientation and all code
                // types; the answer comes back in onActivityResult.
                IntentIntegrator zxing = new IntentIntegrator(this);                    //扫码
                zxing.setPrompt(getString(R.string.scan_qrcode_format));
                zxing.setCaptureActivity(QrCodeCaptureActivity.class);
                zxing.setOrientationLocked(true);
                zxing.initiateScan(IntentIntegrator.ALL_CODE_TYPES);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent counts as a cancelled scan. Otherwise the scanner's contents are used
        // first, then a common_intent_data string extra, each run through
        // StringUtils.extractAfterColon into the address field with the cursor at the end.
        if (data == null) {
            ToastUtils.showShort(getString(R.string.cancel_scan));
        } else {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && result.getContents() != null) {
                etAddress.setText(StringUtils.extractAfterColon(result.getContents()));
                etAddress.setSelection(etAddress.getText().length());
            } else if (!TextUtils.isEmpty(data.getStringExtra("common_intent_data"))) {
                String qrCode = data.getStringExtra("common_intent_data");
                if (!TextUtils.isEmpty(qrCode)) {
                    etAddress.setText(StringUtils.extractAfterColon(qrCode));
                    etAddress.setSelection(etAddress.getText().length());
                }
            } else {
                ToastUtils.showShort(getString(R.string.cancel_scan));
            }
        }
    }

    @Override
    public void showAddress(String address) {
        // Shows the given string, closes the loading dialog and returns RESULT_OK to the caller
        // before finishing.
        ToastUtils.showShort(address);
        dismissLoadingDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog, then opens a new SMS dialog on each call; its confirmation
        // goes to doTransfer.
        dismissLoadingDialog();
        DialogSmsCodeFragment dialogSms = DialogSmsCodeFragment.newInstance();
        dialogSms.setOnSmsCodeListener(new DialogSmsCodeFragment.OnSmsCodeListener() {
            @Override
            public void onSmsCodeConfirmed(String smsCode) {
                doTransfer(smsCode);
            }
        });
        dialogSms.show(getSupportFragmentManager(), DialogSmsCodeFragment.class.getSimpleName());
    }

    private void doTransfer(String smsCode) {
        // Amount and address are read when the SMS code is confirmed; selectedCoin was already
        // checked non-null in the confirm branch.
        showDefaultLoadingDialog();
        cashOutPresenter.withdraw(selectedCoin.getCurrencyId(), etAddress.getText().toString(),
                Double.parseDouble(etTransfer.getText().toString()), selectedCoin.getWithdrawFee(), smsCode);
    }

    @Override
    public void showCoins(List<Currency> coins) {
        // The list is stored even when empty. A coin is loaded only when none is selected yet: the
        // entry indexOf matches with new Currency("FA") is preferred, otherwise index 0, and the
        // answer arrives in onCoinSelected.
        this.coinList = coins;
        if (selectedCoin == null && coins != null && coins.size() > 0) {
            showDefaultLoadingDialog();
            int position = coins.indexOf(new Currency("FA"));
            if (position != -1) {
                coinPresenter.loadCoinAssets(coins.get(position).getCurrencyId());
            } else {
                coinPresenter.loadCoinAssets(coins.get(0).getCurrencyId());
            }
        }
    }

    @Override
    public void startSplash() {
        // Only closes the loading dialog.
        dismissLoadingDialog();
    }

    /**
     * Answer to loadCoinAssets. It makes the loaded currency current and refreshes title and
     * balance.
     */
    @Override
    public void onCoinSelected(Currency coin) {
        dismissLoadingDialog();
        showCoinInfo(coin);
    }
}
