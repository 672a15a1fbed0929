/*
 * Builds a full-screen personal poster from the UserRecord in the arguments. initViews fills the
 * name, avatar and counters, a three-column badge grid, and a radar chart with a sorted score list
 * beside it. A QR bitmap is built on an io thread at setup. A long press decodes that bitmap again
 * and opens the text it holds. The share buttons capture the scroll view into a bitmap and reuse
 * it until onDestroyView recycles it; the save button always captures afresh. Every Rx chain is
 * disposed at ON_STOP through AutoDispose.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import android.arch.lifecycle.Lifecycle;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.zxing.Result;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.callback.RefreshListener;
import com.lannevo.gamecommunity.integral.UserRecord;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.model.Rating;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.share.dialog.DialogOtherBadge;
import com.lannevo.gamecommunity.ui.share.view.qrcode.util.QrCodeHelper;
import com.lannevo.gamecommunity.ui.user.VipInfoActivity;
import com.lannevo.gamecommunity.utils.BitmapUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ShareHelper;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen poster dialog for one user record. It shows the profile numbers, a badge grid and a
 * five-axis radar chart, and can share or save a screenshot of the scroll view. Both bitmaps it
 * creates are held in fields and recycled together in onDestroyView().
 */
public class VipInfoDialogFragment extends BaseDialogFragment {
    /**
     * The poster area: every share and save turns this view into a bitmap.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tvGameNumber)
    TextView tvGameNumber;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvRecharge)
    TextView tvRecharge;
    @BindView(R.id.clBottom)
    View clBottom;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.radarChart)
    RadarChart radarChart;
    @BindView(R.id.badgeRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.radarRecyclerView)
    RecyclerView radarRecyclerView;

    /**
     * Both adapters start empty and receive their lists through setNewData once the record is
     * read. The radar adapter gets the scores sorted, not in axis order.
     */
    private VipInfoActivity.VipInfoAdapter badgeAdapter;
    private VipInfoActivity.RadarAdapter radarAdapter;

    /**
     * Cached capture of scrollView. The share buttons reuse it while it is non-null and not
     * recycled, the save button replaces it on each save, and onDestroyView recycles it.
     */
    private Bitmap shareBitmap;
    /**
     * Written from the io thread by the QR chain in initViews and read on the main thread by
     * onLongClick, which does nothing while it is still null.
     */
    private Bitmap qrCodeBitmap;

    /**
     * The record goes under the key common_intent_data, the same key initViews reads back. A null
     * record leaves the views at their layout contents.
     */
    public static VipInfoDialogFragment newInstance(UserRecord userRecord) {
        VipInfoDialogFragment dialogFragment = new VipInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("common_intent_data", userRecord);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set on the dialog, so it is called
        // right after construction.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyleBottomFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The attribute object is edited in place, and setLayout below applies the same
        // MATCH_PARENT size to the window. The layout flags let the content draw under the status
        // bar while keeping the insets stable.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_info;
    }

