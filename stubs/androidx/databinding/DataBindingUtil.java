// Stand-in for the data-binding runtime's DataBindingUtil (not served here). setContentView sets
// the activity's content view and returns the layout's binding: for layout some_name, the class
// <package>.databinding.SomeNameBinding, made with the layout's root view.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder name = new StringBuilder();
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            // Finds the binding class by its generated name through reflection, where the library
            // looks bindings up in its generated mapper.
            return (T) Class.forName(activity.getPackageName() + ".databinding." + name + "Binding")
                    .getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }
}
