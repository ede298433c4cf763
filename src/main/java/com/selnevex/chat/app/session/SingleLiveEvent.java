/*
 * LiveData that delivers each value set through setValue to its observers once, so a stored value
 * is not replayed when an observer subscribes again. Values pass through an internal
 * MediatorLiveData, and the pending flag decides whether wrapped observers hear them.
 */
package com.selnevex.chat.app.session;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);
    private final LiveData<T> mediator;

    public SingleLiveEvent() {
        MediatorLiveData<T> m = new MediatorLiveData<>();
        m.addSource(this, t -> {
            m.setValue(t);
            // The flag is lowered only after m.setValue has dispatched to every wrapped observer,
            // so any later re-delivery of the same stored value is dropped in observe.
            pending.set(false);
        });
        mediator = m;
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        mediator.observe(owner, t -> {
            if (pending.get()) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }

    /**
     * Resets the value to null without notifying observers.
     */
    public void clear() {
        pending.set(false);
        super.setValue(null);
    }

}
