/*
 * Adds a settable cancel/confirm callback for the host and requires every subclass to implement
 * onRefresh.
 */
package com.lannevo.gamecommunity.ui.base;

public abstract class BaseCallbackFragment extends BaseFragment {

    protected FragmentCallback callback;

    public interface FragmentCallback {

        void onCancel();

        void onConfirm();

    }

    public void setCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public abstract void onRefresh();

}
