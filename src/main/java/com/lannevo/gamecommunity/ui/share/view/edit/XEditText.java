package com.lannevo.gamecommunity.ui.share.view.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

/**
 * An input box whose text is read without spaces (getTrimmedString) and which reports focus
 * changes to its own listener.
 */
public class XEditText extends AppCompatEditText {

    public interface OnFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text without any spaces. */
    public String getTrimmedString() {
        return getText() == null ? "" : getText().toString().replace(" ", "").trim();
    }

    public void setOnXFocusChangeListener(final OnFocusChangeListener listener) {
        setOnFocusChangeListener(listener == null ? null : new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onFocusChange(v, hasFocus);
            }
        });
    }
}
