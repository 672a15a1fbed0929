/*
 * Supplies the SDK's custom dislike dialog: it inflates its own layout, tells the SDK base class
 * which list view to use, and lists the ad's filter words flattened to one level. Tapping a word
 * or Cancel dismisses the dialog, and a tapped word also notifies the registered DislikeCallback,
 * which AdLoader uses to remove the ad's row.
 */
package com.lannevo.gamecommunity.ads.dislike;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.lannevo.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    public DislikeDialog(Context context, List<FilterWord> filterWords) {
        super(context);
        // Flattened once at construction, so the adapter always reads a non-null list; null input
        // becomes an empty list.
        this.filterWords = flattenFilterWords(filterWords);
    }

    private final List<FilterWord> filterWords;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ad;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    /**
     * Tells the base class which view is the dislike list. This id must match the one looked up in
     * onCreate and must exist in dialog_ad.
     */
    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView lvDislikeCustom = (TTDislikeListView) findViewById(R.id.lv_dislike_custom);

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DislikeDialog.this.dismiss();
            }
        });

        lvDislikeCustom.setAdapter(new DislikeAdapter());
        // Dismisses before notifying. The listener receives no word or position, so every choice
        // has the same outcome, and with no listener set a tap only closes the dialog.
        lvDislikeCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DislikeDialog.this.dismiss();
                if (listener != null) listener.onFilterSelected();
            }
        });


    }

    class DislikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int i) {
            return filterWords == null ? null : filterWords.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds a fresh centered TextView for each row and does not reuse the recycled view
         * passed in.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FilterWord filterWord = (FilterWord) getItem(i);
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            textView.setPadding(40,40,40,40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    /**
     * Works depth-first: a word with second-level options is replaced by its options, recursively,
     * while other words are kept in order. For example, [A, B{B1, B2}, C] becomes [A, B1, B2, C].
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> results = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions()) {
                    results.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    results.add(filterWord);
                }
            }
        }
        return results;
    }

    private DislikeCallback listener;

    public void setListener(DislikeCallback listener) {
        this.listener = listener;
    }

    public interface DislikeCallback {
        void onFilterSelected();
    }
}
