// Stand-in for the data-binding runtime (androidx.databinding), which the package registries here
// do not serve: only the members that the app's binding classes call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Base of the generated bindings: maps the layout's views and runs executeBindings after a change. */
public abstract class ViewDataBinding implements ViewBinding {
  private static final String BINDING_TAG_PREFIX = "binding_";

  private static final Handler UI_THREAD_HANDLER = new Handler(Looper.getMainLooper());

  private final View mRoot;

  private boolean mPendingRebind = false;

  private final Runnable mRebindRunnable = () -> {
    synchronized (this) {
      mPendingRebind = false;
    }
    executePendingBindings();
  };

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mRoot = root;
  }

  /** Names no members; the app's layouts include no other binding layout. */
  protected static class IncludedLayouts {
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();

  @Override
  @NonNull
  public View getRoot() {
    return mRoot;
  }

  /** Runs the pending bindings now instead of on the next pass of the main thread. */
  public void executePendingBindings() {
    if (hasPendingBindings()) {
      executeBindings();
    }
  }

  protected void setRootTag(View view) {
    view.setTag(this);
  }

  protected void requestRebind() {
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    UI_THREAD_HANDLER.post(mRebindRunnable);
  }

  protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
      int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        (DataBindingComponent) bindingComponent);
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
  }

  /**
   * Collects the layout's views by index: the root at 0, a view tagged "binding_N" at N, and a view
   * whose id viewsWithIds lists at that index.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(root, bindings, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
      boolean isRoot) {
    Object tag = view.getTag();
    if (tag instanceof ViewDataBinding) {
      return;
    }
    int index = -1;
    if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
      index = 0;
    } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
      index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
    } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
      index = viewsWithIds.get(view.getId(), -1);
    }
    if (index >= 0 && bindings[index] == null) {
      bindings[index] = view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
      }
    }
  }
}
