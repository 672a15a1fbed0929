/*
 * Popup window that lists article types in a RecyclerView and passes a tapped type to a listener.
 * The constructor inflates the layout, binds recyclerView through ButterKnife, then sets up an
 * inline adapter over the list it was given. The listener is read only when a row is tapped, so
 * setOnTypeSelectListener may be called after construction.
 */
package com.lannevo.gamecommunity.ui.share.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.article.ArticleType;

import java.util.List;

/**
 * Drop-down list of the article columns; a tap on one goes to the select listener.
 */
public class ArticleTypePopWindow extends PopupWindow{

    public interface OnTypeSelectListener {
        void onTypeSelect(ArticleType articleType);
    }

    private OnTypeSelectListener onTypeSelectListener;

    /**
     * Full width and content height; the last super argument true makes the popup focusable.
     */
    public ArticleTypePopWindow(Context context, final List<ArticleType> types) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_article_type, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Must run before recyclerView is used below; it fills the field from the inflated content
        // view.
        ButterKnife.bind(this, getContentView());
        setOutsideTouchable(true);
        // A transparent background, together with setOutsideTouchable, lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_article_type, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The adapter reads the caller's list directly by position, so it shows whatever
                // the list holds at bind time.
                final ArticleType type = types.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(type.getName());
                // A new click listener is set on each bind, so a recycled row reports the type now
                // at its position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps made before a listener is set are ignored.
                        if (onTypeSelectListener != null) {
                            onTypeSelectListener.onTypeSelect(type);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // A null list shows no rows instead of throwing.
                return types == null ? 0 : types.size();
            }
        });
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.onTypeSelectListener = listener;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
}
