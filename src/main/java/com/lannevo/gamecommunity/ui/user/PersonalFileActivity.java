/*
 * Shows and edits the signed-in user's profile. On setup it fills each row from values stored in
 * AppSettings, creates three presenters with this activity passed for both constructor arguments,
 * and subscribes to bus events until destruction. Nickname edits go through EditorActivity and
 * come back in onActivityResult, while gender choices go straight to the profile presenter. An
 * avatar flows from the picker to onActivityResult, which stores avatarPath and asks for a token,
 * then to showText, which receives the token, and on to uploadImage, ending in a profile update
 * with the new URL. WeChat binding sends an auth request, gets the code through a WxLoginEvent,
 * binds it, and hideLoading saves that code as the stored openid.
 */
package com.lannevo.gamecommunity.ui.user;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.utils.file.FileUtils;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.util.UploadHelper;
import com.lannevo.gamecommunity.event.UserInfoChangedEvent;
import com.lannevo.gamecommunity.event.WxLoginEvent;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.BaseSwipeBackActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.presenter.ShareTextView;
import com.lannevo.gamecommunity.ui.share.presenter.UploadImagePresenter;
import com.lannevo.gamecommunity.ui.share.presenter.impl.UploadImagePresenterImpl;
import com.lannevo.gamecommunity.ui.user.dialog.WheelSinglePickerDialog;
import com.lannevo.gamecommunity.ui.user.presenter.BindWxPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.ChangePasswordPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.BindWxPresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.impl.UpdateUserInfoPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.ShareStatusView;
import com.lannevo.gamecommunity.ui.user.view.UserInfoView;
import com.lannevo.gamecommunity.utils.AppInfoUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.LogUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

