/*
 * Shows a user's play record: the name and avatar come from the launching intent, and the numbers,
 * radar chart, grade grid and medal grid come from a UserRecord passed to showUserRecord.
 * initViews sets up the two grids, the status bar, the scroll-driven action bar and the radar
 * chart's web, then calls onFinish, which asks the presenter to load the record for the intent's
 * token. showUserRecord fills the text views and keeps the record for the flEnd dialog. It then
 * hands the record to drawRadarChart and gives the medals to VipInfoAdapter. drawRadarChart plots
 * five scores in a fixed axis order and passes the same scores, reordered, to RadarAdapter.
 */
package com.lannevo.gamecommunity.ui.user;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.integral.UserRecord;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.model.Rating;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogOtherBadge;
import com.lannevo.gamecommunity.ui.share.view.shadow.ShadowLayout;
import com.lannevo.gamecommunity.ui.user.dialog.VipInfoDialogFragment;
import com.lannevo.gamecommunity.ui.user.presenter.PhoneBindPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.UserRecordPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.UserRecordView;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.LogUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VipInfoActivity extends BaseActivity implements UserRecordView {
    @BindView(R.id.ivBack)
    ImageView    ivBack;
    @BindView(R.id.ivEnd)
    ImageView    ivEnd;
    @BindView(R.id.tvName)
    TextView     tvName;
    @BindView(R.id.tvGameNumber)
    TextView     tvGameNumber;
    @BindView(R.id.tvLevel)
    TextView     tvLevel;
    @BindView(R.id.tvRecharge)
    TextView     tvRecharge;
    @BindView(R.id.space)
    View         space;
    @BindView(R.id.spaceShare)
    View         spaceShare;
    @BindView(R.id.radarChart)
    RadarChart   radarChart;
    @BindView(R.id.actionbarLayout)
    View         actionbarLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.badgeRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.radarRecyclerView)
    RecyclerView radarRecyclerView;
    @BindView(R.id.tvTitle)
    TextView      tvTitle;
    @BindView(R.id.shadowLayout)
    ShadowLayout shadowLayout;

    private VipInfoAdapter vipInfoAdapter;
    private RadarAdapter   radarAdapter;
    private PhoneBindPresenter presenter;
    private String         token;
    /**
     * Stays null until showUserRecord receives a non-null record, and onClick checks it before
     * opening the detail dialog, so taps made earlier do nothing.
     */
    private UserRecord     userRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.play_record);
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        // The activity serves as both the context and the UserRecordView the presenter works with.
        // presenter must be set before onFinish runs at the end of this method.
        presenter = new UserRecordPresenterImpl(this, this);
        // Medal grid with three columns; VipInfoAdapter sizes each item so that three fit in a
        // row.
        GridLayoutManager manager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        vipInfoAdapter = new VipInfoAdapter(null);
        vipInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MedalInfo medalInfo = (MedalInfo) vipInfoAdapter.getItem(position);
                DialogOtherBadge.newInstance(medalInfo).show(getSupportFragmentManager(), DialogOtherBadge.class.getSimpleName());
            }
        });
        recyclerView.setAdapter(vipInfoAdapter);

        // Grade grid with four columns, matching the quarter-screen item width that RadarAdapter
        // sets.
        radarRecyclerView.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        radarAdapter = new RadarAdapter(null);
        radarRecyclerView.setAdapter(radarAdapter);

        // Both spacers take the status bar's height, so the layout leaves room for the transparent
        // status bar set just below.
        ViewUtils.setStatusBarHeight(space);
        ViewUtils.setStatusBarHeight(spaceShare);
        // Starts with light status bar icons, the same state the scroll listener keeps while
        // offset is below 127.
        StatusBarHelper.setLightStatusBarIcons(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);

        // getStringExtra returns null when the extra is absent. The token is passed on unchanged
        // to loadUserRecord.
        token = getIntent().getStringExtra("token");
        String imageUrl = getIntent().getStringExtra("imageUrl");
        String name = getIntent().getStringExtra("name");
        tvName.setText(name);

        GlideUtils.loadWithPlaceholder(ivAvatar, imageUrl, R.drawable.place_holder_default_post);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fade the action bar in over half of the distance between the scroll view bottom and the screen height
                float offset = (float) scrollY
                        / (Math.abs(scrollView.getBottom() - GameApplication.displayHeight) / 2) * 255;
                // Worked example: bottom 1800 and displayHeight 2000 give |−200| / 2 = 100
                // (integer division), so scrollY 50 gives 50 / 100 × 255 = 127.5. Any scroll past
                // 100 would go above 255, and this cap holds it at full opacity.
                if (offset > 255) {
                    offset = 255;
                }
                LogUtils.logErrorObject("--offset", offset);
                // 127 is about half of 255. From that point the bar is mostly white, so the back
                // and end icons and the status bar icons turn dark; below it they stay white and
                // light.
                if (offset>=127){
                    ivEnd.setColorFilter(Color.BLACK);
                    ivBack.setColorFilter(Color.BLACK);
                    StatusBarHelper.setDarkStatusBarIcons(VipInfoActivity.this);
                } else {
                    ivEnd.setColorFilter(Color.WHITE);
                    ivBack.setColorFilter(Color.WHITE);
                    StatusBarHelper.setLightStatusBarIcons(VipInfoActivity.this);
                }
                // Title opacity follows the same fraction of 255; for example, offset 127.5 gives
                // alpha 0.5.
                tvTitle.setAlpha(offset / 255);
                // StringUtils.toColorString combines the clamped offset, cast to int, with the
                // colour part "ffffff" into the string parsed here, so the bar background follows
                // the same fade.
                actionbarLayout.setBackgroundColor(Color.parseColor(StringUtils.toColorString((int)Math.abs(offset),"ffffff")));
            }
        });


        radarChart.getDescription().setEnabled(false);

        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(Color.parseColor("#DDDDDD"));
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(Color.parseColor("#DDDDDD"));
        radarChart.setWebAlpha(100);
        // The empty no-data text keeps the chart blank, with no message, until a record is drawn.
        radarChart.setNoDataText("");
        // Starts the load last, once the views and the presenter are ready.
        onFinish();
    }

    @Override
    public void onFinish() {
        presenter.loadUserRecord(token);
    }

    private void drawRadarChart(UserRecord record) {
        // Each axis animates over 1400 ms with ease-in-out.
        radarChart.animateXY(1400, 1400, com.github.mikephil.charting.animation.Easing.EaseInOutQuad);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        // Each x value is an entry index. value % 5 maps indexes 0 to 4 to the labels in the same
        // order as the values array below; for example, index 2 gives the third label, which
        // matches the role level score.
        xAxis.setValueFormatter(new ValueFormatter() {

            private final String[] labels = {"充值金额", "最高VIP等级", "最强角色等级", "总游戏时长", "参与游戏数量"};

            @Override
            public String getFormattedValue(float value) {
                return labels[(int) value % labels.length];
            }
        });
        xAxis.setTextColor(Color.parseColor("#666666"));

        com.github.mikephil.charting.components.YAxis yAxis = radarChart.getYAxis();
        yAxis.setLabelCount(3, false);
        yAxis.setTextSize(10f);
        yAxis.setAxisMinimum(0f);
        // The 0 to 5 range fits scores that RadarAdapter reads as grades 1 to 5, so a score of 5
        // reaches the outer ring of the web.
        yAxis.setAxisMaximum(5f);
        yAxis.setDrawLabels(false);

        radarChart.getLegend().setEnabled(false);


        // Must stay in the same order as the formatter's labels, because entries are added by
        // index and the formatter looks labels up by that index.
        String[] labels = {"充值金额", "最高VIP等级", "最强角色等级", "总游戏时长", "参与游戏数量"};
        float[] values = {
                record.getRecord().getRechargeScore(),
                record.getRecord().getVipLevelScore(),
                record.getRecord().getRoleLevelScore(),
                record.getRecord().getPlayTimeScore(),
                record.getRecord().getGameCountScore()
        };

        // Each Rating pairs a score with its label, so the pair stays together through the
        // reordering done for the grade grid.
        List<Rating> ratings=new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            ratings.add(new Rating(values[i],labels[i]));
        }
        ArrayList<RadarEntry> entries = new ArrayList<>();
        for (int i = 0; i < ratings.size(); i++) {
            entries.add(new RadarEntry(ratings.get(i).getScore()));
        }
        com.github.mikephil.charting.data.RadarDataSet dataSet = new com.github.mikephil.charting.data.RadarDataSet(entries, "");
        //雷达点画笔颜色
        dataSet.setColor(Color.parseColor("#73FFB11B"));
        dataSet.setFillColor(Color.parseColor("#FFFFB11B"));
        //是否有填充颜色
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(180);
        dataSet.setLineWidth(2f);
        dataSet.setDrawHighlightCircleEnabled(true);
        dataSet.setDrawHighlightIndicators(false);

        ArrayList<com.github.mikephil.charting.interfaces.datasets.IRadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        RadarData data = new RadarData(dataSets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        radarChart.setData(data);
        radarChart.invalidate();
        // Sorting happens after the chart entries are built, so the chart keeps its fixed axis
        // order. Only the grid list is sorted by Rating's natural order and then reversed, which
        // puts it in descending order of that ordering.
        Collections.sort(ratings);
        Collections.reverse(ratings);
        radarAdapter.setNewData(ratings);
    }

    @OnClick({R.id.flEnd})
    public void onClick(View view) {
        if (userRecord != null) {
            VipInfoDialogFragment.newInstance(userRecord).show(getSupportFragmentManager(), VipInfoDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void startSplash() {

    }

    @Override
    public void showUserRecord(UserRecord userRecord) {
        // A null record is ignored, which leaves any earlier values, chart and medals in place.
        if (userRecord != null) {
            tvGameNumber.setText(String.valueOf(userRecord.getRecord().getGameCount()));
            tvLevel.setText(String.valueOf(userRecord.getRecord().getLevel()));
            tvRecharge.setText(StringUtils.formatNumber(userRecord.getRecord().getRecharge()));
            // Stored before drawing, so the flEnd dialog shows the same record as the screen.
            this.userRecord = userRecord;
            drawRadarChart(userRecord);
            vipInfoAdapter.setNewData(userRecord.getUserMedal());
        }
    }

    /**
     * Binds each MedalInfo to a badge image. It starts with no data, and showUserRecord replaces
     * the list through setNewData.
     */
    public static class VipInfoAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder>{

        public VipInfoAdapter(@Nullable List<MedalInfo> data) {
            super(R.layout.recycler_item_vip_badge, data);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder= super.onCreateViewHolder(parent, viewType);
            View itemView = holder.itemView;
            if (itemView!=null){
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Three items share 80% of the screen width: on a 1080-pixel display each one is
                // (int)(1080 × 0.8 / 3) = 288 pixels.
                layoutParams.width=(int) (GameApplication.displayWidth*0.8/3);
                itemView.setLayoutParams(layoutParams);
            }
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalInfo item) {
            bindBadge(helper, item);
        }

        protected void bindBadge(BaseViewHolder helper, MedalInfo item) {
            GlideUtils.loadUrl((ImageView) helper.itemView.findViewById(R.id.ivBadge), item.getMedalImg());
        }
    }


    public static class RadarAdapter extends BaseQuickAdapter<Rating, BaseViewHolder>{

        /**
         * Index 0 is grade E for score 1, up to index 4, grade A for score 5.
         */
        private String[] gradeLabels={"E","D","C","B","A"};

        public RadarAdapter(@Nullable List<Rating> data) {
            super(R.layout.recycler_item_radar, data);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder= super.onCreateViewHolder(parent, viewType);
            View itemView = holder.itemView;
            if (itemView!=null){
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Each item gets a quarter of the screen, matching the four-column grid; on a
                // 1080-pixel display that is 270 pixels.
                layoutParams.width=GameApplication.displayWidth/4;
                itemView.setLayoutParams(layoutParams);
            }
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder helper, Rating item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, Rating item) {
            // The score is truncated and then lowered by one: 3.7 gives index 2, which is label C.
            // The integer part must lie between 1 and 5 to stay within the five labels.
            helper.setText(R.id.tvName, gradeLabels[(int) item.getScore()-1]);
            helper.setText(R.id.tvDescribe,item.getLabel());
        }

    }
}