    @Override
    public void initViews() {
        clBottom.setVisibility(View.VISIBLE);

        // 预先生成下载二维码，供长按识别使用
        Observable
                .just("http://download.app.example/")
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    Bitmap bitmap = QrCodeHelper.createQrCode(logoBitmap, "http://download.app.example/", false, Color.BLACK);
                    // The bitmap is kept in the field as a side effect. The stream's own result is
                    // discarded because subscribe() is given no consumer.
                    this.qrCodeBitmap = bitmap;
                    return bitmap;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_STOP)))
                .subscribe();


        // Badges are laid out three per row. A tap opens DialogOtherBadge for the MedalInfo at
        // that position, using the child fragment manager so that dialog belongs to this one.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        badgeAdapter = new VipInfoActivity.VipInfoAdapter(null);
        badgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DialogOtherBadge
                        .newInstance((MedalInfo) badgeAdapter.getItem(position))
                        .show(getChildFragmentManager(), DialogOtherBadge.class.getSimpleName());
            }
        });
        recyclerView.setAdapter(badgeAdapter);

        // The score list shows four per row and is filled by populateRadarChart.
        radarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        radarAdapter = new VipInfoActivity.RadarAdapter(null);
        radarRecyclerView.setAdapter(radarAdapter);


        // The web lines are light grey at alpha 100 of 255. The empty no-data text keeps the chart
        // blank until setData runs.
        radarChart.getDescription().setEnabled(false);

        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(Color.parseColor("#DDDDDD"));
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(Color.parseColor("#DDDDDD"));
        radarChart.setWebAlpha(100);

        radarChart.setNoDataText("");

        // With no arguments or no record, the views keep their layout contents and the chart stays
        // empty.
        if (getArguments() != null) {
            UserRecord userRecord = getArguments().getParcelable("common_intent_data");
            if (userRecord != null) {
                // A nickname that is null or empty falls back to the masked phone number.
                tvName.setText(TextUtils.isEmpty(userRecord.getUser().getNickname()) ?
                        StringUtils.maskPhoneNumber(userRecord.getUser().getPhone()) :
                        userRecord.getUser().getNickname());
                GlideUtils.loadWithPlaceholder(ivAvatar, userRecord.getUser().getHeadImgUrl(), R.drawable.place_holder_default_post);

                tvGameNumber.setText(String.valueOf(userRecord.getRecord().getGameCount()));

                tvLevel.setText(String.valueOf(userRecord.getRecord().getLevel()));

                tvRecharge.setText(StringUtils.formatNumber(userRecord.getRecord().getRecharge()));

                // Replaces the empty list the badge adapter was created with.
                badgeAdapter.setNewData(userRecord.getUserMedal());

                populateRadarChart(userRecord);

            }
        }
    }

    /**
     * Styles the chart, plots the five scores in fixed axis order, then hands the same Rating
     * objects to radarAdapter in descending order. The sort runs after the entries are built, so
     * the chart keeps label order while the list below is reordered.
     */
    private void populateRadarChart(UserRecord userRecord) {
        // 动画
        radarChart.animateXY(1400, 1400, com.github.mikephil.charting.animation.Easing.EaseInOutQuad);

        // X轴样式
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        // The chart asks for one label per axis index. The cast happens before the modulo, so
        // value 1.0 gives labels[1], and 6.0 gives 6 % 5 = 1, the same label.
        xAxis.setValueFormatter(
                new com.github.mikephil.charting.formatter.ValueFormatter() {
                    private final String[] labels = new String[]{"充值金额", "最高VIP等级", "最强角色等级", "总游戏时长", "参与游戏数量"};

                    @Override
                    public String getFormattedValue(float value) {
                        return labels[(int) value % labels.length];
                    }
                }
        );
        xAxis.setTextColor(Color.parseColor("#666666"));


        // Y轴样式
        com.github.mikephil.charting.components.YAxis yAxis = radarChart.getYAxis();
        // The scale is fixed from 0 to 5 rather than fitted to the scores, so every record is
        // drawn against the same web. The three-step labels are configured but hidden.
        yAxis.setLabelCount(3, false);
        yAxis.setTextSize(10f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(5f);
        yAxis.setDrawLabels(false);

        radarChart.getLegend().setEnabled(false); // 隐藏图例

        // Must stay in the same order as rawValues and the formatter's labels, because index i of
        // each array describes the same axis.
        String[] labels = new String[]{"充值金额", "最高VIP等级", "最强角色等级", "总游戏时长", "参与游戏数量"};

        float[] rawValues = new float[]{userRecord.getRecord().getRechargeScore(),
                userRecord.getRecord().getVipLevelScore(),
                userRecord.getRecord().getRoleLevelScore(),
                userRecord.getRecord().getPlayTimeScore(),
                userRecord.getRecord().getGameCountScore()};


        // Each score is paired with its label, so the list still shows which axis a value belongs
        // to after sorting.
        List<Rating> values = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            values.add(new Rating(rawValues[i], labels[i]));
        }

        // Entries carry only a value. Their position in this list is the axis index that the
        // formatter turns into a label.
        ArrayList<com.github.mikephil.charting.data.RadarEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            entries.add(new com.github.mikephil.charting.data.RadarEntry(values.get(i).getScore()));
        }
        RadarDataSet radarDataSet = new RadarDataSet(entries, "");

        // The line is the fill colour with alpha 0x73 (115 of 255, about 45%). The fill colour is
        // opaque and drawn with fill alpha 180.
        radarDataSet.setColor(Color.parseColor("#73FFB11B"));
        radarDataSet.setFillColor(Color.parseColor("#FFFFB11B"));
        radarDataSet.setDrawFilled(true);
        radarDataSet.setFillAlpha(180);
        radarDataSet.setLineWidth(2.0f);
        // Touching a point draws the highlight circle but no crosshair lines.
        radarDataSet.setDrawHighlightCircleEnabled(true);
        radarDataSet.setDrawHighlightIndicators(false);


        ArrayList<com.github.mikephil.charting.interfaces.datasets.IRadarDataSet> sets = new ArrayList<>();
        sets.add(radarDataSet);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // The value text settings take effect only if value drawing is turned back on.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        radarChart.setData(data);
        radarChart.invalidate();


        // An ascending sort by Rating's natural ordering followed by a reverse gives descending
        // order. Because the sort is stable and the reverse comes after it, equal ratings end up
        // in the reverse of their axis order.
        Collections.sort(values);
        Collections.reverse(values);
        radarAdapter.setNewData(values);
    }

    /**
     * Always returns true so the long press is consumed, including while the QR bitmap is not
     * ready yet.
     */
    @OnLongClick(R.id.ivQrCode)
    public boolean onLongClick(View view) {
        if (qrCodeBitmap == null) {
            return true;
        }
        // Decoding runs on an io thread, and the result is handled on the main thread, where the
        // activity is started.
        Observable
                .just(qrCodeBitmap)
                .subscribeOn(Schedulers.io())
                .map(bitmap -> QrCodeHelper.decodeBitmap(bitmap))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_STOP)))
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) {
                        // A failed decode or empty text does nothing. Otherwise the text is opened
                        // as a URI with ACTION_VIEW.
                        if (result != null && !TextUtils.isEmpty(result.getText())) {
                            // startActivity throws when no app can handle the intent. The
                            // exception is only printed, so the dialog stays open.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getText()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                VipInfoDialogFragment.this.startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });

        return true;
    }

    /**
     * The two share buttons differ only in the boolean passed to ShareHelper.shareImage: the first
     * passes false and the second passes true.
     */
    @OnClick({R.id.rlWechatFriend, R.id.rlWechatGroup, R.id.rlSave, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlWechatFriend:
                // The capture is reused unless it is missing or already recycled, since a recycled
                // bitmap cannot be drawn. Both the capture and the share run on the main thread,
                // where view drawing has to happen.
                if (shareBitmap == null || shareBitmap.isRecycled()) {
                    Observable
                            .just(scrollView)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new Function<View, Bitmap>() {
                                @Override
                                public Bitmap apply(View view) throws Exception {
                                    shareBitmap = BitmapUtils.captureView(view);
                                    return shareBitmap;
                                }
                            })
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                                    Lifecycle.Event.ON_STOP)))
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Exception {
                                    ShareHelper.shareImage(getActivity(), false, bitmap);
                                }
                            });
                } else {
                    ShareHelper.shareImage(getActivity(), false, shareBitmap);
                }

                break;
            case R.id.rlWechatGroup:
                // Same flow as the first share button, with true passed to shareImage.
                if (shareBitmap == null || shareBitmap.isRecycled()) {
                    Observable
                            .just(scrollView)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new Function<View, Bitmap>() {
                                @Override
                                public Bitmap apply(View view) throws Exception {
                                    shareBitmap = BitmapUtils.captureView(view);
                                    return shareBitmap;
                                }
                            })
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                                    Lifecycle.Event.ON_STOP)))
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Exception {
                                    ShareHelper.shareImage(getActivity(), true, bitmap);
                                }
                            });
                } else {
                    ShareHelper.shareImage(getActivity(), true, shareBitmap);
                }

                break;
            case R.id.rlSave:
                // Requests storage write permission with request code 1. The callback captures a
                // new bitmap each time and stores it in shareBitmap, so later shares reuse it. The
                // album file is named after the current time in milliseconds.
                requestPermissionsWithCallback(new RefreshListener() {
                                                   @Override
                                                   public void onRefresh() {
                                                       Observable
                                                               .just(scrollView)
                                                               .subscribeOn(AndroidSchedulers.mainThread())
                                                               .observeOn(AndroidSchedulers.mainThread())
                                                               .map(new Function<View, Bitmap>() {
                                                                   @Override
                                                                   public Bitmap apply(View view) throws Exception {
                                                                       shareBitmap = BitmapUtils.captureView(view);
                                                                       return shareBitmap;
                                                                   }
                                                               })
                                                               .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VipInfoDialogFragment.this,
                                                                       Lifecycle.Event.ON_STOP)))
                                                               .subscribe(new Consumer<Bitmap>() {
                                                                   @Override
                                                                   public void accept(Bitmap bitmap) throws Exception {
                                                                       boolean res = BitmapUtils.saveBitmapToAlbum(bitmap, String.valueOf(System.currentTimeMillis()));
                                                                       // saveBitmapToAlbum reports success as a boolean,
                                                                       // and each outcome gets its own toast.
                                                                       if (res) {
                                                                           ToastUtils.showShort("个人海报已生成到相册!");
                                                                       } else {
                                                                           ToastUtils.showShort("个人海报生成失败，请稍后重试!");
                                                                       }
                                                                   }
                                                               });
                                                   }
                                               },
                        1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

                break;

            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Both bitmaps are recycled and nulled. A view created again rebuilds the QR code in
     * initViews, and the next share recaptures the poster.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }

        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
    }
}
