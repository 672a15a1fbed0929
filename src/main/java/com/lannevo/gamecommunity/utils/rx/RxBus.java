/*
 * A process-wide event bus keyed by the event class's full name. Each toObservable call adds a new
 * PublishSubject to that key's list. post looks up the list by the event's runtime class name and
 * pushes the event to a copy of it. clearAll prunes subjects that have no observers on a separate
 * thread. The static subscribe helpers connect one listener to one event type, deliver on the main
 * thread and dispose the subscription at the owner's ON_DESTROY. toObservable, dispatch and
 * clearAll all lock on the RxBus instance while they touch the lists.
 */
package com.lannevo.gamecommunity.utils.rx;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.UserProfile;
import com.lannevo.gamecommunity.event.AppUpdateEvent;
import com.lannevo.gamecommunity.event.ConnectionEvent;
import com.lannevo.gamecommunity.event.IntegralEvent;
import com.lannevo.gamecommunity.event.RefreshEvent;
import com.lannevo.gamecommunity.event.TopicDeletedEvent;
import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    /**
     * Receives TopicDeletedEvent content, or an empty string for RefreshEvent.
     */
    public interface TextListener {
        void onText(String msg);

    }

    /**
     * Receives the flag from ConnectionEvent.
     */
    public interface BooleanListener {
        void onChanged(boolean isConnected);
    }

    /**
     * Receives the IntegralInfo carried by IntegralEvent.
     */
    public interface ItemListener {
        void onItem(UserProfile.IntegralInfo integralInfo);
    }

    /**
     * Receives the AppUpdateInfo carried by AppUpdateEvent.
     */
    public interface ResultListener {
        void onResult(AppUpdateInfo result);
    }

    private final static String TAG = "a";

    private static RxBus instance;

    /**
     * Keys are the Class.getName() strings, and values are the subjects handed out for that type.
     * The lists are plain ArrayLists, so they are changed only while holding the lock on this
     * instance.
     */
    private ConcurrentHashMap<Object,List<Subject>> subscribers;

    private RxBus() {
        subscribers = new ConcurrentHashMap<>();
    }

    /**
     * Created on first use; null is checked again inside the class lock so that only the first
     * caller to take the lock builds the instance.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Each call returns a fresh subject. PublishSubject does not replay, so an observer gets only
     * events posted after it subscribes. Only an exact class-name match reaches it, so an event of
     * a subclass does not arrive at an observable for its parent type.
     */
    public synchronized <T>Observable<T> toObservable(Class<T> eventType) {
        List<Subject> subjectList = subscribers.get(eventType.getName());
        if (subjectList == null) {
            subjectList = new ArrayList<>();
            subscribers.put(eventType.getName(), subjectList);
        }

        Subject<T> subject = PublishSubject.create();
        subjectList.add(subject);
        return subject;
    }

    /**
     * 清除已没有观察者的订阅
     */
    public void clearAll() {
        // Removes subjects with no observers and then any key whose list becomes empty. A subject
        // returned by toObservable but not yet subscribed also counts as having no observers, so
        // if this runs in between, later posts will not reach it.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                synchronized (RxBus.this) {
                Iterator<Map.Entry<Object, List<Subject>>> iterator = subscribers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Object, List<Subject>> entry = iterator.next();
                    List<Subject> subjectList = entry.getValue();
                    Iterator<Subject> iterator1 = subjectList.iterator();
                    while (iterator1.hasNext()) {
                        Subject subject = iterator1.next();
                        if (!subject.hasObservers()) {
                            iterator1.remove();
                        }
                    }
                    if (subjectList.isEmpty()) {
                        iterator.remove();
                    }
                }
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    public void post(Object event) {
        // Routes by the runtime class name; a null event throws NullPointerException.
        dispatch(event.getClass().getName(), event);
    }

    /**
     * clazzName must be a Class.getName() string to match a key. The list is copied under the lock
     * and emitted outside it, so handlers never run while the lock is held, and subjects added
     * during delivery do not get this event. onNext runs on the caller's thread; the helpers below
     * move delivery to the main thread.
     */
    public void dispatch(Object clazzName, Object event) {
        List<Subject> subjectList;
        synchronized (this) {
            subjectList = subscribers.get(clazzName);
            subjectList = subjectList == null ? null : new ArrayList<Subject>(subjectList);
        }
        if (subjectList != null && !subjectList.isEmpty()) {
            for (Subject subject : subjectList) {
                subject.onNext(event);
            }
        }
    }

    public static void subscribeString(LifecycleOwner owner, TextListener listener) {
        // Subscribes on the main thread, hands each TopicDeletedEvent's content to the listener
        // and stops at the owner's ON_DESTROY; a null listener is ignored.
        RxBus.getInstance().toObservable(TopicDeletedEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<TopicDeletedEvent>() {
                    @Override
                    public void accept(TopicDeletedEvent event) {
                        if (listener != null) {
                            listener.onText(event.getContent());
                        }
                    }
                });
    }

    /**
     * RefreshEvent carries nothing the listener uses, so the listener always gets an empty string.
     */
    public static void subscribeEmpty(LifecycleOwner owner, TextListener listener) {
        RxBus.getInstance().toObservable(RefreshEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent event) {
                        if (listener != null) {
                            listener.onText("");
                        }
                    }
                });
    }

    /**
     * Forwards the connection flag of each ConnectionEvent on the main thread until ON_DESTROY.
     */
    public static void subscribeBoolean(LifecycleOwner owner, BooleanListener listener) {
        RxBus.getInstance().toObservable(ConnectionEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ConnectionEvent>() {
                    @Override
                    public void accept(ConnectionEvent event) {
                        if (listener != null) {
                            listener.onChanged(event.isConnected());
                        }
                    }
                });
    }

    /**
     * Forwards each IntegralEvent's IntegralInfo on the main thread until ON_DESTROY.
     */
    public static void subscribeItem(LifecycleOwner owner,ItemListener itemListener) {
        RxBus.getInstance().toObservable(IntegralEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<IntegralEvent>() {
                    @Override
                    public void accept(IntegralEvent event) {
                        if (itemListener != null) {
                            itemListener.onItem(event.getIntegralInfo());
                        }
                    }
                });
    }

    /**
     * Forwards each AppUpdateEvent's update info on the main thread until ON_DESTROY.
     */
    public static void subscribeResult(LifecycleOwner owner,ResultListener listener) {
        RxBus.getInstance().toObservable(AppUpdateEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<AppUpdateEvent>() {
                    @Override
                    public void accept(AppUpdateEvent event) {
                        if (listener != null) {
                            listener.onResult(event.getUpdateInfo());
                        }
                    }
                });
    }


}
