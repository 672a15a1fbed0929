/*
 * Parses an HTML string into styled text and turns on link movement, so links in it respond to
 * taps.
 */
package com.lannevo.gamecommunity.ui.share.view.textview.html;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

/**
 * A text view that shows HTML (setHtml) with its links clickable.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void setHtml(String html) {
        // Null becomes empty text; Html.fromHtml is used in its single-argument form, hence the
        // deprecation suppression.
        setText(html == null ? "" : Html.fromHtml(html));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
