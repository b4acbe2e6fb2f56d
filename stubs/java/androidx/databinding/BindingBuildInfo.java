// Stand-in for androidx.databinding:databinding-runtime (not served by any registry). It holds only
// the members that the app's generated data-binding code calls.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the class that triggered the data-binding annotation processor (DataBindingTriggerClass). */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface BindingBuildInfo {
}
