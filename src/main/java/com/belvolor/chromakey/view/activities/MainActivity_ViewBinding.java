/*
 * Performs the ButterKnife binding for MainActivity. It looks up the toolbar and the two buttons
 * in a view tree, assigns the toolbar field, and wires the button clicks to selectFromPhoto and
 * selectFromGallery. The button views are kept so that unbind can detach their listeners. The
 * target is cleared on unbind, so a second unbind fails.
 */
package com.belvolor.chromakey.view.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvolor.chromakey.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131034149;

  private View view2131034148;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the tree to search, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the id is missing from the layout, and the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fromPhoto, "method 'selectFromPhoto'");
    view2131034149 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // posting, so a double tap does not launch two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFromPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.fromGallery, "method 'selectFromGallery'");
    view2131034148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFromGallery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    view2131034149.setOnClickListener(null);
    view2131034149 = null;
    view2131034148.setOnClickListener(null);
    view2131034148 = null;
  }
}
