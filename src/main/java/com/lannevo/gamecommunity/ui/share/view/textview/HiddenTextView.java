package com.lannevo.gamecommunity.ui.share.view.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text (an amount) that can be hidden: while hidden it shows "****" and keeps the real text for
 * when it is shown again.
 */
public class HiddenTextView extends AppCompatTextView {

    private static final String MASK = "****";

    /** Not initialised here: TextView's constructor already stores the layout's text. */
    private CharSequence realText;
    private boolean hidden;

    public HiddenTextView(Context context) {
        super(context);
    }

    public HiddenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every caller passes whether amounts are masked (AppSettings.isAssetHidden, false for a
     * logged-out 0): true masks the text, false shows the real text.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        super.setText(hidden ? MASK : (realText == null ? "" : realText), BufferType.NORMAL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        realText = text == null ? "" : text;
        super.setText(hidden ? MASK : realText, type);
    }
}
