/*
 * Bottom dialog that lists currencies and reports the one the user taps. newInstance packs the
 * current selection and the list into the arguments bundle. initViews reads them back, finds the
 * selected row by list equality and builds the adapter, which puts a check on that row. A tap
 * passes the tapped Currency to the optional listener and then dismisses, while the close icon
 * only dismisses. onStart sizes and pins the window every time the dialog starts.
 */
package com.lannevo.gamecommunity.ui.asset.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogChooseCoinFragment extends BaseDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CoinListAdapter adapter;
    /**
     * Optional, and read at tap time, so it can be set at any point before the user taps a row. If
     * it is null, a tap still dismisses the dialog.
     */
    private OnCoinSelectedListener coinSelectedListener;

    public static DialogChooseCoinFragment newInstance(String data, List<Currency> list) {
        DialogChooseCoinFragment fragment = new DialogChooseCoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("common_intent_data", data);
        // Because of the raw cast, the caller's list must be an ArrayList at runtime. Any other
        // List type throws ClassCastException here.
        bundle.putParcelableArrayList("extra_id", (ArrayList) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyleBottom);
        // A window feature has to be requested before any content is set on the dialog, so it is
        // done at creation and not in onStart.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Set in onStart because the dialog window and its attributes exist by then. The window
        // spans the full display width and gets a fixed height from dpToPxSystem(300).
        params.width = GameApplication.displayWidth;
        params.height = DisplayUtils.dpToPxSystem(300.0F);
        params.gravity = Gravity.BOTTOM;
        // Unlike the SMS code dialog, this one is cancelled by a tap outside it.
        getDialog().setCanceledOnTouchOutside(true);
        window.setAttributes(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choose_coin;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        String selectedCoin = arguments.getString("common_intent_data");
        List<Currency> list = arguments.getParcelableArrayList("extra_id");
        // If the list is missing, nothing below runs and the RecyclerView gets neither a layout
        // manager nor an adapter, so the dialog shows an empty area.
        if (list != null) {
            // indexOf compares through Currency.equals against a Currency built from the stored
            // string. For example, list [A, B, C] with B selected gives position 1, so row 1 gets
            // the check.
            int selectedPosition = list.indexOf(new Currency(selectedCoin));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new CoinListAdapter(selectedPosition, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (coinSelectedListener != null) {
                        // Names the outer field explicitly because the callback's own adapter
                        // parameter shadows it. The listener runs before dismiss().
                        coinSelectedListener.onCoinSelected((Currency) DialogChooseCoinFragment.this.adapter.getItem(position));
                    }
                    dismiss();
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.ivClose})
    public void onClick(View view) {
        // ivClose is the only view bound to this handler, so the check always passes.
        if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public void setOnCoinSelectedListener(OnCoinSelectedListener coinSelectedListener) {
        this.coinSelectedListener = coinSelectedListener;
    }

    /**
     * The checked row is fixed at construction and never updated on a tap, because a tap dismisses
     * the dialog.
     */
    private class CoinListAdapter extends BaseQuickAdapter<Currency, BaseViewHolder> {
        private int selectedPosition;

        private CoinListAdapter(int selectedPosition, List<Currency> data) {
            super(R.layout.recycler_item_choose_coin, data);
            this.selectedPosition = selectedPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, Currency item) {
            bindItem(helper, item);
        }

        /**
         * Each branch sets ivCheck's visibility explicitly, because a recycled row view would
         * otherwise keep a check left over from an earlier position.
         */
        protected void bindItem(BaseViewHolder helper, Currency item) {
            helper.setText(R.id.tvCoin, item.getName());
            // If the selected coin is absent, indexOf gives -1 and no row shows the check. A
            // position past the end checks only row 0.
            if (selectedPosition >= getItemCount() && helper.getAdapterPosition() == 0) {
                helper.setVisible(R.id.ivCheck, true);
            } else if (helper.getAdapterPosition() == selectedPosition) {
                helper.setVisible(R.id.ivCheck, true);
            } else {
                helper.setVisible(R.id.ivCheck, false);
            }
        }
    }

    /**
     * Implemented by the caller to receive the Currency the user tapped.
     */
    public interface OnCoinSelectedListener {
        void onCoinSelected(Currency coin);
    }
}
