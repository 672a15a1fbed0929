/*
 * A bottom dialog that lets the user pick one Column by name from a wheel and reports the chosen
 * position. The constructor copies the names in list order, so a reported index maps straight back
 * to the same position in dataList. onCreate builds the wheel and buttons, onItemSelected tracks
 * the current position, and the confirm button passes that position to the listener before
 * dismissing.
 */
package com.lannevo.gamecommunity.ui.index.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.detail.Column;
import com.lannevo.gamecommunity.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleWheelPickerDialog extends Dialog implements View.OnClickListener, WheelPicker.OnItemSelectedListener {
    private String title;
    private List<String> items;
    private int selectedIndex;
    private OnConfirmListener listener;

    /**
     * dataList must not be null; an empty list gives an empty wheel.
     */
    public SingleWheelPickerDialog(Context context, String title, List<Column> dataList) {
        super(context, R.style.DialogStyleBottom);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        items = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            items.add(dataList.get(i).getName());
        }
        this.title = title;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Full width and a fixed 300dp height, anchored to the bottom; done in onStart once the
        // window exists.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxSystem(300.0F));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_single_picker);
        // selectedIndex is already 0 by default, so with an empty list a confirm still reports 0.
        if (items != null && items.size() > 0) {
            selectedIndex = 0;
        }

        WheelPicker picker = (WheelPicker) findViewById(R.id.dataPicker);
        picker.setOnItemSelectedListener(this);
        picker.setData(items);
        // Seven rows are visible at once, with the selected one in the middle.
        picker.setVisibleItemCount(7);
        picker.setAtmospheric(true);
        picker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorBodyText));
        picker.setItemTextColor(ContextCompat.getColor(getContext(), R.color.colorPlaceholder));
        picker.setIndicatorSize(DisplayUtils.dpToPx(getContext(), 2.0F));
        picker.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.colorDivider));

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConform).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses; the listener is never called.
        if (v.getId() == R.id.tvCancel) {
            dismiss();
        }
        else if (v.getId() == R.id.tvConform) {
            // The listener is optional; without one, confirm just closes the dialog.
            if (listener != null) {
                listener.onSelected(selectedIndex);
            }
            dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(WheelPicker wheel, Object data, int position) {
        // Only wheel selection events change this, so confirming without scrolling reports 0, the
        // first name.
        selectedIndex = position;
    }

    public interface OnConfirmListener {
        void onSelected(int i);
    }
}
