/*
 * Declares the data-binding holder for the home screen, with fields for its toolbar, the fromPhoto
 * LinearLayout, a guideline and the root FrameLayout, plus one bindable variable of type
 * HomeActivity. Subclasses supply setHandlers, and getHandlers reads the stored field. The inflate
 * and bind factories use the home_activity layout id, and when no component is given they use the
 * default component from DataBindingUtil.
 */
package com.belvolor.chromakey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvolor.chromakey.R;
import com.belvolor.chromakey.ui.home.HomeActivity;

public abstract class HomeActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fromPhoto;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Toolbar homeToolbar;

  @NonNull
  public final FrameLayout root;

  @Bindable
  protected HomeActivity mHandlers;

  protected HomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fromPhoto, Guideline guideline2, Toolbar homeToolbar, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fromPhoto = fromPhoto;
    this.guideline2 = guideline2;
    this.homeToolbar = homeToolbar;
    this.root = root;
  }

  public abstract void setHandlers(@Nullable HomeActivity handlers);

  /**
   * Returns whatever mHandlers holds, which is null if no value has been assigned.
   */
  @Nullable
  public HomeActivity getHandlers() {
    return mHandlers;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeActivityBinding>inflateInternal(inflater, R.layout.home_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeActivityBinding>inflateInternal(inflater, R.layout.home_activity, null, false, component);
  }

  public static HomeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper, which yields a HomeActivityBindingImpl only when the view's tag is
    // layout/home_activity_0 and throws IllegalArgumentException for any other tag.
    return (HomeActivityBinding)bind(component, view, R.layout.home_activity);
  }
}
