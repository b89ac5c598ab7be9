package hb.online.battery.manager.ext;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import hb.online.battery.manager.activity.CallbackObserver;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 不粘性事件存储类
 */
public final class NonStickyLiveData<T> extends MutableLiveData<T> {

    /**
     * Keeps insertion order and ignores duplicates, so an observer registered twice is called only
     * once by setValue.
     */
    public final LinkedHashSet<Observer<? super T>> observers = new LinkedHashSet<>();

    @Override
    public final void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        observers.add(observer);

        // The observer is kept in the set, and super receives only the wrapped CallbackObserver.
        NonStickyLiveDataObserveLambda observeInner = new NonStickyLiveDataObserveLambda((Observer) observer, this);

        super.observe(owner, new CallbackObserver(9, observeInner));
        // Like LiveData's own observers, this one goes once its owner is destroyed, so an event
        // never reaches a finished screen.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(observer);
            }
        });
    }

    @Override
    public final void postValue(final T value) {
        // Null values are dropped rather than stored.
        if (value != null) {
            super.postValue(value);
        }
    }

    @Override
    public final void removeObserver(final Observer<? super T> observer) {
        // Removes the observer from both the set and super, so setValue stops calling it.
        observers.remove(observer);
        super.removeObserver(observer);
    }

    // hands the value straight to every registered observer
    @Override
    public final void setValue(final T value) {
        // Null is ignored. super.setValue is never called, so nothing is stored for observers added
        // later.
        if (value != null) {
            Iterator<Observer<? super T>> iterator = observers.iterator();
            while (iterator.hasNext()) {
                iterator.next().onChanged(value);
            }
        }
    }
}
