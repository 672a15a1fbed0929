/*
 * Runs a barcode-scanning screen on top of BaseCaptureActivity, which can also decode a QR code
 * from a picture picked from the gallery. initBarcodeView inflates the layout, reads the prompt
 * message and returns the scanner view. The end button opens a picture dialog, and picker results
 * with request code 80 are loaded as bitmaps through Glide and decoded on a new thread. Back on
 * the main thread, a failed decode shows a tip. A user with auth status 1 either gets the text
 * returned to the caller or is sent to the transfer screen, and any other user is offered
 * verification. onStop disposes the pending decode.
 */
package com.lannevo.gamecommunity.ui;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.lannevo.gamecommunity.utils.file.FileUtils;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.asset.TransferActivity;
import com.lannevo.gamecommunity.ui.base.BaseCaptureActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogScanPicture;
import com.lannevo.gamecommunity.ui.share.dialog.DialogTip;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;
import com.lannevo.gamecommunity.ui.share.view.qrcode.util.QrCodeHelper;
import com.lannevo.gamecommunity.ui.user.VerifyActivity;
import com.lannevo.gamecommunity.ui.user.VerifyStatusActivity;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class QrCodeCaptureActivity extends BaseCaptureActivity {
    @BindView(R.id.space) View space;

    /**
     * Read from the PROMPT_MESSAGE extra. When it equals the scan_qrcode_format string, decoded
     * text goes back to the caller instead of opening a transfer.
     */
    private String promptMessage;
    /**
     * Holds only the most recent decode subscription. Each picked image overwrites it, so onStop
     * can dispose just the latest one.
     */
    private Disposable disposable;

    @Override
    protected DecoratedBarcodeView initBarcodeView() {
        // The layout must be set and bound before findViewById, because the returned view is the
        // scanner that the base class drives.
        setContentView(R.layout.activity_qr_code_capture);
        ButterKnife.bind(this);
        ViewUtils.setStatusBarHeight(space);
        StatusBarHelper.setupFullScreen(this);
        promptMessage = getIntent().getStringExtra("PROMPT_MESSAGE");
        StatusBarHelper.setStatusBarStyle(this, 0);
        return (DecoratedBarcodeView)findViewById(R.id.zxing_barcode_scanner);
    }

    @OnClick({R.id.flEnd, R.id.tvBack})
    public void onClick(View v){
        // Both bound views share this handler. Every click other than tvBack comes from flEnd and
        // opens the picture dialog.
        if(v.getId() == R.id.tvBack) {
            finish();
        } else {
            DialogScanPicture.newInstance()
                    .show(getSupportFragmentManager(), DialogScanPicture.class.getSimpleName());
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 80) {
            List<vn.tungdx.mediapicker.MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            // A null list means nothing was picked, so there is nothing to decode.
            if(mediaItems != null) {
                for (vn.tungdx.mediapicker.MediaItem mediaPickerItem : mediaItems) {
                    Uri uri = null;
                    // A cropped image is preferred over the original when the picker provides one.
                    if(mediaPickerItem.getUriCropped() != null){
                        uri = mediaPickerItem.getUriCropped();
                    } else {
                        uri =  mediaPickerItem.getUriOrigin();
                    }

                    if(uri != null) {
                        // The URI is turned into a file path, and Glide loads that path as a
                        // bitmap.
                        String filePath = FileUtils.getPath(this, uri);

                        GlideApp.with(this)
                                .asBitmap()
                                .load(filePath)
                                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(final Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        // The decode runs on a new thread. A null decode result is
                                        // replaced with an empty-text Result because RxJava 2 does
                                        // not allow map to emit null. The empty text then reaches
                                        // the failure branch below.
                                        disposable = Observable.just(bitmap)
                                                .subscribeOn(Schedulers.newThread())
                                                .map(new Function<Bitmap, Result>() {
                                                    @Override
                                                    public Result apply(Bitmap bitmap) throws Exception {
                                                        Result result = QrCodeHelper.decodeBitmap(bitmap);
                                                        if (result == null) {
                                                            return new Result("", null, null, null);
                                                        }
                                                        return result;
                                                    }
                                                })
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Result>() {
                                                    @Override
                                                    public void accept(Result s) {
                                                       if (s == null || TextUtils.isEmpty(s.getText())) {
                                                            DialogTip.createWithSingleButton(getString(R.string.scan_qr_code_failed), true)
                                                                    .show(QrCodeCaptureActivity.this.getSupportFragmentManager(), DialogTip.class.getSimpleName());
                                                       } else {
                                                           if(AppSettings.getInstance()
                                                                   .getAuthStatus() == 1) {
                                                               // When called with the format prompt, the decoded
                                                               // text is put into the launching intent as
                                                               // common_intent_data and returned with RESULT_OK.
                                                               // Otherwise TransferActivity opens with the text as
                                                               // extra_id, and this screen stays open.
                                                               if(TextUtils.equals(promptMessage, getString(R.string.scan_qrcode_format))) {
                                                                   Intent intent = getIntent();
                                                                   intent.putExtra("common_intent_data", s.getText());
                                                                   setResult(RESULT_OK, intent);
                                                                   finish();
                                                               } else {
                                                                   Intent intent = new Intent(QrCodeCaptureActivity.this,
                                                                           TransferActivity.class);
                                                                   intent.putExtra("extra_id", s.getText());
                                                                   startActivity(intent);
                                                               }
                                                           } else {
                                                               // Only status 1 continues to a result. Any other
                                                               // status shows this tip, and confirming it leads to
                                                               // verification.
                                                               DialogTip tip = DialogTip.createWithConfirm(getString(R.string.cash_out_scan_tip),
                                                                       getString(R.string.go_verify));
                                                               tip.setConfirmListener(new DialogTip.ConfirmListener() {
                                                                   @Override
                                                                   public void onConfirm() {
                                                                       // Status 0 opens VerifyActivity, and any other non-1
                                                                       // status opens VerifyStatusActivity.
                                                                       if(AppSettings
                                                                               .getInstance()
                                                                               .getAuthStatus() == 0) {
                                                                           ActivityNavigator.startActivity(QrCodeCaptureActivity.this,
                                                                                   VerifyActivity.class);
                                                                       } else {
                                                                           ActivityNavigator.startActivity(QrCodeCaptureActivity.this,
                                                                                   VerifyStatusActivity.class);
                                                                       }

                                                                   }
                                                               });
                                                               tip.show(QrCodeCaptureActivity.this.getSupportFragmentManager(), DialogTip.class.getSimpleName());
                                                           }
                                                       }
                                                    }
                                                });
                                        QrCodeHelper.decodeBitmap(bitmap);
                                    }
                                });
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing on stop keeps a late decode result from opening dialogs or activities while
        // the screen is not visible.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
