package com.lannevo.gamecommunity.ui.user;

import android.support.v7.widget.RecyclerView;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.user.fragment.DailyTaskFragment;
import com.lannevo.gamecommunity.event.BusEvent;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static com.lannevo.gamecommunity.AppDriver.*;
import static com.lannevo.gamecommunity.ui.user.IntegralTest.row;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchG2Test {
    @Test
    public void probe() {
        Store store = backend().store();
        MainActivity main = startMain(1);
        mineTab(main);
        DailyTaskFragment tasks = find(main, DailyTaskFragment.class);
        waitFor(() -> tasks.getView() != null);
        RecyclerView rows = tasks.getView().findViewById(R.id.recyclerView);
        settle(500);
        System.out.println("PROBE guest h=" + rows.getHeight() + " children=" + rows.getChildCount());
        for (int p : new int[]{9, 10}) System.out.println("PROBE guest " + p + " " + row(rows, p).findViewById(R.id.tvTask).isEnabled() + " " + text(row(rows, p), R.id.tvTask));
        UserInfo user = logIn();
        Store.User stored = store.userByPhone(user.getPhone());
        synchronized (store) { stored.topicAppreciateReward = 3; stored.topicCommentReward = 4; }
        RxBus.getInstance().post(new BusEvent());
        settle(1500);
        System.out.println("PROBE user h=" + rows.getHeight() + " children=" + rows.getChildCount());
        for (int p = 0; p <= 10; p++) {
            android.view.View v = rows.getLayoutManager().findViewByPosition(p);
            System.out.println("PROBE laid " + p + " " + (v == null ? "none" : v.findViewById(R.id.tvTask).isEnabled() + " " + text(v, R.id.tvTask) + " " + text(v, R.id.tvReward)));
        }
    }
}
