/*
 * Connects BaseRichActivity's view fields to layout views by id and sends clicks on five views to
 * onMenuClick. The constructor takes the activity and its root view. unbind undoes both steps and
 * may be called only once.
 */
package com.lannevo.gamecommunity.ui.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.rich.RichTextEditor;

public class BaseRichActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BaseRichActivity target;

    /**
     * Click views are held so unbind can detach their listeners. llLinkBack, ivPostLink and
     * tvConformLink are kept only here and have no field on the activity.
     */
    private View viewPostImage;
    private View viewLinkBack;
    private View viewPostLink;
    private View viewConformLink;
    private View viewHiddenKeyboard;

    public BaseRichActivity_ViewBinding(final BaseRichActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field, if the id is missing or the view
        // has the wrong type. A layout without any of these ids fails here.
        target.richTextEditor = Utils.findRequiredViewAsType(source, R.id.richEditor, "field 'richTextEditor'", RichTextEditor.class);
        view = Utils.findRequiredView(source, R.id.ivPostImage, "field 'ivPostImage' and method 'onMenuClick'");
        target.ivPostImage = Utils.castView(view, R.id.ivPostImage, "field 'ivPostImage'", ImageView.class);
        viewPostImage = view;
        // The debouncing listener ignores a click until the previous one has been handled, so a
        // quick double tap reaches onMenuClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'tvPost'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.etLink = Utils.findRequiredViewAsType(source, R.id.etLink, "field 'etLink'", EditText.class);
        target.llLink = Utils.findRequiredView(source, R.id.llLink, "field 'llLink'");
        target.llNormal = Utils.findRequiredView(source, R.id.llNormal, "field 'llNormal'");
        view = Utils.findRequiredView(source, R.id.tvHiddenKeyboard, "field 'tvHiddenKeyboard' and method 'onMenuClick'");
        target.tvHiddenKeyboard = Utils.castView(view, R.id.tvHiddenKeyboard, "field 'tvHiddenKeyboard'", TextView.class);
        viewHiddenKeyboard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        // This view gets a click listener but is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.llLinkBack, "method 'onMenuClick'");
        viewLinkBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPostLink, "method 'onMenuClick'");
        viewPostLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConformLink, "method 'onMenuClick'");
        viewConformLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseRichActivity target = this.target;
        // A second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.richTextEditor = null;
        target.ivPostImage = null;
        target.tvPost = null;
        target.etTitle = null;
        target.etLink = null;
        target.llLink = null;
        target.llNormal = null;
        target.tvHiddenKeyboard = null;

        // Listeners are removed because each one holds the activity as target.
        viewPostImage.setOnClickListener(null);
        viewPostImage = null;
        viewHiddenKeyboard.setOnClickListener(null);
        viewHiddenKeyboard = null;
        viewLinkBack.setOnClickListener(null);
        viewLinkBack = null;
        viewPostLink.setOnClickListener(null);
        viewPostLink = null;
        viewConformLink.setOnClickListener(null);
        viewConformLink = null;
    }
}
