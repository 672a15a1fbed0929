/*
 * Sends a phone-and-code login request and reports the outcome to a LoginView, saving the returned
 * user through AppSettings. As in the other login-screen presenters, the call is disposed on the
 * lifecycle owner's ON_DESTROY event and the view field is nulled by destroy(), so each callback
 * checks for a missing view before using it.
 */
package com.lannevo.gamecommunity.ui.login.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.login.view.LoginView;
import com.lannevo.gamecommunity.ui.login.presenters.LoginPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class LoginPresenterImpl  extends BasePresenterImpl implements LoginPresenter{

    private LoginView view;

    /**
     * Arguments are view first, then lifecycle owner, the reverse of the AreaCodePresenterImpl
     * constructor.
     */
    public LoginPresenterImpl(LoginView view,LifecycleOwner lifecycle) {
        super(lifecycle);
        this.view=view;
    }

    @Override
    public void login(String phone, String verifyCode) {
        GameCommunityApi.getInstance().loginByPhone(phone,verifyCode)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.lifecycle,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(CommunityResponse<UserInfo> response) {
                        if(response==null){
                            return;
                        }
                        // The user is saved only while the view is still attached, and the view is
                        // told of success before the save happens.
                        if(view!=null){
                            view.onLoginSuccess();
                            if(response.getData()!=null){
                                com.lannevo.gamecommunity.ui.AppSettings.getInstance().saveUser(response.getData());
                            }
                        }else{
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // An empty successful result calls startSplash on the view rather than
                        // onLoginSuccess, and nothing is saved.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        this.view=null;
    }
}
