/*
 * Drives the project list screen against the stub backend. The first test logs in and waits for
 * the first page of rows. It then loads more, supports the second project, and checks the dialog,
 * the row labels and the vote count stored in the backend. It also checks the pages the upload and
 * question buttons open. The second test runs without a login and expects the login screen
 * instead. Backend state is read through votes(), which holds the store's lock.
 */
package com.lannevo.gamecommunity.ui.project;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.project.dialog.DialogSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Projects page by page; support one (marked supported); the upload and question pages. */
@RunWith(RobolectricTestRunner.class)
public class ProjectVoteTest {
    /**
     * Set in setUp for each test; only read afterwards, through votes().
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = backend();
    }

    /**
     * Project ids start at 1 while the store's list starts at 0, so votes(2) reads index 1. The
     * read holds the store's monitor, the same object other tests lock before they write store
     * fields.
     */
    private int votes(int projectId) {
        synchronized (backend.store()) {
            return backend.store().projects.get(projectId - 1).votes;
        }
    }

    @Test
    public void projectsPageByPageSupportOneAndOpenTheUploadAndQuestionPages() {
        UserInfo user = logIn();
        ProjectListActivity activity = launch(ProjectListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page holds ten rows. Loading more is only started after that page is in, so
        // the later count of twelve means a second page of two rows was appended (10 + 2 = 12).
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("项目1", text(list.getChildAt(0), R.id.tvName));
        assertEquals("支持", text(list.getChildAt(1), R.id.tvSupport));
        // The count is taken before the tap, so the check after it is a change of one and not a
        // fixed number.
        int votes = votes(2);

        // Child 1 is the second row; child 0 shows the name 项目1, so child 1 is project 2, the one
        // votes(2) reads.
        click(list.getChildAt(1).findViewById(R.id.flSupport));
        DialogSupport support = dialog(activity, DialogSupport.class);
        assertEquals("+1", ((TextView) support.getDialog().findViewById(R.id.tvScore)).getText().toString());
        assertEquals("每个项目最多可支持3票", ((TextView) support.getDialog().findViewById(R.id.tvDescribe)).getText().toString());
        assertEquals("已支持", text(list.getChildAt(1), R.id.tvSupport));
        // Only the tapped row changes its label; the first row still shows the unsupported label.
        assertEquals("支持", text(list.getChildAt(0), R.id.tvSupport));
        assertEquals(votes + 1, votes(2));

        click(activity.findViewById(R.id.ivProjectUpload));
        // The upload page carries the logged-in user's token as a query parameter, while the
        // question page takes none.
        assertTrue(started(activity, WebViewActivity.class).getStringExtra("common_intent_data").endsWith("App/project/projectAdd?token=" + user.getToken()));
        click(activity.findViewById(R.id.ivProjectQuestion));
        assertTrue(started(activity, WebViewActivity.class).getStringExtra("common_intent_data").endsWith("App/User/voteRule"));
    }

    @Test
    public void aGuestIsAskedToLogInToSupportOrUpload() {
        ProjectListActivity activity = launch(ProjectListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // A guest's tap on support must go to login and leave the row's label unchanged, so
        // nothing is counted as supported.
        click(list.getChildAt(0).findViewById(R.id.flSupport));
        started(activity, LoginActivity.class);
        click(activity.findViewById(R.id.ivProjectUpload));
        started(activity, LoginActivity.class);
        assertEquals("支持", text(list.getChildAt(0), R.id.tvSupport));
    }
}
