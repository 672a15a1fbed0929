package com.lannevo.gamecommunity.ui.base;

/**
 * Activity是底部style，在finish的时候，播放现有的动画
 */

public abstract class BaseBottomStyleActivity extends BaseActivity {

    /**
     * The exit animation must follow super.finish(), so it replaces the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        slideOutToBottom();
    }
}
