package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.ShareEvent;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that celebrates a medal: it plays a looping Lottie badge animation and shows the name,
 * description and image of the first MedalInfo passed to newInstance. The medal list travels
 * through the fragment arguments under common_intent_data, and initViews reads it back into items.
 * Pressing the submit button posts a ShareEvent on RxBus that carries the same list, with a code
 * chosen from ShareConfig.shareType, and then closes the dialog.
 */
public class DialogBadgeMine extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivBadge)
    ImageView ivBadge;
    @BindView(R.id.lottie)
    LottieAnimationView lottieAnimationView;

    /**
     * Medal list read from the arguments in initViews. Only the first entry is displayed, but the
     * whole list is forwarded in the ShareEvent.
     */
    List<MedalInfo> items;

    public static DialogBadgeMine newInstance(List<MedalInfo> items) {
        DialogBadgeMine dialog = new DialogBadgeMine();
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putParcelableArrayList("common_intent_data", (ArrayList<? extends Parcelable>) items);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框样式
        setStyle(0, R.style.DialogScaleInFadeOut);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the Dialog directly with the scale-in theme and the title feature removed, so the
        // layout has the window to itself.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void initViews() {
        // A speed of 0.25 plays the animation at a quarter of its normal rate, and a repeat count
        // of -1 is Lottie's infinite repeat.
        lottieAnimationView.setSpeed(0.25F);
        lottieAnimationView.setRepeatCount(-1);
        // The composition loads asynchronously from assets. Playback starts only in the callback
        // and is skipped when loading yields null.
        LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/badge.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (composition != null) {
                    lottieAnimationView.setComposition(composition);
                    lottieAnimationView.playAnimation();
                }
            }
        });
        getDialog().setCanceledOnTouchOutside(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            items = bundle.getParcelableArrayList("common_intent_data");
        }
        // With a null or empty list the views keep their layout defaults, and submit still posts
        // the null or empty items.
        if (items != null && items.size() > 0) {
            tvTitle.setText(items.get(0).getMedalName());
            tvContent.setText(items.get(0).getDescription());
            GlideUtils.loadUrl(ivBadge, items.get(0).getMedalImg());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 窗口居中，宽度铺满
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // setLayout runs after setAttributes and fixes the height at 500dp converted to pixels,
        // while the width keeps matching the parent.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxSystem(500.0F));
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Code 4 is posted when shareType is 0, and code 3 for any other value;
                // subscribers to ShareEvent act on the code.
                if (ShareConfig.shareType == 0) {
                    RxBus.getInstance().post(new ShareEvent(4, items));
                } else {
                    RxBus.getInstance().post(new ShareEvent(3, items));
                }
                dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mine_badge;
    }
}
