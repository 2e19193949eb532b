// Stand-in for the data-binding runtime (androidx.databinding), which the package registries here
// do not serve: only the members that the app's binding classes call.
package androidx.databinding;

/** Supplies binding adapters; the app declares none, so this carries no members. */
public interface DataBindingComponent {
}
