/*
 * Binds the parcel_list layout: a ConstraintLayout root containing a RecyclerView named
 * recyclerParcels and a LinearLayout named viewEmptyParcels. bind treats the root as mainContent,
 * finds the other two views by id, and throws with the name of the first absent id. inflate builds
 * the tree from the layout resource and passes it to bind.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

public final class ParcelListBinding implements ViewBinding {
  /**
   * Holds the same object as mainContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final RecyclerView recyclerParcels;

  @NonNull
  public final LinearLayout viewEmptyParcels;

  private ParcelListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContent, @NonNull RecyclerView recyclerParcels,
      @NonNull LinearLayout viewEmptyParcels) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.recyclerParcels = recyclerParcels;
    this.viewEmptyParcels = viewEmptyParcels;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done separately below and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.parcel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    missingId: {
      // No id is assigned before this cast, yet the code after the block may still read id,
      // because every break below follows an assignment to id.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.recyclerParcels;
      RecyclerView recyclerParcels = ViewBindings.findChildViewById(rootView, id);
      if (recyclerParcels == null) {
        break missingId;
      }

      // Checked after recyclerParcels, so when both are absent only recyclerParcels appears in the
      // message.
      id = R.id.viewEmptyParcels;
      LinearLayout viewEmptyParcels = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyParcels == null) {
        break missingId;
      }

      return new ParcelListBinding((ConstraintLayout) rootView, mainContent, recyclerParcels,
          viewEmptyParcels);
    }
    // This gives the full resource name, e.g.
    // "com.nornemex.soildiag:id/viewEmptyParcels".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
