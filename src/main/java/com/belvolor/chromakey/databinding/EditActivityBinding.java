/*
 * Declares the data-binding holder for the edit screen, exposing its toolbar, photo ImageView,
 * RecyclerView, loading FrameLayout, guideline and containers as final fields. Every static
 * inflate and bind factory routes into ViewDataBinding with the edit_activity layout id, and the
 * concrete binding comes back through the app's binder mapper. The overloads without a component
 * argument substitute DataBindingUtil.getDefaultComponent().
 */
package com.belvolor.chromakey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolor.chromakey.R;

public abstract class EditActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView backgroundsList;

  @NonNull
  public final ConstraintLayout edit;

  @NonNull
  public final Toolbar editToolbar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final FrameLayout root;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the subclass in this package
   * passes 0.
   */
  protected EditActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView backgroundsList, ConstraintLayout edit, Toolbar editToolbar, Guideline guideline,
      FrameLayout loading, ImageView photo, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundsList = backgroundsList;
    this.edit = edit;
    this.editToolbar = editToolbar;
    this.guideline = guideline;
    this.loading = loading;
    this.photo = photo;
    this.root = root;
  }

  @NonNull
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.edit_activity and returns the binding built for that
    // layout, cast to this type.
    return ViewDataBinding.<EditActivityBinding>inflateInternal(inflater, R.layout.edit_activity, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditActivityBinding>inflateInternal(inflater, R.layout.edit_activity, null, false, component);
  }

  public static EditActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns an EditActivityBindingImpl for this layout id when
    // the view's tag is layout/edit_activity_0. Any other tag throws IllegalArgumentException
    // there.
    return (EditActivityBinding)bind(component, view, R.layout.edit_activity);
  }
}
