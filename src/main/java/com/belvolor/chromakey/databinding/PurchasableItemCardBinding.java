/*
 * Binds one purchasable item card. bind looks up the buy button, description, icon, price and
 * title beneath the given root. Only when all five are found does it return a binding holding
 * them, with the root as a CardView. Otherwise it throws a NullPointerException naming the first
 * id it could not find; getRoot hands back that same root.
 */
package com.belvolor.chromakey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvolor.chromakey.R;

/**
 * Binds purchasable_item_card. Requires buy, description, icon, price and title under a CardView
 * root.
 */
public final class PurchasableItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buy;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private PurchasableItemCardBinding(@NonNull CardView rootView, @NonNull Button buy,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buy = buy;
    this.description = description;
    this.icon = icon;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasableItemCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it is exactly the one that was missing.
    int id;
    // Views are checked in order, so the message names the first one absent.
    missingId: {
      id = R.id.buy;
      Button buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root that is not a CardView then
      // fails with ClassCastException.
      return new PurchasableItemCardBinding((CardView) rootView, buy, description, icon, price,
          title);
    }
    // getResourceName gives the package:id/name form; for example, a missing description yields a
    // message ending in id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
