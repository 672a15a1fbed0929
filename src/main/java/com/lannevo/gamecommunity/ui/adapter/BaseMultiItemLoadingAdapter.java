/*
 * Extends the loading adapter to rows with several layouts. Each item's MultiItemEntity type
 * becomes its view type, and the layout registered for that type inflates the holder. Placeholder
 * items go through the same lookup, so their types need registered layouts too.
 */
package com.lannevo.gamecommunity.ui.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemLoadingAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseLoadingAdapter<T, K> {

    /**
     * Maps view type to layout id. It is created on the first registerItemLayout call, so
     * registration has to happen before holders are created.
     */
    private SparseIntArray layoutIdMap;

    public BaseMultiItemLoadingAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        if (null != item) {
            return item.getItemType();
        }
        // A null item gets view type -255.
        return -255;
    }


    @SuppressWarnings("unchecked")
    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }


    /**
     * @param viewType Adapter View Type
     */
    private int getLayoutId(int viewType) {
        // An unregistered type yields -404 as its layout id.
        return layoutIdMap.get(viewType, -404);
    }

    /**
     * bind different layoutResId for different item view type
     *
     * @param type view type
     * @param layoutResId layout id
     */
    protected void registerItemLayout(int type, int layoutResId) {
        if (layoutIdMap == null) {
            layoutIdMap = new SparseIntArray();
        }
        layoutIdMap.put(type, layoutResId);
    }
}
