/*
 * Stores a RegistryOwner on a view under the tag key from TagIds.
 */
package app.savedstate;

import android.view.View;

public abstract class RegistryViewBinder {
    public static final void setOwner(View view, RegistryOwner owner) {
        view.setTag(TagIds.ownerTagId, owner);
    }
}
