/*
 * One shared one-second ticker on the main thread. On each tick it calls onTick on every
 * registered TimeCount whose finished flag is false. TimeCount adds itself as an observer of its
 * owner's lifecycle; its onStop and destroy set finished, which pauses its ticks, and onResume
 * clears it. destroy also removes its entry, which is keyed by the owner class's simple name.
 * startTicking must run, through bind, before any ticks occur, and the ticker stops at the bound
 * owner's ON_DESTROY.
 */
package com.lannevo.gamecommunity.utils.rx;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.ui.share.presenter.AllPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TimeCountUtil {

    private static TimeCountUtil instance;

    /**
     * The single ticker subscription. startTicking replaces it and cancelAll disposes it.
     */
    private Disposable disposable;

    public static class TimeCount implements AllPresenter {
        /**
         * The constructor does not add this to the timer map; register must be called with the
         * same class, or destroy will remove nothing.
         */
        public TimeCount(LifecycleOwner owner, Class clazz) {
            this.ownerClass = clazz;
            owner.getLifecycle().addObserver(this);
        }

        public boolean finished;

        private Class ownerClass;

        @Override
        public void onResume() {
            if (finished) {
                finished = false;
            }
        }

        @Override
        public void destroy() {
            this.finished = true;
            getInstance().unregister(ownerClass);
        }

        @Override
        public void onStop() {
            this.finished = true;
        }


        /**
         * Empty in this class, so ticks have an effect only through an override.
         */
        public void onTick() {

        }

    }

    /**
     * Static and shared, keyed by simple class name. Two classes with the same simple name share
     * one slot, and registering again replaces the earlier TimeCount.
     */
    private static ConcurrentHashMap<Object, TimeCount> timers = new ConcurrentHashMap<>();

    public void bind(LifecycleOwner owner) {
        startTicking(owner);
    }

    /**
     * Created on the first call without a lock.
     */
    public static TimeCountUtil getInstance() {
        if (instance == null) {
            instance = new TimeCountUtil();
        }
        return instance;
    }

    public void startTicking(LifecycleOwner owner) {
        // Disposing the previous ticker keeps only one interval running; it also moves the
        // auto-dispose scope to the newly bound owner.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The first tick comes one second after subscribing. At the owner's ON_DESTROY the ticker
        // ends, but the timer map stays as it is.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) {
                        if (timers != null) {
                            for (Map.Entry<Object, TimeCount> entry : timers.entrySet()) {
                                if (entry.getValue() != null && !entry.getValue().finished) {
                                    entry.getValue().onTick();
                                }
                            }
                        }
                    }
                });

    }

    public void register(Class clazz, TimeCount timeCount) {
        if (timers != null) {
            timers.put(clazz.getSimpleName(), timeCount);
        }
    }

    /**
     * Reached only through TimeCount.destroy.
     */
    private void unregister(Class clazz) {
        if (timers != null) {
            timers.remove(clazz.getSimpleName());
        }
    }

    /**
     * Clears every timer and stops the ticker; ticking resumes only after another bind and new
     * register calls.
     */
    public void cancelAll() {
        if (timers != null) {
            timers.clear();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public boolean isCancelled() {
        // Also true before the first bind.
        return disposable == null || disposable.isDisposed();
    }
}
