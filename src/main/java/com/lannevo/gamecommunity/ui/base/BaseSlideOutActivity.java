/*
 * Every finish also plays the slide-out-to-bottom transition.
 */
package com.lannevo.gamecommunity.ui.base;

public abstract class BaseSlideOutActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        slideOutToBottom();
    }

}
