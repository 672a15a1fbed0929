/*
 * Bottom sheet whose album entry asks the base class for storage permissions and, from its
 * callback, launches MediaPickerActivity against the host activity, then closes; the cancel entry
 * only closes. The picker is opened with the activity rather than this fragment, and the sheet
 * dismisses right after, so it is no longer there when the picker returns.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.callback.RefreshListener;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;

import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * The scanner's sheet: "从相册选择二维码" opens the picture picker for one photo (request code 80,
 * which the scanning screen decodes), "取消" closes.
 */
public class DialogScanPicture extends BaseDialogFragment {

    public static DialogScanPicture newInstance() {
        return new DialogScanPicture();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_scan_picture;
    }

    @Override
    public void initViews() {
        getDialog().setCanceledOnTouchOutside(true);
        rootView.findViewById(R.id.tvAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens inside the callback given to requestPermissionsWithCallback,
                // with request code 1 and the read and write external storage permissions.
                requestPermissionsWithCallback(new RefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A detached fragment has no activity; the picker is then skipped but the
                        // sheet still closes.
                        if (getActivity() != null) {
                            // Photos only, one at a time.
                            MediaOptions options = new MediaOptions.Builder()
                                    .selectPhoto()
                                    .setCanSelectMultiPhoto(false)
                                    .build();
                            MediaPickerActivity.open(getActivity(), 80, options);
                        }
                        dismiss();
                    }
                }, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        rootView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart the window exists; it is pinned to the bottom at full width and
        // content height.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
