/*
 * Rx helpers: a countdown stream that ticks once per second, and a scheduler setup that runs work
 * on a new thread and delivers on the main thread.
 */
package com.lannevo.gamecommunity.utils.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxTimer {
    /**
     * Emits count, count-1 and so on down to 0, starting at once. For count 3, the ticks 0 to 3
     * map to 3, 2, 1, 0 and take(4) stops after 0. A negative count is treated as 0 and emits only
     * 0. onBackpressureDrop drops ticks the subscriber has not requested.
     */
    public static Flowable<Integer> countdown(int count) {
        final int countTime = count < 0 ? 0 : count;
        return Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        int currentTime = countTime - aLong.intValue();
                        return currentTime;
                    }
                })
                .take(countTime + 1);
    }

    /**
     * Subscribes upstream on a new thread and delivers its items on the main thread.
     */
    public static <T> Observable<T> applySchedulers(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
