/*
 * Wraps a SavedStateRegistry for one RegistryOwner and drives it through the owner's lifecycle.
 * performAttach must run while the lifecycle is still INITIALIZED. performRestore must run before
 * STARTED and attaches first if that has not happened. performSave passes the bundle straight to
 * the registry. Instances come only from create, which forwards to the Companion factory.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

final public class StateRestorer {
    public static final Companion Companion = new Companion();

    private final RegistryOwner owner;
    private final SavedStateRegistry registry;

    /**
     * Set only after a successful attach, so performRestore attaches by itself when performAttach
     * was not called.
     */
    private boolean attached;

    public static final StateRestorer create(RegistryOwner owner) {
        return Companion.create(owner);
    }


    public final SavedStateRegistry getSavedStateRegistry()  {
        return this.registry;
    }


    public final void performAttach() {
        Lifecycle lifecycle = this.owner.getLifecycle();

        if(lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        } else {
            // The Recreator observer is added before the registry attaches to the same lifecycle.
            lifecycle.addObserver(new Recreator(this.owner));
            this.registry.performAttach$savedstate_release(lifecycle);
            this.attached = true;
        }
    }


    public final void performRestore(Bundle bundle) {
        if(!this.attached) this.performAttach();

        Lifecycle lifecycle = this.owner.getLifecycle();
        // Restoring once the owner is STARTED or later throws, so callers must restore during
        // creation.
        if(lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.getCurrentState());
        } else {
            this.registry.performRestore$savedstate_release(bundle);
        }
    }

    public final void performSave(Bundle outBundle) {
        this.registry.performSave(outBundle);
    }

    private StateRestorer(RegistryOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }

    final public static class Companion {

        final public StateRestorer create(RegistryOwner owner) {
            return new StateRestorer(owner);
        }

        private Companion() {}
    }
}
