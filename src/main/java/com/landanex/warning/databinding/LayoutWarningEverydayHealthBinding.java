package com.landanex.warning.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.layout_warning_everyday_health: it binds no expression; FragmentWarningIndexBindingImpl holds it as
 * an included child (its views are read through the fragment's synthetic ids).
 */
public abstract class LayoutWarningEverydayHealthBinding extends ViewDataBinding {
  protected LayoutWarningEverydayHealthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
