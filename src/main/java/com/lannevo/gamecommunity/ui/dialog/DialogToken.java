package com.lannevo.gamecommunity.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.RewardApiClient;
import com.lannevo.gamecommunity.retrofit.http.ApiResult;
import com.lannevo.gamecommunity.retrofit.http.NetSdkResultWithLifeCycle;
import com.lannevo.gamecommunity.retrofit.http.ShareContent;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.base.WebGameActivity;
import com.lannevo.gamecommunity.ui.dialog.task.TaskGroup;
import com.lannevo.gamecommunity.ui.share.anim.ZoomAnimator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that walks through a list of task details one at a time. Each button press claims the
 * current task. After the reward notice it moves to the next task; the last one ends with dismiss().
 */
public class DialogToken extends BaseDialogFragment {
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.tvContent)
    TextView tvContent;

    private int currentIndex;
    /**
     * Read from the "task" argument in initViews. It is never null or empty when showCurrentToken
     * runs, because initViews calls dismiss() and returns in those cases.
     */
    private List<TaskGroup.TaskDetail> tokens;

    /**
     * Starts with an empty message. showReward always sets the real message before it posts this
     * runnable.
     */
    private TipRunnable tipRunnable = new TipRunnable("");

    // Shows the reward notice, then moves on to the next task or closes the dialog.
    private class TipRunnable implements Runnable {
        private String message;

        TipRunnable(String message) {
            this.message = message;
        }

        public void setMessage(String message) {
            this.message = message;
        }


        @Override
        public void run() {
            // If getActivity() is null when the delayed post fires, nothing is shown and currentIndex does
            // not move.
            if (getActivity() != null) {
                NoticeDialog.newInstance(2,
                        "请至「示例应用」钱包内查看明细！",
                        message
                ).show(getActivity().getSupportFragmentManager(), GiftDetailDialog.class.getSimpleName());
                // Example: with 3 tokens, indexes 0 and 1 advance to the next task. At index 2,
                // dismiss() is called instead.
                if (currentIndex < (tokens.size() - 1)) {
                    currentIndex++;
                    showCurrentToken();
                } else {

                    dismiss();
                }


            }
        }
    }


    public static DialogToken newInstance(List<TaskGroup.TaskDetail> taskDetails) {

        Bundle args = new Bundle();
        // The caller's list must be an ArrayList of Parcelable task details. Any other List type
        // throws ClassCastException here.
        args.putParcelableArrayList("task", (ArrayList<? extends Parcelable>) taskDetails);
        DialogToken fragment = new DialogToken();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInScaleOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_token;
    }

    @Override
    public void initViews() {

        // With no arguments or an empty list there is nothing to show, so dismiss() is called before
        // tokens is used.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        tokens = getArguments().getParcelableArrayList("task");


        if (tokens == null || tokens.size() == 0) {
            dismiss();
            return;
        }
        showCurrentToken();




    }

    public ShareContent getWebGame() {
        if (getActivity() instanceof WebGameActivity) {
            return (WebGameActivity) getActivity();


        }
        return null;


    }

    private void requestToken(int taskid) {
        // Loading is dismissed in both callbacks. On failure a toast is shown, the button is
        // enabled again, and currentIndex stays the same.
        showDefaultLoadingDialog();
        RewardApiClient.getInstance()
                .receiveTask(getWebGame(), taskid)
                .subscribe(new NetSdkResultWithLifeCycle<ApiResult<String>>(DialogToken.this) {
                               @Override
                               public void onSuccess(ApiResult<String> result) {
                                   dismissLoadingDialog();

                                   showReward(result.getData());
                               }

                               @Override
                               public void onFailure(int code, String message) {
                                   dismissLoadingDialog();

                                   ToastUtils.showShort(TextUtils.isEmpty(message) ? "领取失败，请稍后再试！" : message);
                                   button.setEnabled(true);
                               }
                           }


                );
    }

    private void showReward(String message) {
        if (getContext() != null) {
            Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_lywj_money);
            // If the drawable is missing, nothing is animated or posted, so the flow does not
            // advance past this task.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                new ZoomAnimator((ViewGroup) rootView, 600, drawable, 1000)
                        .setScaleRange(0.6f, 1.2f)
                        .setSpeedRange(0.25f, 0.75f)
                        .oneShot(button, 500);

                if (tipRunnable == null) {
                    tipRunnable = new TipRunnable(message);
                } else {
                    tipRunnable.setMessage(message);
                }
                // The tip runs 1000 ms later. Every post reuses the same instance, so a repeated
                // post runs twice with the latest message.
                rootView.postDelayed(tipRunnable, 1000);
            }

        }
    }


    private void showCurrentToken() {
        // Re-enabled for each task because onClick disables it while the claim request is pending.
        button.setEnabled(true);
        TaskGroup.TaskDetail taskDetail = tokens.get(currentIndex);
        tvContent.setText(taskDetail.getName());

    }

    @OnClick({R.id.ivClose, R.id.button})
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        } else {
            button.setEnabled(false);
            requestToken(tokens.get(currentIndex).getTaskId());
        }



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tipRunnable != null) {
            // Removes a pending tip so it does not run once onDestroyView() has been called.
            rootView.removeCallbacks(tipRunnable);

        }

    }
}
