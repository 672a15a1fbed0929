/*
 * Shows a paged, pull-to-refresh list of vote projects and lets a logged-in user support one.
 * Refresh and load-more gestures change the shared page counter and call onFinish, which asks the
 * presenter for that page. The presenter answers through showProjectList with the rows, or through
 * startSplash, which rolls the counter back. A support tap records the row in selectedPosition and
 * calls the presenter; showProjectDetail later uses that position to show the reward dialog and
 * mark the row supported. The inner adapter draws each row and passes taps on its support button
 * back to the activity.
 */
package com.lannevo.gamecommunity.ui.project;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.project.Project;
import com.lannevo.gamecommunity.entity.project.VoteLimit;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.project.dialog.DialogSupport;
import com.lannevo.gamecommunity.ui.project.presenter.ProjectPresenter;
import com.lannevo.gamecommunity.ui.project.presenter.impl.ProjectPresenterImpl;
import com.lannevo.gamecommunity.ui.project.presenter.view.ProjectView;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.GuideHelper;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ProjectListActivity extends BaseActivity implements ProjectView, OnRefreshLoadMoreListener {
    /**
     * Page of the most recent request: starts at 1, is reset to 1 on refresh, goes up by one on
     * load-more and back down in startSplash when above 1.
     */
    private int page = 1;
    private ProjectPresenter presenter;
    private ProjectVoteAdapter projectAdapter;
    private EmptyView emptyView;
    //   选中的支持的item的下标
    private int selectedPosition = -1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ivProjectUpload)
    View ivProjectUpload;
    @BindView(R.id.ivProjectQuestion)
    View ivProjectQuestion;
    @BindView(R.id.space)
    View space;


    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.project_vote);
    }

    @Override
    public void initViews() {
        ViewUtils.setStatusBarHeight(space);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarColor(this, 0);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Created before onFinish runs at the end of this method, because that first request goes
        // through the presenter.
        presenter = new ProjectPresenterImpl(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Puts 10 dp gaps between rows, with none before the first row or after the last.
        DividerBuilder.with(this).vertical().size(DisplayUtils.dpToPxSystem(10.0F)).excludeEdge().attachTo(recyclerView);
        // Starts with no data; rows arrive later through showProjectList.
        projectAdapter = new ProjectVoteAdapter(null);
        emptyView = new EmptyView(this);
        emptyView.setTag(this);
        projectAdapter.setEmptyView(emptyView);
        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Project project = projectAdapter.getItem(i);
                if (project != null) {
                    EventTracker.trackEventWithLabel(ProjectListActivity.this, getString(R.string.event_project_name), project.getName());
                    WebViewActivity.startWithProject(ProjectListActivity.this, project);
                }
            }
        });
        projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.flSupport) {
                    // A user with no stored id is sent to the login screen instead of voting.
                    if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                        ActivityNavigator.startActivity(ProjectListActivity.this, LoginActivity.class);
                        return;
                    }
                    Project project = projectAdapter.getItem(position);
                    // Only rows whose support state is 0 send a request, so a row already
                    // supported cannot be supported again from here.
                    if (project != null && project.getSupportState() == 0) {
                        showDefaultLoadingDialog();
                        // Recorded before the request so that showProjectDetail knows which row
                        // the reply belongs to.
                        selectedPosition = position;
                        presenter.supportProject(project.getId());
                    }
                }
            }
        });
        recyclerView.setAdapter(projectAdapter);
        // Posting defers the guide until the view is attached, so it can point at the two buttons
        // on screen.
        ivProjectUpload.post(new Runnable() {
            @Override
            public void run() {
                GuideHelper.showProjectGuide(ProjectListActivity.this, ivProjectUpload, ivProjectQuestion);
            }
        });
        // Loads page 1, since page still holds its starting value.
        onFinish();
    }

    @OnClick({R.id.ivProjectUpload, R.id.ivProjectQuestion})
    public void onClick(View v) {
        if (v.getId() == R.id.ivProjectUpload) {
            if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                ActivityNavigator.startActivity(this, LoginActivity.class);
                return;
            }
            String addUrl = ApiUrls.projectAddUrl;
            String userId = AppSettings.getInstance().getUserId();
            // The upload page is opened at the base add URL with the user id appended directly to
            // it.
            addUrl = addUrl + userId;
            ActivityNavigator.startActivityWithString(this, WebViewActivity.class, addUrl);
        } else {
            ActivityNavigator.startActivityWithString(this, WebViewActivity.class, ApiUrls.voteRuleUrl);
        }
    }

    @Override
    public void startSplash() {
        dismissLoadingDialog();
        emptyView.showState(2);
        ViewUtils.finishLoading(smartRefreshLayout, page, null);
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // for example, if page 3 fails, page becomes 2 and the next load-more requests 3 again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onFinish() {
        presenter.loadProjectList(page);
    }

    // 加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        onFinish();
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        onFinish();
    }

    @Override
    public void showProjectList(List<Project> list) {
        emptyView.showState(3);
        // When finishLoading returns 1 the rows replace the adapter's data; any other result
        // appends them, and a null list leaves the data as it is.
        if (ViewUtils.finishLoading(smartRefreshLayout, page, list) == 1) {
            projectAdapter.setNewData(list);
        } else if (list != null) {
            projectAdapter.addData(list);
        }
    }

    @Override
    public void showProjectDetail(VoteLimit voteLimit) {
        dismissLoadingDialog();
        // -1 means no support request is pending, so a reply with no recorded tap shows nothing.
        if (selectedPosition != -1) {
            DialogSupport dialogSupport = DialogSupport.newInstance(voteLimit);
            dialogSupport.show(getSupportFragmentManager(), DialogSupport.class.getSimpleName());
//          设置对应的实体类为已支持状态
            Project project = projectAdapter.getData().get(selectedPosition);
            project.setSupportState(1);
//          更新状态
            projectAdapter.notifyDataSetChanged();
            // Cleared so that a later reply does not reuse this row.
            selectedPosition = -1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_vote_list;
    }

    private class ProjectVoteAdapter extends BaseQuickAdapter<Project, BaseViewHolder> {
        private ProjectVoteAdapter(List<Project> data) {
            super(R.layout.recycler_item_project_vote_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Project item) {
            bindItem(helper, item);
        }

        /**
         * Support state 0 shows the outline icon and an enabled label; any other value shows the
         * solid icon and a disabled label.
         */
        protected void bindItem(BaseViewHolder helper, Project mProject) {
//          设置支持点击事件
            helper.addOnClickListener(R.id.flSupport);
            ImageView ivImage = helper.itemView.findViewById(R.id.ivImage);
            ImageView ivSupport = helper.itemView.findViewById(R.id.ivSupport);
            TextView tvSupport = helper.itemView.findViewById(R.id.tvSupport);
            GlideUtils.loadWithPlaceholder(ivImage, mProject.getImageUrl(), R.drawable.place_holder_default_post);
            // The vote count is turned into a string before it is formatted into the label.
            helper.setText(R.id.tvVoteNumber, getString(R.string.project_vote_number, "" + mProject.getVoteNumber()));
            helper.setText(R.id.tvName, mProject.getName());
            helper.setText(R.id.tvDescribe, mProject.getDescribe());
            if (mProject.getSupportState() == 0) {
                ivSupport.setImageResource(R.drawable.ic_project_thumb_up);
                helper.setText(R.id.tvSupport, getString(R.string.support));
                tvSupport.setEnabled(true);
            } else {
                ivSupport.setImageResource(R.drawable.ic_project_thumb_up_soild);
                helper.setText(R.id.tvSupport, getString(R.string.supported));
                tvSupport.setEnabled(false);
            }
        }
    }
}
