/*
 * Tests StateRestorer, which owns the SavedStateRegistry of a RegistryOwner, and the binder that
 * tags a view with its owner. The fake Owner pairs a LifecycleRegistry driven by hand with its own
 * restorer. Each test therefore steps the lifecycle and the attach, restore and save calls in
 * exactly the order it checks.
 */
package app.savedstate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import com.apps.age_calculator_bangla.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SavedStatePartsTest {

    private class Owner : RegistryOwner {
        /**
         * Declared before restorer, so lifecycle already returns this registry while
         * StateRestorer.create runs.
         */
        val lifecycleRegistry = LifecycleRegistry(this)
        val restorer: StateRestorer = StateRestorer.create(this)
        override val lifecycle: Lifecycle get() = lifecycleRegistry
        override val savedStateRegistry: SavedStateRegistry get() = restorer.savedStateRegistry
    }

    @Test
    fun aSavedProviderBundleComesBackInANewOwner() {
        val first = Owner()
        first.restorer.performAttach()
        first.restorer.performRestore(null)
        first.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        first.savedStateRegistry.registerSavedStateProvider("counter") { Bundle().apply { putInt("value", 42) } }
        val saved = Bundle()
        // performSave collects each registered provider's bundle into saved, and the second owner
        // reads it back from there.
        first.restorer.performSave(saved)

        val second = Owner()
        // performRestore attaches on demand.
        second.restorer.performRestore(saved)
        second.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The provider was registered only on the first owner, so the 42 reaches the second one
        // through the saved bundle alone.
        assertEquals(42, second.savedStateRegistry.consumeRestoredStateForKey("counter")!!.getInt("value"))
    }

    @Test
    fun attachAfterInitializedAndRestoreAfterStartedAreRefused() {
        val late = Owner()
        // Restore at INITIALIZED succeeds; the jump to STARTED then makes both later calls fail,
        // each with its own message.
        late.restorer.performRestore(null)
        late.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertEquals("Restarter must be created only during owner's initialization stage",
            assertThrows(IllegalStateException::class.java) { late.restorer.performAttach() }.message)
        assertEquals("performRestore cannot be called when owner is STARTED",
            assertThrows(IllegalStateException::class.java) { late.restorer.performRestore(null) }.message)
    }

    @Test
    fun setOwnerStoresTheOwnerOnTheView() {
        val view = View(RuntimeEnvironment.getApplication())
        val owner = Owner()
        RegistryViewBinder.setOwner(view, owner)
        // The owner becomes the view's tag under R.id.view_alpha_counter, so reading that tag
        // yields this exact instance.
        assertSame(owner, view.getTag(R.id.view_alpha_counter))
    }
}
