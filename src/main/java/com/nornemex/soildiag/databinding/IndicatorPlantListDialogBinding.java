/*
 * Binds the indicator_plant_list_dialog layout: inflate builds the tree detached and can attach
 * it, then bind finds the list, the search bar and the empty-state container before wrapping them
 * together with the root. A missing view stops the lookups and raises a NullPointerException that
 * names that view.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

/**
 * Typed references to the views of indicator_plant_list_dialog, rooted in a ConstraintLayout that
 * animates layout changes. searchBar is the framework SearchView.
 */
public final class IndicatorPlantListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SearchView searchBar;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Only bind can reach this constructor, so the three views are always ones that were found under
   * this root.
   */
  private IndicatorPlantListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull SearchView searchBar, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.list = list;
    this.searchBar = searchBar;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorPlantListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorPlantListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's own root as the return value, and the parent, if
    // any, only lends layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.indicator_plant_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorPlantListDialogBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookups, and the exception names it.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after the three lookups, so a wrong root class shows up as
      // ClassCastException only when every child was found.
      return new IndicatorPlantListDialogBinding((ConstraintLayout) rootView, list, searchBar,
          viewEmpty);
    }
    // The message carries the full resource name, such as the searchBar entry, rather than the
    // bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
