/*
 * Gives typed access to the four required child views of the observation_list layout. Either
 * inflate creates the layout and passes its root to bind, which looks up each child by id and
 * builds the binding only when all four exist; otherwise it throws, naming the first missing id.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

/**
 * Typed references to the views of observation_list, rooted in a ConstraintLayout. Only bind
 * constructs it, so every field is non-null once an instance exists.
 */
public final class ObservationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final LinearLayout viewEmptyDiagnostics;

  private ObservationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView listView, @NonNull ProgressBar progressLoader,
      @NonNull TextView progressMessage, @NonNull LinearLayout viewEmptyDiagnostics) {
    this.rootView = rootView;
    this.listView = listView;
    this.progressLoader = progressLoader;
    this.progressMessage = progressMessage;
    this.viewEmptyDiagnostics = viewEmptyDiagnostics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObservationListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObservationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, not the parent, so bind searches
    // the right tree; attaching happens separately below.
    View root = inflater.inflate(R.layout.observation_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObservationListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    // Each break leaves id at the view that failed, e.g. if list_view is found but progress_loader
    // is not, id is R.id.progress_loader.
    missingId: {
      id = R.id.list_view;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      id = R.id.viewEmptyDiagnostics;
      LinearLayout viewEmptyDiagnostics = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyDiagnostics == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; another root type makes this cast throw
      // ClassCastException.
      return new ObservationListBinding((ConstraintLayout) rootView, listView, progressLoader,
          progressMessage, viewEmptyDiagnostics);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
