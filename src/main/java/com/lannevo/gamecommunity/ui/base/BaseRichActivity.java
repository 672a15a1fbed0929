/*
 * Base screen for writing a post in a RichTextEditor, with a toolbar that swaps with a link-input
 * bar, an image picker and a keyboard toggle. A subclass calls initRichEditor once the views are
 * bound, then gets each editor change through handleEditorContent and reports its current images
 * through hideLoading. Toolbar taps arrive in onMenuClick. Picked images come back through
 * onActivityResult and are inserted into the editor. The link tap, link close and confirm steps
 * share linkIndex to decide whether a confirmed link replaces an existing one or is added as new.
 */
package com.lannevo.gamecommunity.ui.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.utils.file.FileUtils;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.ui.share.view.keyboard.KeyboardHelper;
import com.lannevo.gamecommunity.ui.share.view.keyboard.KeyboardListener;
import com.lannevo.gamecommunity.ui.share.view.rich.RichTextEditor;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.anim.AnimHelper;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public abstract class BaseRichActivity extends BaseSlideOutActivity {

    /**
     * Index of the editor link being edited, or -1 when the next confirmed link is new. It is set
     * when a link is tapped and reset to -1 after an insert, when the add-link button is tapped or
     * when that same link is closed.
     */
    protected int linkIndex = -1;

    @BindView(R.id.richEditor)
    protected RichTextEditor richTextEditor;

    @BindView(R.id.ivPostImage)
    protected ImageView ivPostImage;

    @BindView(R.id.tvPost)
    protected TextView tvPost;

    @BindView(R.id.etTitle)
    protected EditText etTitle;

    @BindView(R.id.etLink)
    protected EditText etLink;

    @BindView(R.id.llLink)
    protected View llLink;

    @BindView(R.id.llNormal)
    protected View llNormal;

    @BindView(R.id.tvHiddenKeyboard)
    protected TextView tvHiddenKeyboard;

    /**
     * Dereferences every bound view, so it must run after view binding. It registers one keyboard
     * listener and four editor callbacks, and they all share linkIndex and the link bar.
     */
    protected void initRichEditor() {
        KeyboardHelper.setKeyboardListener(this, new KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isKeyboardOpen, int height) {
                // The label tracks the real keyboard state, so the hide/show button in onMenuClick
                // can choose its action by comparing this text.
                tvHiddenKeyboard.setText(isKeyboardOpen ? getString(R.string.hide_keyboard)
                        : getString(R.string.show_keyboard));
            }
        });

        richTextEditor.setOnLinkClickListener(new RichTextEditor.OnLinkClickListener() {
            @Override
            public void onLinkClick(int position, String link) {
                // Keeping the tapped position makes the next confirm call insertLink with this
                // index, so the link is edited rather than added.
                linkIndex = position;
                // The slide animation runs only when the bar is hidden, so tapping a second link
                // while the bar is open just swaps the text.
                if (llLink.getVisibility() != View.VISIBLE) {
                    showLinkInput();
                }
                etLink.setText(link);
                // Puts the cursor after the last character so the user can keep typing at the end
                // of the link.
                etLink.setSelection(link.length());
                etLink.requestFocus();
                DisplayUtils.showKeyboard(BaseRichActivity.this, etLink);
            }
        });

        richTextEditor.setOnEditorListener(new RichTextEditor.OnEditorListener() {
            @Override
            public void onEditorChanged(boolean hasContent) {
                // The subclass gets the full item list on every change, and its boolean result is
                // not used here.
                List<RichTextEditor.RichItem> list = richTextEditor.getRichItems();
                handleEditorContent(list);
                // Only the post button's look changes with content, yellow and white when there is
                // some and gray otherwise; its click state is untouched.
                if (hasContent) {
                    tvPost.setBackground(ContextCompat.getDrawable
                            (BaseRichActivity.this, R.drawable.shape_enter_solid_yellow));
                    tvPost.setTextColor(ContextCompat.getColor(BaseRichActivity.this, R.color.white));
                } else {
                    tvPost.setBackground(ContextCompat.getDrawable
                            (BaseRichActivity.this, R.drawable.shape_enter_solid_gray));
                    tvPost.setTextColor(ContextCompat.getColor(BaseRichActivity.this, R.color.colorGray));
                }
            }
        });

        richTextEditor.setOnEditorFocusListener(new RichTextEditor.OnEditorFocusListener() {
            @Override
            public void onEditorFocus() {
                // Focusing the editor leaves link editing. linkIndex is not reset here; the add-link
                // button resets it before a new link is entered.
                if (llLink.getVisibility() == View.VISIBLE) {
                    hideLinkInput();
                    etLink.setText("");
                }
            }
        });

        richTextEditor.setOnLinkCloseListener(new RichTextEditor.OnLinkCloseListener() {
            @Override
            public void onLinkClose(int position) {
                // The input is cleared only when the closed link is the one being edited; closing
                // any other link keeps the current edit.
                if (position == linkIndex) {
                    linkIndex = -1;
                    etLink.setText("");
                }
            }
        });
    }

    public abstract boolean handleEditorContent(List<RichTextEditor.RichItem> list);

    /**
     * The size of the returned list counts images already in the post. It drives the 9-image cap
     * and the picker's remaining allowance.
     */
    public abstract List<TopicImage> hideLoading();

    @OnClick({R.id.ivPostImage, R.id.ivPostLink, R.id.llLinkBack, R.id.tvConformLink, R.id.tvHiddenKeyboard})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ivPostLink:
                // Resetting to -1 makes the next confirm add a new link instead of overwriting the
                // last tapped one.
                linkIndex = -1;
                showLinkInput();
                break;

            case R.id.llLinkBack:
                hideLinkInput();
                break;

            case R.id.ivPostImage://添加图片
                // With 9 or more images it shows a toast and never asks for permissions or opens
                // the picker.
                if (hideLoading().size() >= 9) {
                    ToastUtils.showShort("最多只能上传9张图片");
                    return;
                }
                observeUserUpdateEvent();
                break;

            case R.id.tvHiddenKeyboard:
                // Chooses the action by the button's current label. Showing the keyboard targets
                // the title field, while the editor is told separately.
                if (tvHiddenKeyboard.getText().toString().equals(getString(R.string.hide_keyboard))) {
                    DisplayUtils.hideKeyboard(this);
                    richTextEditor.hideKeyboard();
                    tvHiddenKeyboard.setText(R.string.show_keyboard);
                } else {
                    DisplayUtils.showKeyboard(this, etTitle);
                    richTextEditor.showKeyboard();
                    tvHiddenKeyboard.setText(R.string.hide_keyboard);
                }
                break;

            case R.id.tvConformLink:
                // An empty field or a string that StringUtils.isValidUrl rejects gets a toast and
                // a shake. A valid one is inserted at linkIndex (-1 adds a new link), then the
                // field, keyboard label and index are reset.
                if (TextUtils.isEmpty(etLink.getText().toString())) {
                    ToastUtils.showShort("请输入链接地址");
                    etLink.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
                } else if (!StringUtils.isValidUrl(etLink.getText().toString())) {
                    ToastUtils.showShort("请输入有效的链接地址");
                    etLink.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
                } else {
                    richTextEditor.insertLink(etLink.getText().toString(), linkIndex);
                    etLink.setText("");
                    richTextEditor.hideKeyboard();
                    tvHiddenKeyboard.setText(R.string.show_keyboard);
                    linkIndex = -1;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 申请权限后打开图片选择器
     */
    private void observeUserUpdateEvent() {
        // The count is read when the button is tapped. For example, with 4 images the picker may
        // return at most 9 - 4 = 5 more.
        final int imageCount = hideLoading().size();
        // The picker opens only inside the granted callback, after storage and camera permissions
        // are given.
        requestPermissionsWithCallback(new PermissionGrantedCallback() {
            @Override
            public void onPermissionGranted() {
                //图片选择器
                MediaOptions config = new MediaOptions.Builder()
                        .setMaxPhotoCount(9 - imageCount)
                        .setCanSelectMultiPhoto(true)
                        .setIsCropped(true)
                        .build();
                // The picker is started for a result, and its selection is read back in
                // onActivityResult below.
                MediaPickerActivity.open(BaseRichActivity.this, 80, config);
            }
        }, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Takes the selected items from the result Intent; a null list leaves the editor
        // unchanged.
        List<MediaItem> list = MediaPickerActivity.getMediaItemSelected(data);

        if (list != null) {
            for (MediaItem item : list) {
                // Uses the cropped Uri when non-null, otherwise the original; items where both are null are skipped.
                Uri uri = item.getUriCropped() != null ? item.getUriCropped() : item.getUriOrigin();

                if (uri != null) {
                    //content 地址需查询文件真实路径
                    String path = FileUtils.getPath(this, uri);
                    // Images are inserted one by one in the order the picker returned them.
                    richTextEditor.insertImage(path);
                }
            }
        }
    }

    /**
     * Slides the normal toolbar out and the link bar in, then focuses the link field so typing
     * goes there.
     */
    private void showLinkInput() {
        AnimHelper.slideFromLeft(llNormal, false);
        AnimHelper.slideFromRight(llLink, true);
        etLink.requestFocus();
    }

    /**
     * Only reverses the slide. The link text and linkIndex are left for callers to clear.
     */
    private void hideLinkInput() {
        AnimHelper.slideFromLeft(llNormal, true);
        AnimHelper.slideFromRight(llLink, false);
    }
}
