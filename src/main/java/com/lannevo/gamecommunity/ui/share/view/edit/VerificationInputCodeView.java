/*
 * Builds a row of single-character AutoFitEditText boxes for entering a code, with their count,
 * look and layout taken from InputCode XML attributes. Each box reports typed and delete keys back
 * through the OnKeyEventListener callbacks, which move a shared position cursor: inputChar fills
 * the box at the cursor and advances, and deleteChar steps back and clears. Touches on the whole
 * view are consumed and redirected to the box at the cursor, with the soft keyboard shown. An
 * optional OnCodeChangeListener hears each character change and, once the last box is filled, gets
 * the full code.
 */
package com.lannevo.gamecommunity.ui.share.view.edit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.textview.autofit.AutoFitEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字验证码输入框
 */

public class VerificationInputCodeView extends LinearLayout implements View.OnClickListener, AutoFitEditText.OnKeyEventListener {

    private int codeLength = 4;
    /**
     * Index of the next box to fill, from 0 to codeLength; boxes before it were filled through
     * inputChar.
     */
    private int position = 0;
    private Context context;
    private List<AutoFitEditText> inputViews = new ArrayList<>();
    private List<String> codeList = new ArrayList<>();
    /**
     * May stay null; every callback checks for null before calling it.
     */
    private OnCodeChangeListener listener;

    public void setmOnKeyEvent(OnCodeChangeListener listeners) {
        this.listener = listeners;
    }

    public VerificationInputCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Raw pixel defaults, not scaled by density; a nonzero padding or margin overrides the
     * matching per-side values.
     */
    private int padding = 14;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int margin = 5;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private int itemWidth = 120;
    private int itemHeight = LayoutParams.WRAP_CONTENT;
    private Drawable focusDrawable, normalDrawable;
    private boolean weighted = true;
    private int inputType = InputType.TYPE_CLASS_NUMBER;
    private ColorStateList textColor;
    private int textSize = 20;

    /**
     * Stores the type for boxes made later and also applies it to boxes already built.
     */
    public void setInputType(int type) {
        this.inputType = type;
        for (int i = 0; i < inputViews.size(); i++) {
            inputViews.get(i).setInputType(type);
        }
    }

