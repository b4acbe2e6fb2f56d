// Stand-in for androidx.databinding:databinding-runtime (not served by any registry). It holds only
// the members that the app's generated data-binding code calls.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Base of the generated per-module DataBinderMapperImpl classes: it turns a layout id (and the
 * root view carrying the "layout/<name>_0" tag) into the layout's binding.
 */
public abstract class DataBinderMapper {

    /** The binding for a single-root layout, or null if the layout is not this module's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** The binding for a layout with several roots (a merge layout), or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId);

    /** The layout id for a root tag such as "layout/activity_main_0", or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id, or null if unknown. */
    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules this module depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
