/*
 * Shows icon glyphs from a font asset, using a single Typeface that is loaded on first use and
 * shared by every instance. Plain icon names are turned into glyph text with IconFont.getIcon and
 * Html.fromHtml. Text that has a space or already looks like an &#...; entity is not converted.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import com.lannevo.gamecommunity.ui.share.IconFont;

public class IconFontTextView extends AppCompatTextView {

    /**
     * Static, so the font file is read once and reused by every view.
     */
    private static Typeface iconTypeface;

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont();
    }

    private void applyIconFont() {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(getResources().getAssets(), "font/iconfont.ttf");
        }
        setTypeface(iconTypeface);
        // At construction, text that does not qualify is left as inflated and is not set again.
        String iconText = getText().toString();
        if (iconText != null) {
            if (!iconText.contains(" ") && !iconText.matches("^&#.*;$")) {
                setText(Html.fromHtml(IconFont.getIcon(iconText)));
            }
        }
    }

    public void setIconfontText(String iconText) {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(getResources().getAssets(), "font/iconfont.ttf");
        }
        setTypeface(iconTypeface);
        if (iconText != null) {
            if (!iconText.contains(" ") && !iconText.matches("^&#.*;$")) {
                setText(Html.fromHtml(IconFont.getIcon(iconText)));
            } else {
                // This text is set raw, without HTML parsing, so an entity string shows literally
                // rather than as its glyph.
                setText(iconText);
            }
        }
    }

    public void setIconfontText(int iconTextRes) {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(getResources().getAssets(), "font/iconfont.ttf");
        }
        setTypeface(iconTypeface);
        // getString throws for an unknown id; by then the typeface is already set but the text is
        // unchanged.
        String iconText = getResources().getString(iconTextRes);
        if (iconText != null) {
            if (!iconText.contains(" ") && !iconText.matches("^&#.*;$")) {
                setText(Html.fromHtml(IconFont.getIcon(iconText)));
            } else {
                setText(iconText);
            }
        }
    }
}
