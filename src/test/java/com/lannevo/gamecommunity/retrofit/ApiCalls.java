package com.lannevo.gamecommunity.retrofit;

import android.os.Looper;

import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.utils.rx.RxBus;


import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs GameCommunityApi calls against the backend stand-in and reports what ResultObserver did. */
final class ApiCalls {
    /** What ResultObserver called: onSuccess (response), onFailure (failure code) or onSuccessEmpty (neither). */
    static final class Outcome<T> {
        T response;
        Integer failure;
        boolean done;
    }

    static <T extends CommunityResponse> Outcome<T> await(Observable<T> call) {
        final Outcome<T> out = new Outcome<>();
        call.subscribe(new ResultObserver<T>() {
            @Override
            public void onSuccess(T response) {
                out.response = response;
                out.done = true;
            }

            @Override
            public void onFailure(int code, String message) {
                out.failure = code;
                out.done = true;
            }

            @Override
            public void onSuccessEmpty() {
                out.done = true;
            }
        });
        // counted in steps: Robolectric's clock stands still while the main looper is paused
        for (int step = 0; step < 2_000 && !out.done; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer from the backend stand-in", out.done);
        return out;
    }

    static <T extends CommunityResponse> T ok(Observable<T> call) {
        Outcome<T> out = await(call);
        assertNotNull("refused with " + out.failure, out.response);
        return out.response;
    }

    /** Collects the events of one type that RxBus delivers from now on. */
    static <E> List<E> collect(Class<E> type) {
        final List<E> events = new ArrayList<>();
        RxBus.getInstance().toObservable(type).subscribe(events::add);
        return events;
    }
}
