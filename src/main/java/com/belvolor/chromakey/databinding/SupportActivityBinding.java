/*
 * Holds the six views of the support screen that the layout gives ids, fixed once at construction,
 * and inflates that layout through the data binding framework. Both inflate overloads end in
 * inflateInternal with R.layout.support_activity, which picks the concrete binding for that
 * layout. The one-argument form supplies DataBindingUtil's default component.
 */
package com.belvolor.chromakey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolor.chromakey.R;

/**
 * Data binding base for support_activity. The concrete instance is SupportActivityBindingImpl,
 * which DataBinderMapperImpl picks by the root view's tag.
 */
public abstract class SupportActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  @NonNull
  public final RecyclerView listPurchasableItems;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final Button retry;

  @NonNull
  public final Toolbar supportToolbar;

  /**
   * Subclasses pass views already found in the inflated tree; _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected SupportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorText, RecyclerView listPurchasableItems, ProgressBar loading,
      TextView loadingText, Button retry, Toolbar supportToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.listPurchasableItems = listPurchasableItems;
    this.loading = loading;
    this.loadingText = loadingText;
    this.retry = retry;
    this.supportToolbar = supportToolbar;
  }

  @NonNull
  public static SupportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns whatever DataBindingUtil.setDefaultComponent last stored, or
    // null if nothing was.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached to any parent; the caller must add the root view itself.
    return ViewDataBinding.<SupportActivityBinding>inflateInternal(inflater, R.layout.support_activity, null, false, component);
  }
}
