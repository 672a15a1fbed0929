/*
 * Shows a centered tip dialog whose texts, badge and button label depend on a type that one of two
 * factories stores in the arguments and initViews reads back. On confirm, type 2 opens the system
 * notification settings for this app. Otherwise a share poster type of 6 or 7 posts a RefreshEvent
 * with that code, and a level above zero also finishes the host activity. onStart widens the
 * window once the dialog exists.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.RefreshEvent;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.utils.rx.RxBus;

/**
 * 设置推送或分享的提示框
 */
public class DialogSettingTip extends BaseDialogFragment{

    /**
     * Assigned by DialogSettingTip_ViewBinding, which throws if the layout lacks any of these ids.
     */
    @BindView(R.id.tvTitle)TextView tvTitle;
    @BindView(R.id.tvContent)TextView tvContent;
    @BindView(R.id.ivBadge)ImageView ivBadge;
    @BindView(R.id.btnSubmit)Button btnSubmit;

    /**
     * 1 picks the share strings and badge, and 2 picks the push ones and the settings action. It
     * stays 0 without arguments, which leaves the layout's own texts in place.
     */
    private int shareType;
    /**
     * Only compared with zero, and it defaults to 0 when the key is missing.
     */
    private int level;

    //点击确定后发送的刷新事件类型（6 或 7）
    private int sharePosterType;

    /**
     * No share_type key is stored, so sharePosterType reads back as -1. Confirm then acts only for
     * type 2; for any other type it neither posts nor dismisses.
     */
    public static DialogSettingTip newInstance(int level, int type){
        DialogSettingTip dialogSettingTip = new DialogSettingTip();
        Bundle args = new Bundle();
        args.putInt("common_intent_data",type);
        args.putInt("level",level);
        dialogSettingTip.setArguments(args);

        return dialogSettingTip;
    }

    /**
     * Pass 6 or 7 as sharePosterType for confirm to post a RefreshEvent with that code.
     */
    public static DialogSettingTip newInstanceWithShare(int level, int type, int sharePosterType){
        DialogSettingTip dialogSettingTip = new DialogSettingTip();
        Bundle args = new Bundle();
        args.putInt("common_intent_data",type);
        args.putInt("level",level);
        args.putInt("share_type", sharePosterType);
        dialogSettingTip.setArguments(args);

        return dialogSettingTip;
    }

    //创建时设置对话框样式
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and the theme matches the one given to the
        // Dialog in onCreateDialog.
        setStyle(0, R.style.DialogScaleInFadeOut);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so the title bar is removed
        // here, on the fresh Dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_setting_tip;
    }

    @Override
    public void initViews() {
        getDialog().setCanceledOnTouchOutside(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            level = bundle.getInt("level", 0);
            shareType = bundle.getInt("common_intent_data");
            // -1 stands for an absent key and matches neither 6 nor 7 in onClick.
            sharePosterType = bundle.getInt("share_type", -1);
        }
        switch (shareType) {
            case 1:
                tvTitle.setText(getString(R.string.dialog_setting_share_title));
                tvContent.setText(getString(R.string.dialog_setting_share_content));
                ivBadge.setImageResource(R.drawable.bg_share_tip);
                btnSubmit.setText(getString(R.string.dialog_setting_share_button));
                break;
            case 2:
                tvTitle.setText(getString(R.string.dialog_setting_push_title));
                tvContent.setText(getString(R.string.dialog_setting_push_content));
                ivBadge.setImageResource(R.drawable.bg_push_tip);
                btnSubmit.setText(getString(R.string.dialog_setting_push_button));
                break;
        }
    }

    //对话框显示时调整窗口位置和大小
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // setLayout also sets the height to wrap the content; the full width was already applied
        // through the attributes.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.btnSubmit,R.id.ivClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The extras that name the app differ by SDK level: EXTRA_APP_PACKAGE from Android
                // O, app_package and app_uid from Lollipop, and below that the app details page
                // addressed by a package URI.
                if (shareType == 2) {
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getContext().getPackageName());
                        intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
                    } else {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                    }
                    // NEW_TASK lets the settings screen start in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dismiss();
                } else if (sharePosterType == 6) {
                    dismiss();
                    RxBus.getInstance().post(new RefreshEvent(6));
                    if (level > 0) {
                        getActivity().finish();
                    }

                } else if (sharePosterType == 7) {
                    dismiss();
                    RxBus.getInstance().post(new RefreshEvent(7));
                    if (level > 0) {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }
}
