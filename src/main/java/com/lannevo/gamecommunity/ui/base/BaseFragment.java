/*
 * Base fragment that inflates and binds its layout, then loads lazily. onFinish runs once per
 * created view, and only when the fragment is user-visible and the subclass does not block it. The
 * check runs after view creation, on hide/show changes and on visibility hints, so a pager page
 * loads when it is first shown. Loading dialogs go through the host activity, and subclasses may
 * opt in to refresh events.
 */
package com.lannevo.gamecommunity.ui.base;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevo.gamecommunity.callback.FinishListener;
import com.lannevo.gamecommunity.event.RefreshEvent;
import com.lannevo.gamecommunity.ui.share.dialog.LoadingDialog;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public abstract class BaseFragment extends Fragment implements FinishListener {

    /**
     * dataLoaded and viewCreated together guard onFinish; both reset in onDestroyView, so a
     * rebuilt view loads again.
     */
    public boolean dataLoaded;
    public boolean viewCreated;
    protected Unbinder unbinder;

    public abstract int getLayoutId();

    public void initViews() {
    }

    public abstract void initViewsWithRoot(View view);

    /**
     * Return true to hold back lazy loading; the check runs again on the next visibility or
     * hide/show change.
     */
    public boolean isLazyLoadBlocked() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the init hooks so the lazy check at the end sees a created view.
        viewCreated = true;
        initViewsWithRoot(view);
        initViews();
        showEmptyState2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        viewCreated = false;
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks without reading hidden; the visibility hint and dataLoaded still decide.
        showEmptyState2();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager pages become visible through this hint, after their view may already exist.
        showEmptyState2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataLoaded = false;
    }

    @Override
    public void onFinish() {
    }

    // Runs onFinish() once, when the fragment is visible and its view has been created
    private void showEmptyState2() {
        // Example: an off-screen pager page gets its view while the hint is false, so nothing
        // runs; when the hint turns true, onFinish runs and dataLoaded blocks repeats until the
        // view is destroyed.
        if (getUserVisibleHint() && viewCreated && !dataLoaded && !isLazyLoadBlocked()) {
            dataLoaded = true;
            onFinish();
        }
    }

    public void onFirstLoad() {

    }

    public void onRefresh() {

    }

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

    /**
     * Each RefreshEvent calls onFinish directly, ignoring dataLoaded; it is disposed at ON_DESTROY
     * and active only in subclasses that call this.
     */
    protected void observeRefreshEvent() {
        RxBus.getInstance().toObservable(RefreshEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent refreshEvent) {
                        onFinish();
                    }
                });
    }
}
