/*
 * Prefills etContent from the intent. On tvSave it raises the loading dialog and calls
 * updateProfile. The presenter's showLoading callback is treated as success and finishes the
 * screen with the result. startSplash only closes the dialog and leaves the screen open for
 * another try.
 */
package com.lannevo.gamecommunity.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.user.presenter.ChangePasswordPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.UpdateUserInfoPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.UserInfoView;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

/**
 * 修改昵称. Opened by PersonalFileActivity with the current nickname under "common_intent_data";
 * saves it through updateProfile (only the nickname argument filled) and returns the new nickname
 * under the same key with RESULT_OK.
 */
public class EditorActivity extends BaseActivity implements UserInfoView {

    private EditText etContent;
    /**
     * Declared as ChangePasswordPresenter but holds an UpdateUserInfoPresenterImpl.
     */
    private ChangePasswordPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.user_editor_title);
    }

    @Override
    public void initViews() {
        presenter = new UpdateUserInfoPresenterImpl(this, this);
        etContent = findViewById(R.id.etContent);
        String nickname = getIntent().getStringExtra("common_intent_data");
        if (nickname != null) {
            etContent.setText(nickname);
            // The cursor goes to the end of the prefilled nickname; a missing extra leaves the
            // field empty.
            etContent.setSelection(nickname.length());
        }
        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultLoadingDialog();
                // Sends the field's text as it is, even when empty, with the other two arguments
                // blank.
                presenter.updateProfile("", etContent.getText().toString(), "");
            }
        });
    }

    @Override
    public void showLoading() {
        dismissLoadingDialog();
        ToastUtils.showShort(getString(R.string.editor_success));
        Intent data = new Intent();
        // Reads the field again here, so the returned nickname is whatever it holds when the reply
        // arrives.
        data.putExtra("common_intent_data", etContent.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }
}
