package com.lannevo.gamecommunity.retrofit.http;

import android.arch.lifecycle.l;

public interface BaseHttpLifecycle extends android.arch.lifecycle.d {
    /**
     * destroy is tagged for the ON_DESTROY event, where implementers end pending requests.
     */
    @l(a = android.arch.lifecycle.c_2.a_2.ON_DESTROY)
    void destroy();
}