    public VerificationInputCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.InputCode);
        int countIndex = typedArray.getIndexCount();
        // Only attributes actually set in XML are visited, so the -1 defaults below apply only if
        // a value cannot be read.
        for (int i = 0; i < countIndex; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.InputCode_codeLength) {
                codeLength = typedArray.getInt(attr, 4);
            } else if (attr == R.styleable.InputCode_inputType) {
                inputType = typedArray.getInt(attr, InputType.TYPE_CLASS_NUMBER);
            } else if (attr == R.styleable.InputCode_focusDrawable) {
                focusDrawable = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.InputCode_normalDrawable) {
                normalDrawable = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.InputCode_padding) {
                padding = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_paddingLeft) {
                paddingLeft = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_paddingRight) {
                paddingRight = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_paddingTop) {
                paddingTop = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_paddingBottom) {
                paddingBottom = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_margin) {
                margin = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_marginLeft) {
                marginLeft = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_marginRight) {
                marginRight = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_marginTop) {
                marginTop = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_marginBottom) {
                marginBottom = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_textColor) {
                textColor = typedArray.getColorStateList(attr);
            } else if (attr == R.styleable.InputCode_textSize) {
                // setTextSize(float) takes sp, so the pixel size is divided back by scaledDensity;
                // for example 60px at scaledDensity 3 gives 20.
                textSize = Math.round(typedArray.getDimensionPixelSize(attr, textSize) / getResources().getDisplayMetrics().scaledDensity);
            } else if (attr == R.styleable.InputCode_itemWidth) {
                itemWidth = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_itemHeight) {
                itemHeight = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.InputCode_weightEnable) {
                weighted = typedArray.getBoolean(attr, true);
            }
        }
        typedArray.recycle();
        // Runs after every attribute is read, because codeLength, drawables, padding and margins
        // are all used while building the boxes.
        initViews();
    }

    /**
     * init inputView and add to the list
     */
    private void initViews() {
        for (int i = 0; i < codeLength; i++) {
            AutoFitEditText inputView = new AutoFitEditText(context);
            inputView.setInputType(inputType);
            // The per-side paddings are used only when padding was explicitly set to 0 in XML.
            if (padding != 0) {
                inputView.setPadding(padding, padding, padding, padding);
            } else {
                inputView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            inputView.setTextSize(textSize);
            // Falls back to black when no textColor attribute was given.
            inputView.setTextColor(textColor == null ? ColorStateList.valueOf(Color.BLACK) : textColor);
            // Custom drawables are used only if both are supplied; otherwise the built-in focus_bg
            // and normal_bg pair is used.
            if (focusDrawable != null && normalDrawable != null) {
                // View.setBackground exists from API 16; older releases need the older
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    inputView.setBackground(createBackgroundSelector(focusDrawable, normalDrawable));
                } else {
                    inputView.setBackgroundDrawable(createBackgroundSelector(focusDrawable, normalDrawable));
                }
            } else {
                // Context.getDrawable(int) exists from API 21; older releases go through
                // Resources.
                if (Build.VERSION.SDK_INT >= 21) {
                    inputView.setBackground(createBackgroundSelector(context.getDrawable(R.drawable.focus_bg), context.getDrawable(R.drawable.normal_bg)));
                } else {
                    inputView.setBackgroundDrawable(createBackgroundSelector(context.getResources().getDrawable(R.drawable.focus_bg), context.getResources().getDrawable(R.drawable.normal_bg)));
                }
            }
            inputView.setGravity(Gravity.CENTER);

            // With weight 1 each box shares the spare row width equally; with weight 0 itemWidth
            // alone sets the width.
            LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight, weighted ? 1.0f : 0);
            if (margin != 0) {
                layoutParams.setMargins(margin, margin, margin, margin);
            } else {
                layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            }
            // Limits each box to one character, so a box never holds more than one entry of the
            // code.
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            inputView.setLayoutParams(layoutParams);
            if (weighted)
                inputView.setMinWidth(500);
            // Routes key input and delete events from this box to onKeyInput and onKeyDelete
            // below.
            inputView.setmOnKeyEventListener(VerificationInputCodeView.this);
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            // Keeps the keyboard from opening the full-screen extract editor, so the boxes stay
            // visible in landscape.
            inputView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            addView(inputView, i);
            inputViews.add(inputView);
        }
    }

    /**
     * A StateListDrawable uses the first state set that matches; the empty set matches every
     * state, so the focused state must be added first.
     */
    private StateListDrawable createBackgroundSelector(Drawable focusDrawable, Drawable normalDrawable) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused}, focusDrawable);
        background.addState(new int[]{}, normalDrawable);
        return background;
    }

    /**
     * Clears the box just before the cursor and focuses it; with codeLength 4 and position 2, box
     * 1 is cleared and position becomes 1. At position 0 nothing changes.
     */
    private void deleteChar() {
        if (position > 0) {
            position--;
            inputViews.get(position).setText("");
            inputViews.get(position).requestFocus();
            if (listener != null) {
                listener.onCharChanged(position, "");
            }
        } else {
            position = 0;
        }
    }

    /**
     * Fills the box at the cursor and advances; with codeLength 4 and position 3, box 3 is set,
     * position becomes 4, focus stays on box 3 and onCodeComplete fires. Input at position 4 is
     * ignored.
     */
    private void inputChar(String keyChar) {
        if (position < codeLength) {
            inputViews.get(position).setText(keyChar);
            if (listener != null) {
                listener.onCharChanged(position, keyChar);
            }
            position++;
            if (position == codeLength) {
                inputViews.get(position - 1).requestFocus();
                if (listener != null) {
                    listener.onCodeComplete(getCode());
                }
            } else {
                inputViews.get(position).requestFocus();
            }
        } else {
            position = codeLength;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When every box is filled the cursor equals codeLength, so focus goes to the last box
        // instead.
        int currentFoucus = position == codeLength ? position - 1 : position;
        inputViews.get(currentFoucus).requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // viewClicked tells the input method that the target box was tapped before the
            // keyboard is requested.
            manager.viewClicked(inputViews.get(currentFoucus));
        }
        manager.showSoftInput(inputViews.get(currentFoucus), 0);
        // Returning true consumes every touch, so the boxes never receive touches directly and
        // focus always follows the cursor.
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onKeyInput(String key) {
        inputChar(key);
    }

    @Override
    public void onKeyDelete() {
        deleteChar();
    }

    /**
     * Reads the current text of every box, including empty strings for unfilled ones.
     */
    public List<String> getCode() {
        // The same list instance is cleared and refilled on each call, so a list held from an
        // earlier call changes too.
        codeList.clear();
        for (TextView textView : inputViews) {
            codeList.add(textView.getText().toString());
        }
        return codeList;
    }

    public int getPosition() {
        return position;
    }

    public int getDefaultPadding() {
        return padding;
    }

    /**
     * Returns null when no boxes exist, which is the case when codeLength is 0.
     */
    public AutoFitEditText getFirstInputTextView() {
        if (inputViews != null && inputViews.size() > 0) {
            return inputViews.get(0);
        }
        return null;
    }

    /**
     * onCharChanged passes an empty string when a character is deleted; onCodeComplete gets the
     * list from getCode.
     */
    public interface OnCodeChangeListener {
        void onCharChanged(int charPosition, String charValue);

        void onCodeComplete(List<String> codeList);
    }
}
