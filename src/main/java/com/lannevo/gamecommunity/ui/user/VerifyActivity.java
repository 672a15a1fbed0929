/*
 * Collects three identity images, uploads each one to cloud storage as soon as it is picked, and
 * then submits the three resulting URLs for verification. Tapping a slot records its index in
 * selectedIndex. Once permissions are granted, a cropping photo picker opens. The picked path is
 * held in pendingImagePath while the upload presenter fetches a token, which arrives through
 * showText and starts the upload into that slot. Each successful upload fills the slot's URL field
 * and thumbnail. The confirm button submits only when all three URLs are set, and showLoading then
 * opens the status screen and closes this one.
 */
package com.lannevo.gamecommunity.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.util.UploadHelper;
import com.lannevo.gamecommunity.event.UserInfoChangedEvent;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.share.presenter.UploadImagePresenter;
import com.lannevo.gamecommunity.ui.share.presenter.ShareTextView;
import com.lannevo.gamecommunity.ui.share.presenter.impl.UploadImagePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.RealNameAuthPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.VerifyPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.VerifyView;
import com.lannevo.gamecommunity.utils.AppInfoUtils;
import com.lannevo.gamecommunity.utils.file.FileUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.LogUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class VerifyActivity extends BaseActivity implements ShareTextView,VerifyView {



    @BindView(R.id.ivImageFirst)
    ImageView ivImageFirst;
    @BindView(R.id.ivImageSecond)
    ImageView ivImageSecond;
    @BindView(R.id.ivImageThird)
    ImageView ivImageThird;


    private UploadImagePresenter uploadPresenter;
    private RealNameAuthPresenter verifyPresenter;

    // image slot being picked: 0 first, 1 second, 2 third
    private int selectedIndex=0;
    /**
     * Path of the last picked file, held from the picker result until the token arrives in
     * showText; each new pick overwrites it.
     */
    private String pendingImagePath;


    /**
     * Remote URLs of the uploaded images, null until that slot's upload succeeds; the confirm
     * button checks them in this order.
     */
    private String firstImageUrl;
    private String secondImageUrl;
    private String thirdImageUrl;
    @Override
    protected String getTitleText() {
        return getString(R.string.verify_identity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    public void initViews() {
        // Created once here and used later by onClick, onActivityResult and showText.
        uploadPresenter=new UploadImagePresenterImpl(this,this);
        verifyPresenter=new VerifyPresenterImpl(this,this);
    }
    @OnClick({R.id.clFirst,R.id.ivImageFirst,R.id.clSecond,R.id.ivImageThird,
            R.id.clThird,R.id.ivImageSecond,R.id.btnConform})
    public void onClick(View view) {
        // Each slot has two tap targets, its container and its image, and both set the same index;
        // that index is read again only when the upload token arrives.
        switch (view.getId()){
            case R.id.clFirst:
            case R.id.ivImageFirst:
                selectedIndex=0;
                openImagePicker();
                break;
            case R.id.clSecond:
            case R.id.ivImageSecond:
                selectedIndex=1;
                openImagePicker();
                break;
            case R.id.clThird:
            case R.id.ivImageThird:
                selectedIndex=2;
                openImagePicker();
                break;
            case R.id.btnConform:
                // The checks run front to back, so only the first missing image is reported and
                // shaken, and submission happens only when all three URLs are non-empty.
                if(TextUtils.isEmpty(firstImageUrl)){
                    ToastUtils.showShort("请上传身份证正面！");
                    ivImageFirst.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
                }else if(TextUtils.isEmpty(secondImageUrl)){
                    ToastUtils.showShort("请上传身份证反面！");
                    ivImageSecond.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
                }else if(TextUtils.isEmpty(thirdImageUrl)){
                    ToastUtils.showShort("请上传手持身份证+链游玩家！");
                    ivImageThird.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
                }else{
                    // startSplash and showLoading both dismiss this dialog.
                    showDefaultLoadingDialog();
                    verifyPresenter.submitAuth(firstImageUrl,secondImageUrl,thirdImageUrl);
                }
                break;
        }
    }
    private void openImagePicker() {
        // The picker opens only from the granted callback; 1 is the request code for this
        // permission request.
        requestPermissionsWithCallback(new PermissionGrantedCallback() {
            @Override
            public void onPermissionGranted() {
                MediaOptions mediaOptions = new MediaOptions.Builder()
                        .selectPhoto()
                        .setIsCropped(true)
                        .build();
                // Request code 80 must match the check in onActivityResult, or the picked image is
                // never handled.
                MediaPickerActivity.open(VerifyActivity.this, 80, mediaOptions);
            }
        }, 1, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 80) {
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null) {
                for (MediaItem mediaItem : mediaItems) {
                    Uri mediaUri = null;
                    // Prefers the cropped Uri and falls back to the original. Items with neither are skipped.
                    if (mediaItem.getUriCropped() != null) {
                        mediaUri = mediaItem.getUriCropped();
                    } else if (mediaItem.getUriOrigin() != null) {
                        mediaUri = mediaItem.getUriOrigin();
                    }
                    if (mediaUri != null) {
                        String filePath = FileUtils.getPath(this, mediaUri);
                        if (!TextUtils.isEmpty(filePath)) {
                            long length = FileUtils.getFileSize(new File(filePath));
                            // The limit is 4 * 1024 * 1024 = 4,194,304 bytes; a file of exactly
                            // that size is uploaded, while one byte more gets a toast and no
                            // upload.
                            if (length > 4 * 1024 * 1024) {
                                ToastUtils.showShort("请上传小于4M的文件！");
                            } else {
                                showLoadingDialogWithMessage(getString(R.string.uploading));
                                // Stored before the token is requested, because showText reads it
                                // when the token comes back.
                                pendingImagePath=filePath;
                                uploadPresenter.uploadImages();
                            }
                        }
                    }
                }
            }
        }
    }

    private void uploadFile(String filePath,String token,final int  index) {
        UploadManager uploadManager = UploadHelper.newUploadManager();

        // The key joins the current time in milliseconds with the string from
        // AppInfoUtils.generateUuid, and the public URL below is built from this same key.
        final String fileKey=System.currentTimeMillis()+ AppInfoUtils.generateUuid();
        uploadManager.put(filePath, fileKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                // Dismissed before any check, so the dialog closes on success, on failure and
                // after the activity has gone away.
                dismissLoadingDialog();
                if (responseInfo.isOK()) {
                    // Once the activity is finishing or destroyed, the result is dropped and no
                    // field or view is touched.
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    String imageUrl="http://media.example/"+fileKey;
                    // index was fixed when the token arrived, so the URL lands in the slot chosen
                    // at that moment even if selectedIndex has changed since; any other value
                    // stores nothing.
                    switch(index){
                        case 0:
                            firstImageUrl=imageUrl;
                            GlideUtils.loadWithPlaceholder(ivImageFirst, imageUrl, R.drawable.place_holder_default_post);

                            break;
                        case 1:
                            secondImageUrl=imageUrl;
                            GlideUtils.loadWithPlaceholder(ivImageSecond, imageUrl, R.drawable.place_holder_default_post);
                            break;
                        case 2:
                            thirdImageUrl=imageUrl;
                            GlideUtils.loadWithPlaceholder(ivImageThird, imageUrl, R.drawable.place_holder_default_post);
                            break;

                    }
                } else {
                    // On failure the slot's URL keeps its previous value, so an earlier successful
                    // upload still counts for submission.
                    ToastUtils.showShort("上传失败，请重试！");
                    LogUtils.logErrorWithPackageTag("文件：" + key + " 上传失败，err=" + responseInfo.error);
                }

            }
        }, null);
    }
    // receives the upload token for the pending image
    @Override
    public void showText(String text) {
        // Reads selectedIndex now, which fixes the target slot for this upload.
        uploadFile(pendingImagePath,text,selectedIndex);
    }
    @Override
    public void startSplash() {
        // Only closes the dialog; the three URLs are kept, so the user can press confirm again.
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        dismissLoadingDialog();
        // Tells RxBus subscribers that user info changed, then opens VerifyStatusActivity with 2
        // and finishes so that back does not return here.
        RxBus.getInstance().post(new UserInfoChangedEvent());
        ActivityNavigator.startActivity(this,VerifyStatusActivity.class,2);
        finish();
    }
}
