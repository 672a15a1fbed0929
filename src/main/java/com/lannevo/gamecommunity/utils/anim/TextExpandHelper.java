/*
 * The whole text is laid out with a StaticLayout at the view's text width, and its line count is
 * compared with maxLines; only longer texts get a toggle. The expanded flag, flipped by the
 * toggle's ClickableSpan, chooses between two renderings. One is the full text plus a collapse
 * toggle; the other is a folded cut plus an ellipsis and an expand toggle. show() rebuilds the
 * text on every flip. The setters only store values, so they belong before apply().
 */
package com.lannevo.gamecommunity.utils.anim;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a long text folded to a number of lines, ending in a link (or the expand icon) that
 * unfolds it; the unfolded text ends in a link (or the collapse icon) that folds it again. A text
 * that fits is shown as it is.
 */
public class TextExpandHelper {

    private static final String ELLIPSIS = "…";
    private static final String EXPAND_TEXT = "全文";
    private static final String COLLAPSE_TEXT = "收起";

    private final TextView textView;
    private final String text;
    private final Drawable expandDrawable;
    private final Drawable collapseDrawable;
    private int linkColor;
    /**
     * Must be at least 1, since the folded path reads line index maxLines - 1.
     */
    private int maxLines = 3;
    /**
     * 0 means unset, in which case width() takes the width from the view.
     */
    private float textWidth;
    private boolean expanded;

    public TextExpandHelper(TextView textView, String text) {
        this(textView, text, null, null);
    }

    public TextExpandHelper(TextView textView, String text, Drawable expandDrawable, Drawable collapseDrawable) {
        this.textView = textView;
        this.text = text == null ? "" : text;
        this.expandDrawable = expandDrawable;
        this.collapseDrawable = collapseDrawable;
        // Until setLinkColor is called, the toggle uses the view's current text colour.
        this.linkColor = textView.getCurrentTextColor();
    }

    /**
     * Takes a colour resource id, which is resolved here, not a colour value.
     */
    public TextExpandHelper setLinkColor(int colorRes) {
        this.linkColor = ContextCompat.getColor(textView.getContext(), colorRes);
        return this;
    }

    public TextExpandHelper setTextColorRes(int colorRes) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        return this;
    }

    public TextExpandHelper setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public TextExpandHelper setTextWidth(float width) {
        this.textWidth = width;
        return this;
    }

    public TextExpandHelper setMaxWidth(float width) {
        return setTextWidth(width);
    }

    public void apply() {
        // Without a movement method, the ClickableSpan never receives taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        show();
    }

    private int width() {
        if (textWidth > 0) {
            return (int) textWidth;
        }
        // Before the view is laid out, getWidth() is 0. With no padding this yields 1, and the
        // layout then puts about one character per line, so call setTextWidth or wait for layout
        // before apply(). The floor of 1 keeps StaticLayout from getting a zero or negative width.
        return Math.max(1, textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight());
    }

    @SuppressWarnings("deprecation")
    private StaticLayout layout(CharSequence content) {
        return new StaticLayout(content, textView.getPaint(), width(), Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
    }

    private void show() {
        StaticLayout full = layout(text);
        if (full.getLineCount() <= maxLines) {
            textView.setText(text);
            return;
        }
        if (expanded) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            appendToggle(builder, collapseDrawable, COLLAPSE_TEXT);
            textView.setText(builder);
            return;
        }
        // Cut the text at the end of the last allowed line, then shorten it until the ellipsis
        // and the link fit on that line.
        TextPaint paint = textView.getPaint();
        // With an icon, two spaces are measured as the gap around it, plus the icon's intrinsic
        // width; without one, the label itself is measured.
        String toggle = ELLIPSIS + (expandDrawable != null ? "  " : EXPAND_TEXT);
        float toggleWidth = paint.measureText(toggle) + (expandDrawable != null ? expandDrawable.getIntrinsicWidth() : 0);
        int lineStart = full.getLineStart(maxLines - 1);
        int end = full.getLineEnd(maxLines - 1);
        // Example: the third line (index 2) spans characters 80 to 120. If that slice plus the
        // toggle is wider than width(), end drops one character at a time until it fits, stopping
        // at lineStart if the toggle alone fills the line.
        while (end > lineStart && paint.measureText(text, lineStart, end) + toggleWidth > width()) {
            end--;
        }
        String shown = text.substring(0, end);
        // A cut ending at a line break would otherwise push the ellipsis onto a line of its own.
        while (shown.endsWith("\n")) {
            shown = shown.substring(0, shown.length() - 1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(shown).append(ELLIPSIS);
        appendToggle(builder, expandDrawable, EXPAND_TEXT);
        textView.setText(builder);
    }

    private void appendToggle(SpannableStringBuilder builder, Drawable drawable, String label) {
        int start = builder.length();
        if (drawable != null) {
            // ImageSpan needs a character to replace and a drawable with bounds, hence the single
            // space and setBounds at the intrinsic size.
            builder.append(" ");
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            builder.setSpan(new ImageSpan(drawable), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(label);
        }
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
