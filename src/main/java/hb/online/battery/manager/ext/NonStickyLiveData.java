package hb.online.battery.manager.ext;

import androidx.lifecycle.E_2;
import androidx.lifecycle.F_2;
import androidx.lifecycle.v_2;

import hb.online.battery.manager.activity.CallbackObserver;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 不粘性事件存储类
 */
public final class NonStickyLiveData extends E_2 {

    /**
     * Keeps insertion order and ignores duplicates, so an observer registered twice is called only
     * once by j.
     */
    public final LinkedHashSet observers = new LinkedHashSet<>();

    @Override
    public final void e(final v_2 owner, final F_2 observer) {
        observers.add(observer);

        // The observer is kept in the set, and super receives only the wrapped CallbackObserver.
        NonStickyLiveData$observe$1 observeInner = new NonStickyLiveData$observe$1(observer, this);

        super.e(owner, new CallbackObserver(9, observeInner));
    }

    @Override
    public final void h(final Object value) {
        // Null values are dropped rather than stored.
        if (value != null) {
            super.h(value);
        }
    }

    @Override
    public final void i(final F_2 observer) {
        // Removes the observer from both the set and super, so j stops calling it.
        observers.remove(observer);
        super.i(observer);
    }

    // hands the value straight to every registered observer
    @Override
    public final void j(final Object value) {
        // Null is ignored. super.j is never called, so nothing is stored for observers added
        // later.
        if (value != null) {
            Iterator iterator = observers.iterator();
            while (iterator.hasNext()) {
                ((F_2) iterator.next()).a(value);
            }
        }
    }
}
