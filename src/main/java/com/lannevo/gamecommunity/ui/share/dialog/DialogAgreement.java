/*
 * Dialog that shows agreement text, turns a span starting at a 《 mark into an orange,
 * underline-free link that opens the privacy page in WebViewActivity, and reports the user's
 * choice. The host registers an AgreementListener through setListener. Either button calls
 * onAccept or onDecline on that listener when one is set, then dismisses the dialog.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogAgreement extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;

    /**
     * Optional receiver of the user's choice; when it is null the buttons only dismiss.
     */
    private AgreementListener listener;

    public static DialogAgreement newInstance() {
        return new DialogAgreement();
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick; without it
        // the link would be drawn but would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        Pattern pattern = Pattern.compile("《");
        Matcher match = pattern.matcher(tvContent.getText().toString());
        while (match.find()) {
            SpannableString ss = new SpannableString(tvContent.getText().toString());
            // Colors nine characters beginning at the 《. For a 《 at index 12 the span covers
            // indices 12 through 20. If fewer characters follow the mark, setSpan throws
            // IndexOutOfBoundsException.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB11B")), match.start(), match.start() + 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The same nine-character range becomes clickable and opens ApiUrls.privacyUrl in
            // WebViewActivity.
            ss.setSpan(new ClickableSpan(){
                @Override
                public void onClick(View widget){
                    ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, ApiUrls.privacyUrl);
                }
                //修改样式
                @Override
                public void updateDrawState(TextPaint ds){
                    // super applies the paint's link color and turns the underline on; the
                    // underline is then switched off, so only the orange span color marks the
                    // link.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//去除下划线
                } }, match.start(), match.start() + 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvContent.setText(ss);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    /**
     * Both buttons share this handler. The matching listener callback fires first, then the dialog
     * dismisses whichever button was pressed.
     */
    @OnClick({R.id.btnDecline, R.id.btnAccept})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAccept: {
                if (listener != null) {
                    listener.onAccept();
                }
                break;
            }
            case R.id.btnDecline: {
                if (listener != null) {
                    listener.onDecline();
                }
                break;
            }
        }
        dismiss();
    }

    /**
     * Implemented by the host to learn the user's choice; each button press calls exactly one of
     * these methods.
     */
    public interface AgreementListener {

        void onDecline();

        void onAccept();
    }
}
