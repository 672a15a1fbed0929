/*
 * A full-size placeholder stacked over other content that switches between a loading spinner, an
 * empty or error message with an optional refresh button, and hiding itself. It holds an inflated
 * empty layout and a progress layout as match-parent children, and showState toggles their
 * visibility. Refresh clicks reach the caller through the view's tag, which must hold a
 * FinishListener. The view switches to loading first, then calls onFinish so the caller can
 * reload.
 */
package com.lannevo.gamecommunity.ui.share.view.empty;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.callback.FinishListener;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.NetworkUtils;

public class EmptyView extends FrameLayout{

    private View emptyLayout;
    private View progressView;
    private Button refreshButton;
    private TextView statusText;
    private TextView tipText;

    private String title;
    private String content;

    public EmptyView(Context context){
        this(context,null);
    }

    public EmptyView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteBackground));
        // Inflated with a null root, so the layout is not attached here; addView below adds it
        // with explicit match-parent params.
        emptyLayout=inflate(getContext(),R.layout.include_empty,null);
        progressView=inflate(getContext(),R.layout.include_progress,null);

        refreshButton=emptyLayout.findViewById(R.id.btnRefresh);

        statusText=emptyLayout.findViewById(R.id.tvStatus);
        // This runs during construction, before any setter can assign title or content, so the
        // layout's own text stays until setTitle or setContent is called.
        if(!TextUtils.isEmpty(title)){
            statusText.setText(title);
        }

        tipText=emptyLayout.findViewById(R.id.tvTip);
        if(!TextUtils.isEmpty(content)) {
            tipText.setText(content);
        }

        addView(emptyLayout,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // The progress layout is added last, so where both children are visible it draws on top of
        // the empty layout.
        addView(progressView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        //初始情况默认数据为空
        ViewUtils.showEmptyDefault(this, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read at click time, so callers may set the FinishListener after
                // construction; with any other tag, or none, the click is ignored.
                Object obj=getTag();
                if(obj instanceof FinishListener){
                    FinishListener finishListener= (FinishListener) obj;
                    showState(1);
                    finishListener.onFinish();
                }
            }
        });

    }

    /**
     * State 1 shows the spinner, 2 the message without a button, 3 and 5 hide the whole view, and
     * 4 shows the message with the retry button; any other value changes only what the network
     * check sets.
     */
    public void showState(int state){
        // Checked on every call, whatever the state: with no network it replaces the message and
        // wires the button before the switch runs. For example, showState(2) while offline still
        // ends with the button hidden, because case 2 sets it GONE afterwards.
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            ViewUtils.showEmpty(this, getContext().getString(R.string.no_network), getContext().getString(R.string.empty_no_network_tip));
            refreshButton.setText(getContext().getString(R.string.refresh_again));
            refreshButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object obj=getTag();
                    if(obj instanceof FinishListener){
                        FinishListener finishListener= (FinishListener) obj;
                        // Same visibility steps as state 1, done inline before handing control to
                        // the caller.
                        setVisibility(VISIBLE);
                        progressView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        finishListener.onFinish();
                    }
                }
            });
            refreshButton.setVisibility(View.VISIBLE);
        }
        switch (state){
            case 1:
                //加载中
                setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2:
                setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                break;
            case 3:
            case 5:
                //隐藏整个视图
                setVisibility(View.GONE);
                break;
            case 4:
                setVisibility(View.VISIBLE);
                //重试按钮
                refreshButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Stores the value and updates the shown text at once; a null or empty title leaves the
     * current text unchanged.
     */
    public void setTitle(String title){
        this.title=title;
        if(!TextUtils.isEmpty(title) && statusText!=null){
            statusText.setText(title);
        }
    }

    public void setContent(String content){
        this.content=content;
        if(!TextUtils.isEmpty(content) && tipText!=null){
            tipText.setText(content);
        }
    }

}
