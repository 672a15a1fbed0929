/*
 * Shows a short message with an optional bold line, a confirm image and a cancel view, sized in
 * code. newInstance packs status, text and optional bold text into the arguments; initViews reads
 * them back, sets the container size and lets status choose the title image and whether cancel
 * shows. onStart then sets contentView's width from getWidthRatio. Tapping either the confirm
 * image or the cancel view dismisses the dialog.
 */
package com.lannevo.gamecommunity.ui.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.sampletap.SampleTapImageView;
import com.lannevo.gamecommunity.utils.DisplayUtils;

public class NoticeDialog extends LayoutDialog {
    /**
     * Read from the arguments; 0, 1 and 2 each choose a title image in initViews, and any other
     * value sets none.
     */
    private int status;
    private String text;
    private String boldText;
    private SampleTapImageView copyImage;
    private View cancelView;

    /**
     * Without bold text the bold line stays hidden.
     */
    public static NoticeDialog newInstance(int status, String text) {
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("text", text);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static NoticeDialog newInstance(int status, String text, String boldText) {
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("text", text);
        bundle.putString("bold", boldText);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViews() {
        hideCloseButton();
        hideBackButton();
        if (getArguments() != null) {
            status = getArguments().getInt("status");
            text = getArguments().getString("text");
            // The two-argument factory stores no bold key, so this reads null, which the isEmpty
            // check below treats as no bold line.
            boldText = getArguments().getString("bold");
        }
        // Both orientations start at 180 dp tall, and landscape also fixes the width at 320 dp.
        // containerView is sized here; contentView is sized in onStart().
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = containerView.getLayoutParams();
            params.height = DisplayUtils.dpToPxSystem(180.0F);
            containerView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = containerView.getLayoutParams();
            params.width = DisplayUtils.dpToPxSystem(320.0F);
            params.height = DisplayUtils.dpToPxSystem(180.0F);
            containerView.setLayoutParams(params);
        }
        TextView tvBold = findView(R.id.tvBold);
        // A bold line raises the height to 220 dp in either orientation, replacing the 180 dp set
        // above; the 320 dp landscape width is kept.
        if (TextUtils.isEmpty(boldText)) {
            tvBold.setVisibility(View.GONE);
        } else {
            tvBold.setText(boldText);
            tvBold.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = containerView.getLayoutParams();
            params.height = DisplayUtils.dpToPxSystem(220.0F);
            containerView.setLayoutParams(params);

        }
        TextView tvTitle = findView(R.id.tvTitle);
        tvTitle.setText(text);
        // Both views send clicks to this dialog, and onOtherClick dismisses for either id.
        cancelView = findView(R.id.cancel);
        cancelView.setOnClickListener(this);
        copyImage = findView(R.id.copy);
        copyImage.setOnClickListener(this);

        // Status 0 keeps the default confirm image and the cancel view; 1 and 2 both swap the
        // image and hide cancel, differing only in title image.
        switch (status) {
            case 0:
                setTitleImage(R.drawable.ic_lywj_text_success);
                break;
            case 1:
                setTitleImage(R.drawable.ic_lywj_text_copyed);
                copyImage.setImageResource(R.drawable.ic_lywj_text_kown);
                cancelView.setVisibility(View.GONE);
                break;
            case 2:
                setTitleImage(R.drawable.ic_lywj_text_success);
                copyImage.setImageResource(R.drawable.ic_lywj_text_kown);
                cancelView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart, so this width is set last: a 1080 px wide portrait screen
        // gives (int)(1080 × 0.85) = 918 px, and a 2340 px landscape screen (int)(2340 × 0.7) =
        // 1638 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.width = (int) (DisplayUtils.getScreenWidth(getActivity()) * getWidthRatio());
            contentView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.width = (int) (DisplayUtils.getScreenWidth(getActivity()) * getWidthRatio());
            contentView.setLayoutParams(params);
        }

    }

    @Override
    public void onOtherClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_notice;
    }

    @Override
    protected float getWidthRatio() {
        // Portrait uses 0.85 of the screen width and landscape 0.7; onStart() uses this value.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 0.85F;
        } else {
            return 0.7F;
        }

    }

    @Override
    public boolean isWidthAdjusted() {
        return false;
    }

    @Override
    public boolean isLoadingShown() {
        return false;
    }
}
