// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served): base of the generated bindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    // Key of the root view's tag that holds its binding (the runtime's own id resource is not built here).
    private static final int BINDING_KEY = 0x02000001;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final View root;
    /** One observer per LiveData slot that executeBindings registers (updateLiveDataRegistration). */
    private final SlotObserver[] slotObservers;
    private final Runnable rebind = () -> {
        synchronized (this) {
            rebindPosted = false;
        }
        executePendingBindings();
    };
    private final DefaultLifecycleObserver bindOnStart = new DefaultLifecycleObserver() {
        @Override
        public void onStart(LifecycleOwner owner) {
            executePendingBindings();
        }
    };
    private boolean rebindPosted;
    /** True while a slot starts observing: LiveData hands its current value over at once, and executeBindings reads that itself. */
    private boolean registeringSlot;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int liveDataSlots) {
        this.root = root;
        slotObservers = new SlotObserver[liveDataSlots];
    }

    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    /** The generated code sets its dirty flags before calling this; what is left is to schedule the rebind. */
    public void invalidateAll() {
        requestRebind();
    }

    /** No property-change callbacks are registered on these bindings, so there is nobody to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Schedules executePendingBindings on the main thread; with a lifecycle owner not yet started, it waits for onStart. */
    public void requestRebind() {
        // The real class first hands the request to a containing binding of an included layout;
        // here every binding schedules its own rebind.
        if (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        // Posts to the main looper's handler; the real class, from API 16 on, posts a
        // Choreographer frame callback, so here the rebind runs when the looper next runs its
        // queue.
        MAIN_HANDLER.post(rebind);
    }

    /**
     * Runs the generated bindings directly, without the real class's guard against re-entry, its
     * rebind callbacks or its handling of a containing binding.
     */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** LiveData slots are observed with this owner (none without one), and bindings wait for its onStart. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(bindOnStart);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(bindOnStart);
        }
        for (SlotObserver observer : slotObservers) {
            if (observer != null) {
                observer.observeWith(owner);
            }
        }
    }

    /**
     * Observes the LiveData in the slot (replacing what the slot observed before; null clears it).
     * A change calls onFieldChange and, if that reports true, requestRebind. Returns true if the slot changed.
     */
    protected boolean updateLiveDataRegistration(int slot, LiveData<?> liveData) {
        SlotObserver observer = slotObservers[slot];
        if (observer != null) {
            if (observer.liveData == liveData) {
                return false;
            }
            observer.observe(null);
            slotObservers[slot] = null;
        }
        if (liveData == null) {
            return observer != null;
        }
        observer = new SlotObserver(slot);
        slotObservers[slot] = observer;
        observer.observeWith(lifecycleOwner);
        registeringSlot = true;
        try {
            observer.observe(liveData);
        } finally {
            registeringSlot = false;
        }
        return true;
    }

    /** Marks the root so that the binding can be found from it (DataBindingUtil.bind). */
    protected void setRootTag(View view) {
        view.setTag(BINDING_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view != null ? (ViewDataBinding) view.getTag(BINDING_KEY) : null;
    }

    /**
     * Walks the layout and returns its views by slot: the root tagged "layout/<name>_<slot>", views tagged
     * "binding_<slot>", and views whose id viewsWithIds maps to a slot. Views of another binding are skipped.
     */
    protected static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] views = new Object[numBindings];
        collectViews(root, views, viewsWithIds, true);
        return views;
    }

    private static void collectViews(View view, Object[] views, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        int slot = -1;
        if (isRoot && tagString != null && tagString.startsWith("layout")) {
            slot = Integer.parseInt(tagString.substring(tagString.lastIndexOf('_') + 1));
        } else if (tagString != null && tagString.startsWith(BINDING_TAG_PREFIX)) {
            slot = Integer.parseInt(tagString.substring(BINDING_TAG_PREFIX.length()));
        } else if (view.getId() > 0 && viewsWithIds != null) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && views[slot] == null) {
            views[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), views, viewsWithIds, false);
            }
        }
    }

    /** Observer of one LiveData slot: follows the binding's lifecycle owner, observes nothing without one. */
    private final class SlotObserver implements Observer<Object> {
        final int slot;
        LiveData<?> liveData;
        LifecycleOwner owner;

        SlotObserver(int slot) {
            this.slot = slot;
        }

        void observe(LiveData<?> newLiveData) {
            if (liveData != null) {
                liveData.removeObserver(this);
            }
            liveData = newLiveData;
            if (liveData != null && owner != null) {
                ((LiveData<Object>) liveData).observe(owner, this);
            }
        }

        void observeWith(LifecycleOwner newOwner) {
            if (liveData != null) {
                liveData.removeObserver(this);
                if (newOwner != null) {
                    ((LiveData<Object>) liveData).observe(newOwner, this);
                }
            }
            owner = newOwner;
        }

        @Override
        public void onChanged(Object value) {
            if (!registeringSlot && onFieldChange(slot, 0, liveData)) {
                requestRebind();
            }
        }
    }
}
