/*
 * Binding for activity_main that only hands the root view to ViewDataBinding and declares no view
 * fields.
 */
package com.apps.age_calculator_bangla.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The binding of layout activity_main. */
public class ActivityMainBinding extends ViewDataBinding {
    public ActivityMainBinding(View root) {
        super(root);
    }
}
