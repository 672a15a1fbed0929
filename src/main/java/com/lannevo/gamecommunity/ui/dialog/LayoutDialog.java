/*
 * Abstract frame for dialogs that share one chrome layout with close, back, title image and
 * loading views, into which each subclass inflates its own content layout. The layout choice and
 * the width ratio applied in onStart both follow the current orientation. Clicks on close and back
 * are handled here, and any other view using this listener goes to onOtherClick. Subclasses decide
 * through isLoadingShown and isWidthAdjusted whether the loading view starts visible and whether
 * the content is resized.
 */
package com.lannevo.gamecommunity.ui.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.http.ShareContent;
import com.lannevo.gamecommunity.ui.base.WebGameActivity;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.LogUtils;

public abstract class LayoutDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These are fractions of the screen width given to the content view. getWidthRatio reads the
     * portrait and landscape values, while defaultWidthRatio is only returned by
     * getDefaultWidthRatio.
     */
    protected float widthRatioPortrait = 0.95f;
    protected float widthRatioLandscape = 0.85f;
    protected float defaultWidthRatio = 0.7f;
    protected ImageView closeButton;
    protected ImageView backButton;
    protected ImageView titleImage;
    protected View loadingView;
    protected View containerView;
    protected View contentView;

    @Override
    public int getLayoutId() {
        // The orientation is read on each call, so every inflation uses the orientation current at
        // that moment.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            return R.layout.dialog_base_layout;
        } else {
            return R.layout.dialog_base_layout_land;

        }
    }


    public ShareContent getWebGame() {

        if (getActivity() instanceof WebGameActivity) {
            return (WebGameActivity) getActivity();


        }
        return null;


    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No title feature is requested here; onCreateView requests it on the dialog before
        // inflating.
        return new Dialog(getActivity(), R.style.DialogScaleInFadeOut);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logErrorWithPackageTag("---onCreateView---");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not cancel this dialog.
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(getLayoutId(), container, false);

        // The content layout is attached under the view with id content. Both frame layouts must
        // therefore contain that id, plus ivClose, ivBack and loading, which are used below
        // without null checks.
        inflater.inflate(getContentLayoutId(), (ViewGroup) rootView.findViewById(R.id.content), true);
        closeButton = rootView.findViewById(R.id.ivClose);
        loadingView = rootView.findViewById(R.id.loading);
        closeButton.setOnClickListener(this);
        backButton = rootView.findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        titleImage = rootView.findViewById(R.id.ivWalletTitle);
        containerView = rootView.findViewById(R.id.container);
        // The root's first child is the view resized in onStart().
        contentView = ((ViewGroup) rootView).getChildAt(0);

        if (isLoadingShown()) {
            loadingView.setVisibility(View.VISIBLE);

        } else {
            loadingView.setVisibility(View.GONE);

        }

        return rootView;


    }


    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Example: portrait on a 1080-pixel-wide screen gives 1080 × 0.95 = 1026.0, so the width
        // is 1026. Landscape on a 1920-pixel-wide screen gives 1920 × 0.85 = 1632. The int cast
        // drops any fraction.
        if (isWidthAdjusted()) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = (int) (DisplayUtils.getScreenWidth(getActivity()) * getWidthRatio());
                contentView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = (int) (DisplayUtils.getScreenWidth(getActivity()) * getWidthRatio());
                contentView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            // A close tap runs dismiss() after 100 ms, not at once.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 100);


        } else if (v.getId() == R.id.ivBack) {
            onBackClicked();
        } else {
            onOtherClick(v);
        }
    }

    /**
     * These are empty hooks that subclasses override to react to the back button or to other views
     * registered with this listener.
     */
    protected void onBackClicked() {

    }

    protected void onOtherClick(View view) {


    }

    protected void hideLoadingView() {
        // This assumes onCreateView has already run, because loadingView is assigned only there.
        loadingView.setVisibility(View.GONE);

    }

    protected void setTitleImage(int res) {

        // These helpers do nothing when the view was not found or has not yet been created.
        if (titleImage != null) {
            titleImage.setImageResource(res);

        }
    }

    protected void hideCloseButton() {


        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);

        }
    }

    protected void showBackButton() {


        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);

        }
    }

    protected void hideBackButton() {


        if (backButton != null) {
            backButton.setVisibility(View.GONE);

        }
    }

    /**
     * The value is chosen by orientation each time it is called, so onStart picks the ratio for
     * the orientation in effect when the dialog starts.
     */
    protected float getWidthRatio() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return widthRatioPortrait;
        } else {
            return widthRatioLandscape;
        }
    }

    protected float getDefaultWidthRatio() {
        return defaultWidthRatio;
    }

    public abstract boolean isWidthAdjusted();

    public abstract boolean isLoadingShown();

    public abstract int getContentLayoutId();


}
