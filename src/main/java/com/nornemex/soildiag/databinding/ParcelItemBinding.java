/*
 * Binds the parcel_item layout, a LinearLayout with an image and three text views for a parcel's
 * name, surface and type. inflate creates the view from the layout resource, using the parent's
 * layout parameters when one is given, and sends it to bind. bind finds the four child views by id
 * and returns a binding, or throws if one is missing.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

public final class ParcelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView parcelImage;

  @NonNull
  public final TextView parcelName;

  @NonNull
  public final TextView parcelSurface;

  @NonNull
  public final TextView parcelType;

  private ParcelItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView parcelImage,
      @NonNull TextView parcelName, @NonNull TextView parcelSurface, @NonNull TextView parcelType) {
    this.rootView = rootView;
    this.parcelImage = parcelImage;
    this.parcelName = parcelName;
    this.parcelSurface = parcelSurface;
    this.parcelType = parcelType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the inflated view is left without a parent and the caller
    // decides where it is added.
    View root = inflater.inflate(R.layout.parcel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    missingId: {
      // The views are checked in the order image, name, surface, type; the first null exits the
      // labeled block with id still set to that view's id.
      id = R.id.parcelImage;
      ImageView parcelImage = ViewBindings.findChildViewById(rootView, id);
      if (parcelImage == null) {
        break missingId;
      }

      id = R.id.parcelName;
      TextView parcelName = ViewBindings.findChildViewById(rootView, id);
      if (parcelName == null) {
        break missingId;
      }

      id = R.id.parcelSurface;
      TextView parcelSurface = ViewBindings.findChildViewById(rootView, id);
      if (parcelSurface == null) {
        break missingId;
      }

      id = R.id.parcelType;
      TextView parcelType = ViewBindings.findChildViewById(rootView, id);
      if (parcelType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ParcelItemBinding((LinearLayout) rootView, parcelImage, parcelName, parcelSurface,
          parcelType);
    }
    // Turns the failed id into its full resource name for the message; a missing parcelSurface,
    // for example, is reported in the form package:id/parcelSurface.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
