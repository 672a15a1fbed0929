/*
 * Shows the deposit address of one wallet with a QR code for it, and lets the user copy the
 * address or save the code to the photo album. initViews reads the icon URL, the coin name and the
 * wallet id from the intent, then loads the address through the presenter. onTransferResult shows
 * the address and builds the QR bitmap off the main thread. startSplash switches the status layout
 * to state 4, and the retry on the empty state reloads through onFinish. The bitmap is kept in
 * qrBitmap, which the save action needs and onDestroy recycles.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.wallet.WalletAddress;
import com.lannevo.gamecommunity.ui.asset.presenter.AddressPresenter;
import com.lannevo.gamecommunity.ui.asset.presenter.impl.AssetNewAddressPresenterImpl;
import com.lannevo.gamecommunity.ui.asset.view.TransferView;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.share.view.qrcode.util.QrCodeHelper;
import com.lannevo.gamecommunity.utils.BitmapUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ReceiveActivity extends BaseActivity implements TransferView {

    @BindView(R.id.statusLayout)
    View statusLayout;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    private String coinName;

    private AddressPresenter presenter;

    private int walletId;

    /**
     * Null until a QR code has been generated; the save action does nothing while it is null.
     */
    private Bitmap qrBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive;
    }

    @Override
    public void initViews() {
        String iconUrl = getIntent().getStringExtra("commentId");
        GlideUtils.loadCircle(ivLogo, iconUrl, R.drawable.place_holder_default_post);
        presenter = new AssetNewAddressPresenterImpl(this, this);
        ViewUtils.showEmptyDefault(statusLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: sets the status layout to state 1 before loading again.
                ViewUtils.showState(statusLayout, 1);
                onFinish();
            }
        });
        coinName = getIntent().getStringExtra("common_intent_data");
        // Without the extra, walletId is 0, and that value is still passed to loadAddress.
        walletId = getIntent().getIntExtra("extra_id", 0);
        tvTitle.setText(coinName + getString(R.string.recharge));
        onFinish();
    }

    @Override
    public void onFinish() {
        presenter.loadAddress(walletId);
    }

    @OnClick({R.id.ivCopy, R.id.save, R.id.rlAddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCopy:
            case R.id.rlAddress:
                // Copies whatever tvAddress shows, which onTransferResult sets to the loaded
                // address.
                SystemUtils.copyTextToClipboard(this, tvAddress.getText().toString());
                ToastUtils.showShort("地址已拷贝至剪贴板！");
                break;
            case R.id.save:
                if (qrBitmap != null) {
                    // The save runs only after WRITE_EXTERNAL_STORAGE is granted, using request
                    // code 1, and each file is named after the current time in milliseconds.
                    requestPermissionsWithCallback(new PermissionGrantedCallback() {
                        @Override
                        public void onPermissionGranted() {
                            showDefaultLoadingDialog();
                            BitmapUtils.saveBitmapToAlbum(qrBitmap, System.currentTimeMillis() + "");
                            dismissLoadingDialog();
                            ToastUtils.showShort("二维码已保存至相册！");
                        }
                    }, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    @Override
    public void onTransferResult(final WalletAddress walletAddress) {
        ViewUtils.showState(statusLayout, 3);
        // The logo's resource id is the single item. map decodes it and builds the QR code from it
        // and the address on an io thread, and the bitmap is delivered on the main thread, where
        // the ImageView may be touched.
        Observable.just(R.drawable.ic_index_logo)
            .map(new Function<Integer, Bitmap>() {
                @Override
                public Bitmap apply(Integer integer) throws Exception {
                    return QrCodeHelper.createQrCode(BitmapFactory.decodeResource(getResources(), integer),
                        walletAddress.getAddress(), false,
                        0xff000000);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.<Bitmap>autoDisposable(AndroidLifecycleScopeProvider.from(ReceiveActivity.this)))
            .subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    if (bitmap != null) {
                        qrBitmap = bitmap;
                        ivQrCode.setImageBitmap(bitmap);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed generation keeps the previous bitmap, if any.
                }
            });
        // The address text is set at once, before the QR code arrives, so copying works while the
        // image is still being built.
        tvAddress.setText(walletAddress.getAddress());
    }

    @Override
    public void startSplash() {
        ViewUtils.showState(statusLayout, 4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the QR bitmap's pixel memory when the screen is destroyed and drops the reference.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
