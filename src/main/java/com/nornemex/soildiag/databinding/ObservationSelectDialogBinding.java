/*
 * Holds typed references to the views of the observation_select_dialog layout: a cancel button, a
 * scroll container, a list and a title, under a ConstraintLayout root. Callers get an instance
 * from inflate, which builds the view tree from the layout resource and hands it to bind, or from
 * bind directly on a tree that already exists. bind resolves every reference once, so the fields
 * can be read afterwards without further lookups. It builds no binding at all if any required view
 * is absent.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nornemex.soildiag.R;

public final class ObservationSelectDialogBinding implements ViewBinding {
  /**
   * Holds the same object as mainContent, because bind stores the root view under both names.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerObs;

  @NonNull
  public final TextView title;

  private ObservationSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull ConstraintLayout mainContent,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerObs,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.mainContent = mainContent;
    this.nestedScrollView = nestedScrollView;
    this.recyclerObs = recyclerObs;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObservationSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObservationSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so parent only supplies layout parameters; attaching,
    // when asked, is done by addView on the next line, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.observation_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObservationSelectDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The layout root is reused as mainContent; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException before the remaining lookups run.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerObs;
      RecyclerView recyclerObs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerObs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ObservationSelectDialogBinding((ConstraintLayout) rootView, btnCancel, mainContent,
          nestedScrollView, recyclerObs, title);
    }
    // This gives the full resource name, e.g. "com.nornemex.soildiag:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
