/*
 * Base for the app's dialog fragments: it builds a title-less dialog with its own style, inflates
 * and binds the subclass layout, then calls initViews once the view exists. show() and onDismiss
 * work with the shared DialogQueue. While the queue holds dialogs, a new one waits there, and each
 * dismissal shows the next dequeued dialog. Loading-dialog and permission helpers delegate to the
 * host activity.
 */
package com.lannevo.gamecommunity.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.callback.RefreshListener;
import com.lannevo.gamecommunity.ui.share.PermissionDialogHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogQueue;
import com.lannevo.gamecommunity.ui.share.dialog.LoadingDialog;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * Set on a dialog taken from the queue, so its show call bypasses the queue instead of joining
     * it again.
     */
    private boolean skipDialogQueue;
    protected View rootView;
    private Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppDialogForDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A blank background lets the subclass layout draw the whole dialog surface.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.blank);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //make sure dialogFragment has no title, override layout
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The next queued dialog is shown with this fragment's manager before the dismissal
        // completes; an empty queue gives null and nothing follows.
        BaseDialogFragment dialogFragment = DialogQueue.getInstance().dequeue();
        if (dialogFragment != null) {
            dialogFragment.setSkipDialogQueue(true);
            dialogFragment.show(getFragmentManager(), BaseDialogFragment.class.getSimpleName());
        }
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Example: with one dialog already queued and no skip flag, this dialog is enqueued and
        // appears only after a later dismissal dequeues it.
        if (DialogQueue.getInstance().size() != 0 && !skipDialogQueue) {
            DialogQueue.getInstance().enqueue(this);
            return;
        }
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A grant calls the listener's onRefresh; a denial shows PermissionDialogHelper's dialog on
     * the host activity.
     */
    public void requestPermissionsWithCallback(final RefreshListener listener, final int requestCode, String ... permissions) {
        com.b.a.PermissionHelper.requestPermissions(getContext(), requestCode, permissions, new com.b.a.PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                listener.onRefresh();
            }

            @Override
            public void onPermissionDenied(String[] permissions, boolean hasPermanentlyDenied) {
                PermissionDialogHelper.showPermissionDialog(BaseDialogFragment.this.getActivity(), requestCode, permissions, hasPermanentlyDenied);
            }
        });
    }
    /**
     * Does nothing unless the host is a BaseActivity, which owns the loading dialog.
     */
    public void showLoadingDialog(String message, LoadingDialog.OnTimeoutListener listener) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(message, listener);
        }
    }

    public void showDefaultLoadingDialog(){
        showLoadingDialog(null, null);
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    public void setSkipDialogQueue(boolean skipDialogQueue) {
        this.skipDialogQueue = skipDialogQueue;
    }
}
