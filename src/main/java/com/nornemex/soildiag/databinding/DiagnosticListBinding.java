/*
 * Ties the diagnostic_list layout to typed fields: inflate builds the view tree and passes its
 * root to bind, which finds each required child by id, casts the root, and either returns a
 * binding or throws naming the first absent id. The binding holds references to those views and no
 * other state.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

public final class DiagnosticListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final LinearLayout viewEmptyDiagnostics;

  private DiagnosticListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView listView, @NonNull ConstraintLayout mainContent,
      @NonNull LinearLayout viewEmptyDiagnostics) {
    this.rootView = rootView;
    this.listView = listView;
    this.mainContent = mainContent;
    this.viewEmptyDiagnostics = viewEmptyDiagnostics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout parameters, so
    // the caller sets them when adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; when attachToParent is true it is
    // added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.diagnostic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        id = R.id.list_view;
        break missingId;
      }

      // mainContent is the root itself, so it and getRoot() are one object; a root of another
      // class throws ClassCastException here, after list_view was found.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      LinearLayout viewEmptyDiagnostics = ViewBindings.findChildViewById(rootView,
          R.id.viewEmptyDiagnostics);
      if (viewEmptyDiagnostics == null) {
        id = R.id.viewEmptyDiagnostics;
        break missingId;
      }

      return new DiagnosticListBinding((ConstraintLayout) rootView, listView, mainContent,
          viewEmptyDiagnostics);
    }
    // The name comes back in package:type/entry form, so a missing list_view is reported as
    // something ending in :id/list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
