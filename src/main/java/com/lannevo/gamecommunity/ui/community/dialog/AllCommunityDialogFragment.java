/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists community items in a
 * three-column grid. initViews reads the mode from the arguments, builds the presenter and the
 * adapter, then calls onFinish, which asks the presenter to run dismiss(). The presenter reports
 * back through the ShareListView methods: startSplash puts the empty view into one state, and
 * showItems puts it into another and replaces the adapter's data. Tapping an item either opens
 * that community or hands it to ItemSelectListener, depending on the mode, and the dialog closes
 * in both cases.
 */
package com.lannevo.gamecommunity.ui.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.callback.FinishListener;
import com.lannevo.gamecommunity.entity.media.CommunityItem;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.share.presenter.Dismissable;
import com.lannevo.gamecommunity.ui.share.presenter.ShareListView;
import com.lannevo.gamecommunity.ui.share.presenter.impl.AllCommunityPresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

import java.util.List;

/**
 * 所有话题列表
 */

public class AllCommunityDialogFragment extends BaseDialogFragment implements FinishListener, ShareListView {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built in initViews with this fragment passed in both constructor roles. It is null until
     * then, so onFinish must not run before initViews.
     */
    private Dismissable presenter;

    private CommunityAdapter adapter;
    private EmptyView emptyView;

    /**
     * Mode 0 opens the tapped community. Any other value sends the item to itemSelectListener
     * instead.
     */
    private int mode = 0;
    private ItemSelectListener itemSelectListener;

    /**
     * The mode is stored under "common_intent_data", so it is restored with the fragment's
     * arguments. If the arguments are missing, initViews falls back to 0.
     */
    public static AllCommunityDialogFragment newInstance(int mode) {
        AllCommunityDialogFragment f = new AllCommunityDialogFragment();
        Bundle data = new Bundle();
        data.putInt("common_intent_data", mode);
        f.setArguments(data);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses R.style.DialogStyleBottom and drops the title bar, so only the layout content is
        // shown.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clears FLAG_ALT_FOCUSABLE_IM so the window's interaction with the input method
            // follows its ordinary focusability.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Sizing happens in onStart, once the dialog window exists. Width is the full screen
            // width and gravity is bottom, so the dialog spans the screen along its lower edge.
            params.width = DisplayUtils.getScreenWidth(getActivity());
            params.gravity = Gravity.BOTTOM;
            getDialog().setCanceledOnTouchOutside(true);
            window.setAttributes(params);
        }
    }

    /**
     * The listener is kept only in this field and is not saved in the arguments. If it is null in
     * a non-zero mode, a tap just closes the dialog.
     */
    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_community_sample_list;
    }

    @Override
    public void initViews() {
        if (getArguments() != null)
            mode = getArguments().getInt("common_intent_data", 0);
        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);

        presenter = new AllCommunityPresenterImpl(this, this);

        // Screen width minus 30 dp and two 8 dp gaps, later divided by 3 for each column. For
        // example, on a 1080 px screen where 30 dp gives 90 px and 8 dp gives 24 px, 1080 − 90 −
        // 48 = 942, so each logo is 314 px wide.
        int logoWidth = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPxSystem(30) - DisplayUtils.dpToPxSystem(8) * 2);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        DividerBuilder.with(getContext())
                .horizontal()
                .size(DisplayUtils.dpToPxSystem(8))
                .vertical()
                .attachTo(recyclerView);
        adapter = new CommunityAdapter(null, logoWidth / 3);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (mode == 0) {
                    ActivityNavigator.openCommunity(view.getContext(), adapter.getItem(position).getId());
                } else {
                    if (itemSelectListener != null)
                        itemSelectListener.onItemSelected(adapter.getItem(position));
                }
                // Runs after either branch, so every item tap closes the dialog.
                dismiss();
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        // Starts loading as soon as the views are ready.
        onFinish();

    }

    @Override
    public void onFinish() {
        presenter.dismiss();
    }


    @OnClick(R.id.ivClose)
    public void onClick(View view) {
        dismiss();
    }


    @Override
    public void showItems(List<CommunityItem> items) {
        // Moves the empty view out of its loading state before the list is replaced.
        emptyView.showState(3);
        // Replaces the whole list rather than appending. A null or empty list leaves the empty
        // view showing.
        adapter.setNewData(items);
    }

    @Override
    public void startSplash() {
        emptyView.showState(2);
    }

    private class CommunityAdapter extends BaseQuickAdapter<CommunityItem, BaseViewHolder> {
        private int logoWidth;

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CommunityItem item) {
            bindItem(baseViewHolder, item);
        }

        private CommunityAdapter(List<CommunityItem> data, int logoWidth) {
            super(R.layout.recycler_item_all_communtiy_sample_list, data);
            this.logoWidth = logoWidth;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The logo width is set once, when each holder is created, and recycled holders keep
            // it. Binding therefore only loads the image and the name.
            BaseViewHolder vh = super.onCreateViewHolder(parent, viewType);
            ImageView ivLogo = vh.itemView.findViewById(R.id.ivLogo);
            if (ivLogo != null) {
                ViewGroup.LayoutParams params = ivLogo.getLayoutParams();
                params.width = logoWidth;
                ivLogo.setLayoutParams(params);
            }
            return vh;
        }

        protected void bindItem(BaseViewHolder helper, CommunityItem item) {
            ImageView logoImage = helper.itemView.findViewById(R.id.ivLogo);
            // Loads the logo with rounded corners and shows the default post placeholder until the
            // image arrives.
            GlideUtils.loadRounded(logoImage, item.getLogo(), R.drawable.place_holder_default_post);
            helper.setText(R.id.tvName, item.getName());
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(CommunityItem item);
    }
}