//个人资料
public class PersonalFileActivity extends BaseSwipeBackActivity implements ShareTextView,ShareStatusView, UserInfoView {
    /**
     * Row labels filled once in initViews from AppSettings; the nickname, gender, bind and verify
     * labels are rewritten later by their own edit flows.
     */
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvBind)
    TextView tvBind;
    @BindView(R.id.tvVerify)
    TextView tvVerify;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    /**
     * Spacer handed to ViewUtils.setStatusBarHeight in initViews, ahead of the status bar calls.
     */
    @BindView(R.id.space)
    View space;

    /**
     * uploadImages() is called after an avatar is picked; the token used for the actual upload
     * arrives later through showText.
     */
    private UploadImagePresenter uploadImagePresenter;
    /**
     * Declared as ChangePasswordPresenter but built as UpdateUserInfoPresenterImpl; updateProfile
     * takes the avatar URL first and the gender code third, with empty strings for the parts left
     * unchanged.
     */
    private ChangePasswordPresenter userInfoPresenter;
    private BindWxPresenter bindWxPresenter;
    /**
     * Code from the last successful WxLoginEvent, kept so hideLoading can save it as the user's
     * openid once binding succeeds.
     */
    private String wxCode;

    @Override
    public void initViews() {
        ViewUtils.setStatusBarHeight(space);
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyStatusBar(this, 0);

        // Each row reads AppSettings once here; the phone row passes through maskPhoneNumber
        // before it is shown.
        GlideUtils.loadWithPlaceholder(ivAvatar,AppSettings.getInstance().getUserAccount(),R.drawable.default_avatar);
        tvNick.setText(AppSettings.getInstance().getUserAvatar());
        tvSex.setText(AppSettings.getInstance().getUserGender());
        tvPhone.setText(StringUtils.maskPhoneNumber(AppSettings.getInstance().getUserName()));
        tvBind.setText(AppSettings.getInstance().getBoundStatusText());
        tvVerify.setText(AppSettings.getInstance().getAuthStatusText());

        // This activity implements ShareTextView, ShareStatusView and UserInfoView, whose
        // callbacks further down handle the outcomes of these presenters.
        userInfoPresenter = new UpdateUserInfoPresenterImpl(this,this);
        uploadImagePresenter = new UploadImagePresenterImpl(this,this);
        bindWxPresenter = new BindWxPresenterImpl(this,this);

        // Both subscriptions are disposed at ON_DESTROY by AutoDispose; a UserInfoChangedEvent
        // refreshes only the verification row, and the other rows are not read again.
        observeUserUpdateEvent();
        RxBus.getInstance().toObservable(UserInfoChangedEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<UserInfoChangedEvent>() {
                    @Override
                    public void accept(UserInfoChangedEvent userInfoChangedEvent) throws Exception {
                        tvVerify.setText(AppSettings.getInstance().getAuthStatusText());
                    }
                });
    }

    /**
     * Handles the WeChat auth result. The dialog is dismissed first in both cases; a success
     * stores the code and starts the bind behind a new dialog, while a failure only shows a toast.
     */
    private void observeUserUpdateEvent() {
        RxBus.getInstance().toObservable(WxLoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<WxLoginEvent>() {
                    @Override
                    public void accept(WxLoginEvent wxLoginEvent) throws Exception {
                        dismissLoadingDialog();
                        if (wxLoginEvent.success){
                            showDefaultLoadingDialog();
                            // wxCode must be set before binding because hideLoading reads it to
                            // save the openid.
                            wxCode = wxLoginEvent.code;
                            bindWxPresenter.bindWechat(wxCode);
                        }else {
                            ToastUtils.showShort(getString(R.string.wx_login_error_tips));
                        }
                    }
                });

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.personal_file);
    }

    /**
     * One handler for all six clickable views; the generated binding routes each click here
     * through a debouncing listener.
     */
    @OnClick({R.id.rlNick, R.id.rlHead, R.id.rlGender, R.id.rlBind, R.id.ivAvatar,R.id.rlVerify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlNick://昵称
                // Request code 1; in onActivityResult any result with RESULT_OK and a request code
                // other than 80 is read as the new nickname.
                Intent intent = new Intent(this,EditorActivity.class);
                intent.putExtra("common_intent_data",tvNick.getText().toString());
                startActivityForResult(intent,1);
                break;
            case R.id.rlHead://头像
                pickAvatar();
                break;
            case R.id.rlGender://性别
                showGenderDialog();
                break;
            case R.id.rlBind://绑定微信
                // When the stored status text equals the "bound" string, the account is treated as
                // already bound and no request is sent.
                if (getString(R.string.bound).equals(AppSettings.getInstance().getBoundStatusText()))
                    return;
                IWXAPI wxapi = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",true);
                wxapi.registerApp("YOUR_WX_APP_ID");
                // Auth request for the user-info scope; its outcome is handled when a WxLoginEvent
                // arrives on the bus.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_login";
                // A false return means the request was not sent, so the user is told WeChat could
                // not be opened and any dialog is closed.
                if (!wxapi.sendReq(req)){
                    ToastUtils.showShort("无法调起微信，请确认是否安装了微信");
                    dismissLoadingDialog();
                };
                break;
            case R.id.rlVerify://实名认证
                // Auth status 0 opens the verification form; any other value opens the status
                // page.
                if (AppSettings.getInstance().getAuthStatus() == 0){
                    ActivityNavigator.startActivity(this,VerifyActivity.class);
                }else {
                    ActivityNavigator.startActivity(this,VerifyStatusActivity.class);
                }
                break;
            case R.id.ivAvatar:
                // Preview opens only when a stored avatar value exists; the avatar view's visible
                // on-screen rect travels with the image.
                if(!TextUtils.isEmpty(AppSettings.getInstance().getUserAccount())){
                    TopicImage topicImage = new TopicImage();
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    topicImage.setRect(rect);
                    topicImage.setImg(AppSettings.getInstance().getUserAccount());
                    com.previewlibrary.GPreviewBuilder.from(this)
                            .setSingleData(topicImage)
                            .setCurrentIndex(0)
                            .start();
                }
                break;
        }
    }

    /**
     * Two-item picker. On confirm the label changes at once and the presenter gets "1" when the
     * label equals the male string and "2" for anything else, with avatar and nickname left empty;
     * picking female sends updateProfile("", "", "2").
     */
    private void showGenderDialog() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.male));
        list.add(getString(R.string.female));
        WheelSinglePickerDialog dialog = new WheelSinglePickerDialog(this, getString(R.string.profile_gender_title), list);
        dialog.setOnConfirmListener(new WheelSinglePickerDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String selectedItem) {
                tvSex.setText(selectedItem);
                showDefaultLoadingDialog();
                userInfoPresenter.updateProfile("", "", getString(R.string.male).equals(tvSex.getText().toString()) ? "1" : "2");
            }
        });
        dialog.show();
    }

    /**
     * Requests storage and camera permissions under request code 1 and opens the picker only from
     * the granted callback; the picker selects a cropped photo with a fixed aspect ratio and
     * returns under request code 80.
     */
    private void pickAvatar() {
        requestPermissionsWithCallback(new BaseActivity.PermissionGrantedCallback() {
            @Override
            public void onPermissionGranted() {
                vn.tungdx.mediapicker.MediaOptions config = new vn.tungdx.mediapicker.MediaOptions.Builder()
                        .selectPhoto()
                        .setFixAspectRatio(true)
                        .setIsCropped(true)
                        .build();
                MediaPickerActivity.open(PersonalFileActivity.this, 80, config);
            }
        }, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Request code 80 is handled without checking resultCode; getMediaItemSelected decides whether
     * anything was chosen, and a null list means nothing is uploaded. Any other request code acts
     * only on RESULT_OK, reading the nickname extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 80) {
            List<vn.tungdx.mediapicker.MediaItem> medias = MediaPickerActivity.getMediaItemSelected(data);
            if (medias != null) {
                // Each item with a usable URI overwrites avatarPath and starts a token request;
                // the path has to be stored before uploadImages because showText reads it when the
                // token arrives.
                for (vn.tungdx.mediapicker.MediaItem type : medias) {
                    Uri track = null;
                    // prefer the cropped image, fall back to the original
                    if (type.getUriCropped() != null) {
                        track = type.getUriCropped();
                    } else {
                        track = type.getUriOrigin();
                    }
                    if (track != null) {
                        String path = FileUtils.getPath(this, track);
                        showLoadingDialogWithMessage(getString(R.string.uploading));
                        avatarPath = path;
                        uploadImagePresenter.uploadImages();
                    }
                }
            }
        }else if(resultCode == RESULT_OK){
            if (data != null)
                tvNick.setText(data.getStringExtra("common_intent_data"));
        }
    }

    /**
     * Local path of the picked avatar, written in onActivityResult and read by showText.
     */
    private String avatarPath;

    /**
     * Uploads the file under a key built from the millisecond clock plus a generated id, so each
     * upload gets a new key instead of reusing a fixed name. The loading dialog is dismissed on
     * either outcome; on success the image is shown and its URL is saved through the profile
     * presenter.
     */
    private void uploadImage(String filePath, String token) {
        UploadManager uploadManager = UploadHelper.newUploadManager();
        final String fileName = System.currentTimeMillis() + AppInfoUtils.generateUuid();
        uploadManager.put(filePath, fileName, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        dismissLoadingDialog();
                        if (info.isOK()) {
                            // The public URL is a fixed base plus the same key passed to put, so
                            // it points at the file just uploaded.
                            String avatarUrl = "http://cdn.example/" + fileName;
                            GlideUtils.loadWithPlaceholder(ivAvatar,avatarUrl,R.drawable.default_avatar);
                            // Avatar-only update; the nickname and gender arguments stay empty.
                            userInfoPresenter.updateProfile(avatarUrl, "", "");
                        } else {
                            ToastUtils.showShort("上传失败，请重试！");
                            LogUtils.logErrorWithPackageTag("文件：" + key + " 上传失败，err=" + info.error);
                        }
                    }
                }, // 设置上传的逻辑
                new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // percent is a fraction, and multiplying by 100 then truncating logs 0.456
                        // as 45.
                        LogUtils.logErrorWithPackageTag("文件：" + key + " 上传进度=" + (int) (percent * 100));
                    }
                }, null));
    }

    /**
     * Profile-update callback: it closes the dialog and posts UserInfoChangedEvent, so subscribers
     * such as this screen's verify row refresh, then shows the success toast.
     */
    @Override
    public void showLoading() {
        dismissLoadingDialog();
        RxBus.getInstance().post(new UserInfoChangedEvent());
        ToastUtils.showShort(getString(R.string.editor_success));
    }

    /**
     * Only closes the loading dialog; no row is changed or reverted.
     */
    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }

    /**
     * Receives the upload token and starts the upload with the avatarPath stored in
     * onActivityResult.
     */
    @Override
    public void showText(String qiNiuToken) {
        uploadImage(avatarPath, qiNiuToken);
    }

    /**
     * Bind callback: the saved user's openid becomes wxCode, the user is written back, and the
     * bind row is read again from AppSettings.
     */
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        UserInfo info = AppSettings.getInstance().getUser();
        info.setOpenid(wxCode);
        ToastUtils.showShort("绑定成功");
        AppSettings.getInstance().saveUser(info);
        tvBind.setText(AppSettings.getInstance().getBoundStatusText());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_file;
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }
}
