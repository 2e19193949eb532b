// Stand-in for the data-binding runtime (androidx.viewbinding), which the package registries here
// do not serve: only the members that the app's binding classes call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding that holds the root view of the layout it was made from. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
