/*
 * Bottom sheet with one wheel of strings. The constructor stores the title and list, and onCreate
 * builds the wheel and defaults the choice to the first item. The wheel updates selectedItem as it
 * scrolls, and the confirm button hands that value to an optional listener before dismissing.
 * Cancel, back and a touch outside all dismiss without calling the listener.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.DisplayUtils;

import java.util.List;

public class WheelSinglePickerDialog extends Dialog implements View.OnClickListener, WheelPicker.OnItemSelectedListener {
    private List<String> items;
    /**
     * The last value the wheel reported, or the first item before any scroll. It is null when the
     * list is null or empty.
     */
    private String selectedItem;
    private String title;
    private OnConfirmListener confirmListener;

    public WheelSinglePickerDialog(Context context, String title, List<String> items) {
        super(context, R.style.DialogStyleBottom);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.items = items;
        this.title = title;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate, so this MATCH_PARENT width replaces the screen width set there, and
        // the height wraps the content. The bottom gravity stays.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_single_picker);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        Window dialogWindow = getWindow();
        dialogWindow.getAttributes().width = screenWidth;
        // Bottom gravity keeps the sheet against the lower edge of the screen.
        dialogWindow.getAttributes().gravity = Gravity.BOTTOM;

        // Without this default, confirming without scrolling would pass null to the listener.
        if (items != null && items.size() > 0) {
            selectedItem = items.get(0);
        }

        WheelPicker picker = findViewById(R.id.dataPicker);
        picker.setOnItemSelectedListener(this);
        picker.setData(items);
        picker.setVisibleItemCount(2);
        picker.setAtmospheric(true);
        picker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorBodyText));
        picker.setItemTextColor(ContextCompat.getColor(getContext(), R.color.colorPlaceholder));
        picker.setIndicatorSize(DisplayUtils.dpToPx(getContext(), 2));
        picker.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.colorDivider));

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConform).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            dismiss();
        } else if (v.getId() == R.id.tvConform) {
            // Without a listener, the confirm button only closes the dialog.
            if (confirmListener != null) {
                confirmListener.onConfirm(selectedItem);
            }

            dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // The wheel hands back the item as an Object, and toString turns the list's String back
        // into the same text.
        selectedItem = data.toString();
    }

    public interface OnConfirmListener {
        void onConfirm(String selectedItem);
    }
}
