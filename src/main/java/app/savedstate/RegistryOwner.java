package app.savedstate;

import androidx.savedstate.SavedStateRegistryOwner;

/**
 * The owner whose registry StateRestorer attaches and restores; the caller hands it in.
 */
public interface RegistryOwner extends SavedStateRegistryOwner {
}
