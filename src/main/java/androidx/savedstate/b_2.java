/*
 * Links a SavedStateRegistryOwner to a new SavedStateRegistry: a restores saved state and adds the
 * lifecycle observers, and b writes the registry's state into an outgoing Bundle. Both use the
 * same bundle key, so what b writes is what a reads when the owner is next created.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import collection.SafeMap;

import java.util.Map;

public final class b_2 {
    public final SavedStateRegistryOwner a;
    public final SavedStateRegistry b;

    public b_2(SavedStateRegistryOwner owner) {
        this.b = new SavedStateRegistry();
        this.a = owner;
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED; registry.c is set last, so a
     * second call for the same registry throws after the state check.
     */
    public final void a(Bundle savedState) {
        Lifecycle lifecycle = a.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(a));
        SavedStateRegistry registry = this.b;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null savedState leaves registry.b as it was, so a first launch starts with no restored
        // components.
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.c = true;
    }

    public final void b(Bundle outBundle) {
        SavedStateRegistry registry = this.b;
        Bundle components = new Bundle();
        // Restored entries are copied first, so a live provider with the same key overwrites them;
        // for example, a restored "x" is replaced by the bundle from the registered "x" provider.
        Bundle restored = registry.b;
        if (restored != null) {
            components.putAll(restored);
        }
        SafeMap.EntryIterator iterator = registry.a.entryIterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((SavedStateRegistry.b_2) entry.getValue()).a());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
