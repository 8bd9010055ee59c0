/*
 * Supplies the view tag key that RegistryViewBinder uses, taken from a resource id.
 */
package app.savedstate;

import com.apps.age_calculator_bangla.R;

abstract public class TagIds {
    public static final int ownerTagId;
    static {
        ownerTagId = R.id.view_alpha_counter;
    }
}
