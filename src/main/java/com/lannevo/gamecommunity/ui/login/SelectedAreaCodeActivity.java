/*
 * Lets the user pick a country dialing code from a searchable list and returns it to the caller. A
 * presenter loads the codes and calls back showAreaCodes or startSplash. The adapter keeps the
 * full list and filters it by country name on every read, using a keyword that a debounced Handler
 * pushes in from the search box. Tapping a row puts the code into the launching intent under
 * "common_intent_data", sets RESULT_OK and finishes.
 */
package com.lannevo.gamecommunity.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.region.CountryCode;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.login.presenters.AreaCodeLoader;
import com.lannevo.gamecommunity.ui.login.presenters.impl.AreaCodePresenterImpl;
import com.lannevo.gamecommunity.ui.login.view.AreaCodeView;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectedAreaCodeActivity extends BaseActivity implements AreaCodeView {
    @BindView(R.id.etText) EditText etText;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.actvity_selected_area_code;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.choose_area_code);
    }

    private SearchHandler searchHandler;

    @Override
    public void initViews() {
        // The handler and presenter are created before the text listener and the initial onFinish
        // call, since both of those use them.
        searchHandler = new SearchHandler(this);
        presenter = new AreaCodePresenterImpl(this, this);

        emptyView = new EmptyView(this);
        emptyView.setTag(this);
        adapter = new AreaCodeAdapter(null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
                StatusBarHelper.hideKeyboardFor(SelectedAreaCodeActivity.this, new EditText[]{});
                // The click position indexes the filtered list, and getItemAt resolves it against
                // that same filtered list, so the tapped row and the returned code match.
                CountryCode code = adapter.getItemAt(i);
                if (code != null) {
                    // Reusing the launching intent as the result keeps its existing extras and
                    // adds the chosen code.
                    Intent data = getIntent();
                    data.putExtra("common_intent_data", code.getCode());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending filter run, so with the 250 ms delay posted
                // afterwards, typing "chi" quickly filters once, 250 ms after the last key.
                searchHandler.removeMessages(0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce filtering while the user is typing
                searchHandler.sendEmptyMessageDelayed(0, 250);
            }
        });
        // Kicks off the first load of the codes.
        onFinish();
    }

    EmptyView emptyView;
    private AreaCodeLoader presenter;

    /**
     * Asks the presenter to load the area codes, and initViews calls it once at startup.
     */
    @Override
    public void onFinish() {
        presenter.loadAreaCodes();
    }

    /**
     * Only stores the keyword and refreshes the list. The actual filtering happens lazily in
     * getFilteredData whenever the adapter counts or binds rows.
     */
    public void applyFilter() {
        adapter.setFilterKeyword(etText.getText().toString());
        adapter.notifyDataSetChanged();
    }

    /**
     * Null data leaves both the list and the empty view's state untouched. Non-null data switches
     * the empty view to state 3 and replaces the adapter's full list.
     */
    @Override
    public void showAreaCodes(List<CountryCode> data) {
        if (data != null) {
            emptyView.showState(3);
            adapter.setNewData(data);
        }
    }

    @Override
    public void startSplash() {
        emptyView.showState(2);
    }

    private AreaCodeAdapter adapter;
    /**
     * Overrides the count and binding so the RecyclerView sees the filtered list, while getData()
     * still holds every loaded code.
     */
    private class AreaCodeAdapter extends BaseQuickAdapter<CountryCode, BaseViewHolder> {

        private AreaCodeAdapter(List<CountryCode> data) {
            super(R.layout.recycler_item_area_code, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, CountryCode item) {
            bindItem(viewHolder, item);
        }

        /**
         * Ignores the passed item and looks up the holder's adapter position in the filtered list
         * instead. It returns early when that position is past the filtered list's end.
         */
        protected void bindItem(BaseViewHolder holder, CountryCode item) {
            List<CountryCode> _data = getFilteredData();
            int position = holder.getAdapterPosition();
            if (_data == null || _data.size() <= position) {
                return;
            }

            CountryCode countryCode = _data.get(position);
            holder.setText(R.id.tvTitle, countryCode.getCountry());
            holder.setText(R.id.tvAreaCode, countryCode.getCode());
        }

        private String filterKeyword;
        private void setFilterKeyword(String keyword) {
            filterKeyword = keyword;
        }

        @Override
        public int getItemCount() {
            List<CountryCode> _data = getFilteredData();
            return _data != null ? _data.size() : 0;
        }

        /**
         * Returns getData() itself when nothing is loaded or the keyword is empty. Otherwise it
         * builds a new list of case-insensitive substring matches on the country name, recomputed
         * on every call. For example, "AN" becomes "an" and keeps "Japan" and "France" but drops
         * "Chile".
         */
        private List<CountryCode> getFilteredData() {
            List<CountryCode> _data;
            if (getData().isEmpty() || TextUtils.isEmpty(filterKeyword)) {
                _data = getData();
            } else {
                _data = new ArrayList<>();
                String keyword = filterKeyword.toLowerCase();

                for (CountryCode countryCode : getData()) {
                    if (countryCode.getCountry().toLowerCase().contains(keyword)) {
                        _data.add(countryCode);
                    }
                }
            }
            return _data;
        }

        /**
         * Returns null when the position is past the end of the filtered list, which the click
         * handler checks for.
         */
        private CountryCode getItemAt(int position) {
            List<CountryCode> _data = getFilteredData();
            if (position >= _data.size()) {
                return null;
            }
            return _data.get(position);
        }
    }

    /**
     * Static with a weak reference, so a delayed message still queued does not keep a closed
     * activity alive. Messages arriving after the activity is collected or finishing are ignored.
     */
    private static class SearchHandler extends Handler {

        private WeakReference<SelectedAreaCodeActivity> activityRef;

        private SearchHandler(SelectedAreaCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectedAreaCodeActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.applyFilter();
            }
        }
    }
}
