/*
 * Binds the diagnostic_plant_list layout: inflate creates its views and hands the root to bind,
 * which resolves seven child views by id in a fixed order and wraps them with the root in one
 * binding. A missing id stops the lookup at that point and becomes a NullPointerException naming
 * it, so a caller gets either a complete binding or none. Inflation and binding can be split: bind
 * alone works on a tree that was inflated elsewhere, as long as it has these ids.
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

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.nornemex.soildiag.R;

public final class DiagnosticPlantListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ExtendedFloatingActionButton fabAdd;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView plantList;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final LinearLayout viewEmptyList;

  /**
   * Only bind calls this, after every lookup succeeded, so each field is non-null from
   * construction on.
   */
  private DiagnosticPlantListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ExtendedFloatingActionButton fabAdd, @NonNull ImageView imageView,
      @NonNull RecyclerView plantList, @NonNull ProgressBar progressLoader,
      @NonNull TextView progressMessage, @NonNull LinearLayout viewEmptyList) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.fabAdd = fabAdd;
    this.imageView = imageView;
    this.plantList = plantList;
    this.progressLoader = progressLoader;
    this.progressMessage = progressMessage;
    this.viewEmptyList = viewEmptyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticPlantListBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned tree is not attached to anything; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticPlantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards means bind always receives the
    // layout's root view, not the parent.
    View root = inflater.inflate(R.layout.diagnostic_plant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticPlantListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides what is reported: if both arrow and fabAdd are absent,
      // the message names arrow only.
      ImageView arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
      if (arrow == null) {
        id = R.id.arrow;
        break missingId;
      }

      ExtendedFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, R.id.fabAdd);
      if (fabAdd == null) {
        id = R.id.fabAdd;
        break missingId;
      }

      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }

      RecyclerView plantList = ViewBindings.findChildViewById(rootView, R.id.plantList);
      if (plantList == null) {
        id = R.id.plantList;
        break missingId;
      }

      // progress_loader is also looked up by FarmDialogBinding; since the search is limited to
      // this rootView, a view with that id in another layout never satisfies it.
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, R.id.progress_loader);
      if (progressLoader == null) {
        id = R.id.progress_loader;
        break missingId;
      }

      TextView progressMessage = ViewBindings.findChildViewById(rootView, R.id.progress_message);
      if (progressMessage == null) {
        id = R.id.progress_message;
        break missingId;
      }

      LinearLayout viewEmptyList = ViewBindings.findChildViewById(rootView, R.id.viewEmptyList);
      if (viewEmptyList == null) {
        id = R.id.viewEmptyList;
        break missingId;
      }

      // The root cast runs only after all seven lookups pass, so a root of another class throws
      // ClassCastException instead of the missing-view exception.
      return new DiagnosticPlantListBinding((ConstraintLayout) rootView, arrow, fabAdd, imageView,
          plantList, progressLoader, progressMessage, viewEmptyList);
    }
    // getResourceName turns the int id back into its package:id/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
