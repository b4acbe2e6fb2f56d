// Stand-in for androidx.databinding:databinding-runtime (not served by any registry). It holds only
// the members that the app's generated data-binding code calls.
package androidx.databinding;

/**
 * The component handed to bindings for custom binding adapters. The app declares no such adapters,
 * so the interface is empty.
 */
public interface DataBindingComponent {
}
