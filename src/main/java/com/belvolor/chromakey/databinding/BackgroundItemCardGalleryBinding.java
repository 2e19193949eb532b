/*
 * Binds the gallery variant of the background card: a CardView root holding a Guideline and a
 * TextView, both required. inflate builds the view tree, and bind resolves the children in a fixed
 * order before constructing the holder.
 */
package com.belvolor.chromakey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvolor.chromakey.R;

public final class BackgroundItemCardGalleryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView textFromGallery;

  private BackgroundItemCardGalleryBinding(@NonNull CardView rootView,
      @NonNull Guideline guideline4, @NonNull TextView textFromGallery) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.textFromGallery = textFromGallery;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundItemCardGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundItemCardGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the card itself rather than the parent, so bind sees
    // the card root. Attachment happens separately through addView.
    View root = inflater.inflate(R.layout.background_item_card_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundItemCardGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run guideline4 first, then text_from_gallery, and the first missing one ends the
    // block. The exception therefore names only that id; for example, a card lacking both views
    // reports guideline4.
    missingId: {
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.text_from_gallery;
      TextView textFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (textFromGallery == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a CardView, otherwise ClassCastException is
      // thrown.
      return new BackgroundItemCardGalleryBinding((CardView) rootView, guideline4,
          textFromGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
