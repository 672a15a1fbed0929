/*
 * Base dialog fragment that builds a title-less Dialog, inflates the layout chosen by getLayoutId
 * into rootView, and calls initViews once the view exists. Subclasses look up children through
 * findView, which works only after onCreateView has set rootView. It also owns one lazily created
 * LoadingDialog that showLoading and hideLoading share.
 */
package com.lannevo.gamecommunity.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.dialog.LoadingDialog;

public abstract class BaseDialog extends android.support.v7.app.AppCompatDialogFragment {
    protected LoadingDialog loadingDialog;
    protected View rootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppDialogForDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs after super.onViewCreated, so rootView is already set and findView
        // succeeds inside it.
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public <T extends View> T findView(int viewId) {
        if (rootView != null) {
            return rootView.findViewById(viewId);

        } else {
            // Before onCreateView has run, rootView is null, and callers get this exception
            // instead of a lookup result.
            throw new NullPointerException("view is null");

        }
    }

    public void showLoading(String message, LoadingDialog.OnTimeoutListener listener) {
        // The dialog and its timeout listener are created only on the first call. A listener
        // passed while a dialog already exists is ignored until hideLoading clears the instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), listener);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);

        }
        // A null or empty message leaves whatever text the dialog already holds.
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(message);

        }
        // Not shown when getActivity() is null or finishing, or while the dialog is already showing.
        if (getActivity() != null && !loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();

        }
    }

    public void showLoading() {
        showLoading(null, null);
    }

    public void hideLoading() {
        // The instance is released only if it is showing. A dialog that was created but never
        // shown stays and is reused by the next showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
