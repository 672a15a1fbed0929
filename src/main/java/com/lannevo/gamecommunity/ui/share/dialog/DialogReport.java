/*
 * Bottom sheet with a single action whose label and behaviour come from the owner flag. Reporting
 * and deleting a topic go straight to GameCommunityApi, with subscriptions disposed at ON_DESTROY;
 * deleting a comment goes through a lazily built DelCommentPresenter, which answers through this
 * fragment's LoadingView callbacks. Every path ends in dismiss. The topic index, comment id and
 * flags travel in the arguments and are read back in initViews, while the delete listener is kept
 * only in a field.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.TopicDeletedEvent;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.community.presenters.DelCommentPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.DelCommentPresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.LoadingView;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * The "more" sheet of a topic or a comment: its author can delete it, anyone else can report it.
 * Comment id 0 means the topic itself. A deleted topic is announced with TopicDeletedEvent; a
 * deleted comment goes to the delete listener. Column (article) comments are deleted through the
 * column route.
 */
public class DialogReport extends BaseDialogFragment implements LoadingView {

    /**
     * Receives the id of a comment deleted through this sheet.
     */
    public interface OnCommentDeleteListener {
        void onCommentDeleted(int commentId);
    }

    private String topicIndex;
    private int commentId;
    private boolean owner;
    /**
     * True sends a comment delete to deleteComment, false to deleteReply.
     */
    private boolean column;
    private OnCommentDeleteListener listener;
    /**
     * Built on the first comment delete and reused for later ones.
     */
    private DelCommentPresenter delCommentPresenter;

    /**
     * The author (token equal to the signed-in user's id) gets delete, anyone else report.
     */
    public static DialogReport newInstance(String topicIndex, int commentId, String token) {
        // Owner only when the token is non-empty and equal to the signed-in id, so a null or empty
        // token gives report; column is always false here.
        boolean owner = !TextUtils.isEmpty(token) && token.equals(AppSettings.getInstance().getUserId());
        return newInstance(topicIndex, commentId, token, owner, false);
    }

    /**
     * Callers that decide ownership themselves pass owner and column directly; all five values go
     * into the arguments.
     */
    public static DialogReport newInstance(String topicIndex, int commentId, String token, boolean owner, boolean column) {
        DialogReport dialog = new DialogReport();
        Bundle args = new Bundle();
        args.putString("common_intent_data", topicIndex);
        args.putInt("commentId", commentId);
        args.putString("token", token);
        args.putBoolean("owner", owner);
        args.putBoolean("column", column);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnCommentDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report;
    }

    @Override
    public void initViews() {
        getDialog().setCanceledOnTouchOutside(true);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: comment id 0, not owner, not column,
        // no topic.
        if (args != null) {
            topicIndex = args.getString("common_intent_data");
            commentId = args.getInt("commentId");
            owner = args.getBoolean("owner");
            column = args.getBoolean("column");
        }
        TextView tvAction = rootView.findViewById(R.id.tvReport);
        tvAction.setText(owner ? getString(R.string.share_delete) : getString(R.string.share_report));
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner) {
                    delete();
                } else {
                    report();
                }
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
        // Runs after super.onStart, once the dialog's window exists, to pin it to the bottom at
        // full width and content height.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void report() {
        // Reports by topicIndex only; the comment id plays no part. AutoDispose drops the
        // subscription at ON_DESTROY so no callback runs on a destroyed fragment.
        GameCommunityApi.getInstance().reportTopic(topicIndex)
                .as(AutoDispose.<CommunityResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        // A response with data shows the done toast before closing; onSuccessEmpty
                        // closes without a toast.
                        ToastUtils.showShort(getString(R.string.share_report_done));
                        dismiss();
                    }

                    @Override
                    public void onSuccessEmpty() {
                        dismiss();
                    }
                });
    }

    private void delete() {
        if (commentId == 0) {
            GameCommunityApi.getInstance().deleteTopic(topicIndex)
                    .as(AutoDispose.<CommunityResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new ResultObserver<CommunityResponse>() {
                        @Override
                        public void onSuccess(CommunityResponse response) {
                            ToastUtils.showShort(getString(R.string.share_delete_done));
                            // Subscribers of TopicDeletedEvent get the index of the deleted topic.
                            RxBus.getInstance().post(new TopicDeletedEvent(topicIndex));
                            dismiss();
                        }

                        @Override
                        public void onSuccessEmpty() {
                            dismiss();
                        }
                    });
            // Stops here so a topic delete never reaches the comment presenter.
            return;
        }
        if (delCommentPresenter == null) {
            // This fragment is passed for both constructor parameters and hears the outcome
            // through the callbacks below.
            delCommentPresenter = new DelCommentPresenterImpl(this, this);
        }
        if (column) {
            delCommentPresenter.deleteComment(commentId);
        } else {
            delCommentPresenter.deleteReply(commentId);
        }
    }

    /** The comment was deleted. */
    @Override
    public void showLoading() {
        ToastUtils.showShort(getString(R.string.share_delete_done));
        if (listener != null) {
            // The listener is optional; without one the toast still shows and the sheet still
            // closes.
            listener.onCommentDeleted(commentId);
        }
        dismiss();
    }

    /** The comment could not be deleted. */
    @Override
    public void hideLoading2() {
        // Any outcome other than showLoading just closes the sheet.
        dismiss();
    }

    @Override
    public void startSplash() {
        dismiss();
    }
}
