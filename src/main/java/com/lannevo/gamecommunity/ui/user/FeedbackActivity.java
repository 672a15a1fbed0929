/*
 * The user types feedback and taps submit. The presenter, given this activity as both context and
 * view, sends the text while a loading dialog is up. Its answer comes back through the SuccessView
 * callbacks: showLoading ends the flow with a toast and finish, and startSplash only removes the
 * dialog.
 */
package com.lannevo.gamecommunity.ui.user;

import android.view.View;
import android.widget.EditText;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.user.presenter.FeedbackPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.FeedbackPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.SuccessView;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

/**
 * 意见反馈: one text box whose content is sent through FeedbackPresenterImpl; the screen closes
 * once the server accepts it.
 */
public class FeedbackActivity extends BaseActivity implements SuccessView {

    private EditText etContent;
    private FeedbackPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.user_feedback);
    }

    @Override
    public void initViews() {
        presenter = new FeedbackPresenterImpl(this, this);
        etContent = findViewById(R.id.etContent);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request starts. Both callbacks below dismiss it,
                // so it stays up until the presenter answers one way or the other.
                showDefaultLoadingDialog();
                presenter.submitFeedback(etContent.getText().toString());
            }
        });
    }

    @Override
    public void showLoading() {
        dismissLoadingDialog();
        ToastUtils.showShort(getString(R.string.user_feedback_success));
        finish();
    }

    /**
     * The screen and the typed text stay as they are, so the user can tap submit again.
     */
    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }
}
