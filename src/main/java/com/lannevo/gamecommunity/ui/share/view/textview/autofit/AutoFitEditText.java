/*
 * Intercepts input at four points: the soft keyboard's commitText, deleteSurroundingText and
 * sendKeyEvent, and hardware onKeyDown. While a listener is set, each typed text or single
 * backspace goes to it and the field is left unchanged. With no listener every path falls back to
 * normal editing. handleKey serves both key-event paths.
 */
package com.lannevo.gamecommunity.ui.share.view.textview.autofit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * An input box that hands each typed character and each delete to its key listener instead of
 * editing itself (the listener decides where the character goes).
 */
public class AutoFitEditText extends AppCompatEditText {

    public interface OnKeyEventListener {
        void onKeyInput(String key);

        void onKeyDelete();
    }

    private OnKeyEventListener keyEventListener;

    public AutoFitEditText(Context context) {
        super(context);
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnKeyEventListener(OnKeyEventListener listener) {
        this.keyEventListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Non-empty committed text goes to the listener whole, so a multi-character
                // suggestion arrives as one string; empty text edits normally.
                if (keyEventListener != null && text != null && text.length() > 0) {
                    keyEventListener.onKeyInput(text.toString());
                    return true;
                }
                return super.commitText(text, newCursorPosition);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only a one-character backspace is routed; wider or forward deletions still edit
                // the field.
                if (keyEventListener != null && beforeLength == 1 && afterLength == 0) {
                    keyEventListener.onKeyDelete();
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (keyEventListener != null && handleKey(event)) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyEventListener != null && handleKey(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean handleKey(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Up and other non-down actions are swallowed for the same keys without calling the
            // listener again, so each key reports once; onKeyDown never reaches this branch, only
            // sendKeyEvent does.
            return event.getKeyCode() == KeyEvent.KEYCODE_DEL || event.getUnicodeChar() != 0;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            keyEventListener.onKeyDelete();
            return true;
        }
        // Printable keys give their character, e.g. KEYCODE_5 gives '5'; keys without one give 0
        // and are handled normally.
        int unicode = event.getUnicodeChar();
        if (unicode != 0) {
            keyEventListener.onKeyInput(String.valueOf((char) unicode));
            return true;
        }
        return false;
    }
}
