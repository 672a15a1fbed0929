package com.lannevo.gamecommunity.ui.share.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannevo.gamecommunity.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in a grid: three columns (two for four images, one wider cell for a single
 * image), square cells with a small gap. A tap on an image goes to the click listener.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private final int gap = DisplayUtils.dpToPxSystem(3);
    private BaseImageAdapter<T> adapter;
    private ImagePreviewListener<T> itemImageClickListener;
    private List<T> imagesData = new ArrayList<>();
    private int columns = 3;
    private int rows;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseImageAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ImagePreviewListener<T> listener) {
        this.itemImageClickListener = listener;
    }

    public void setImagesData(List<T> data) {
        removeAllViews();
        imagesData = new ArrayList<>();
        if (data == null || data.isEmpty() || adapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < Math.min(data.size(), MAX_SIZE); i++) {
            imagesData.add(data.get(i));
        }
        int count = imagesData.size();
        columns = count == 1 ? 1 : (count == 4 ? 2 : 3);
        rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            final int index = i;
            final ImageView imageView = adapter.createImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemImageClickListener != null) {
                        itemImageClickListener.onItemImageClick(getContext(), imageView, index, imagesData);
                    }
                }
            });
            addView(imageView, generateDefaultLayoutParams());
            adapter.bindImages(getContext(), imageView, i, imagesData);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (!imagesData.isEmpty()) {
            // A single image takes two thirds of the width; otherwise cells are a third.
            cellSize = imagesData.size() == 1 ? (width - gap) * 2 / 3 : (width - gap * 2) / 3;
            height = cellSize * rows + gap * (rows - 1);
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + gap);
            int top = getPaddingTop() + row * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
