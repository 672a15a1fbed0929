/*
 * Sends project-list and support requests through the GameCommunityApi singleton and passes each
 * reply to the ProjectView given at construction. Each request is tied with AutoDispose to the
 * lifecycle handed to the base class, so its subscription is disposed once that owner reaches
 * ON_DESTROY. Replies come back through ResultObserver: onSuccess forwards the response data to
 * the view, and onSuccessEmpty asks the view to start the splash.
 */
package com.lannevo.gamecommunity.ui.project.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.project.Project;
import com.lannevo.gamecommunity.entity.project.VoteLimit;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.project.presenter.ProjectPresenter;
import com.lannevo.gamecommunity.ui.project.presenter.view.ProjectView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class ProjectPresenterImpl extends BasePresenterImpl implements ProjectPresenter {

    /**
     * Set once by the constructor and cleared by destroy(); every callback checks it for null
     * before use, so a reply that lands after destroy() is dropped.
     */
    private ProjectView view;

    public ProjectPresenterImpl(LifecycleOwner lifecycle, ProjectView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadProjectList(int pageNumber) {
        // pageNumber goes to the API as given, with no range check here.
        GameCommunityApi.getInstance().fetchProjects(pageNumber)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Project>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Project>> listCommunityResponse) {
                        if (view != null){
                            view.showProjectList(listCommunityResponse.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (view != null){
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void supportProject(int projectId) {
        // The reply to a support request carries a VoteLimit, and the view shows it through
        // showProjectDetail; the project list is not reloaded.
        GameCommunityApi.getInstance().supportProject(projectId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<VoteLimit>>() {
                    @Override
                    public void onSuccess(CommunityResponse<VoteLimit> voteLimitCommunityResponse) {
                        if (view != null){
                            view.showProjectDetail(voteLimitCommunityResponse.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (view != null){
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Only the view reference is released here; a request already in flight keeps running
        // until the lifecycle reaches ON_DESTROY, and its reply is then ignored by the null
        // checks.
        view = null;
    }
}
