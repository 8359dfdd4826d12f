/*
 * Looks up the six child views of the plant_identification layout once and holds them as typed,
 * non-null fields, so callers need no repeated lookups. Both inflate overloads end in bind. bind
 * checks each view in turn and builds the object only when all are present; otherwise it throws,
 * naming the first absent id. getRoot hands back the ConstraintLayout that was bound.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

public final class PlantIdentificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View shadowToolbar;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded;
   * that is what lets each field be marked non-null.
   */
  private PlantIdentificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ProgressBar progressLoader,
      @NonNull TextView progressMessage, @NonNull RecyclerView recyclerView,
      @NonNull View shadowToolbar, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressLoader = progressLoader;
    this.progressMessage = progressMessage;
    this.recyclerView = recyclerView;
    this.shadowToolbar = shadowToolbar;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlantIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for root, while false keeps it
    // detached. Attaching happens on the next step, so bind always receives the inflated root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.plant_identification, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantIdentificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id holding the one that failed; lookups
    // run in field order and stop at the first miss.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.progress_message;
      TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shadowToolbar;
      View shadowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shadowToolbar == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all six views were found; rootView must itself be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new PlantIdentificationBinding((ConstraintLayout) rootView, imageView, progressLoader,
          progressMessage, recyclerView, shadowToolbar, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
