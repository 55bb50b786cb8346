// Stand-in for the data binding runtime (androidx.databinding; not served in any version): only the
// members the app's bindings and mappers call.
package androidx.databinding;

/** Marker for the binding adapters' component (the app passes none). */
public interface DataBindingComponent {
}
