/*
 * Wraps the inflated title-screen layout, whose root is a ConstraintLayout, in an object whose
 * public final fields each hold one child view found by id. Callers either inflate the layout
 * through one of the inflate overloads or pass an already inflated root to bind. Both paths end in
 * bind, which resolves every id in a fixed order and calls the private constructor only after all
 * of them are found. A binding therefore only exists with all twenty-one child views present, so
 * its fields need no null checks.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nornemex.soildiag.R;

/**
 * Holds references only: nothing in the class configures the views, and each field keeps pointing
 * at the same view for the binding's lifetime.
 */
public final class FragmentTitleScreenBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, so callers see the root as a ConstraintLayout even
   * though the ViewBinding interface only promises a View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final FragmentContainerView appUpdateContainer;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final MaterialButton btnMoreDiags;

  @NonNull
  public final MaterialButton btnMoreObs;

  @NonNull
  public final TextView emptyDiagnostics;

  @NonNull
  public final TextView emptyObservations;

  @NonNull
  public final ConstraintLayout lastDiagsContainer;

  @NonNull
  public final TextView lastDiagsTitle;

  @NonNull
  public final ConstraintLayout lastObsContainer;

  @NonNull
  public final TextView lastObservationsTitle;

  @NonNull
  public final FragmentContainerView latestNewsContainer;

  @NonNull
  public final NestedScrollView listContainer;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final RecyclerView recyclerDiagnostics;

  @NonNull
  public final RecyclerView recyclerObservations;

  @NonNull
  public final TextView soildiagText;

  @NonNull
  public final ConstraintLayout welcomeContainer;

  @NonNull
  public final TextView welcomeText;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private FragmentTitleScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull FragmentContainerView appUpdateContainer,
      @NonNull ImageView arrow, @NonNull MaterialButton btnMoreDiags,
      @NonNull MaterialButton btnMoreObs, @NonNull TextView emptyDiagnostics,
      @NonNull TextView emptyObservations, @NonNull ConstraintLayout lastDiagsContainer,
      @NonNull TextView lastDiagsTitle, @NonNull ConstraintLayout lastObsContainer,
      @NonNull TextView lastObservationsTitle, @NonNull FragmentContainerView latestNewsContainer,
      @NonNull NestedScrollView listContainer, @NonNull ConstraintLayout mainContainer,
      @NonNull ProgressBar progressLoader, @NonNull TextView progressMessage,
      @NonNull RecyclerView recyclerDiagnostics, @NonNull RecyclerView recyclerObservations,
      @NonNull TextView soildiagText, @NonNull ConstraintLayout welcomeContainer,
      @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.appUpdateContainer = appUpdateContainer;
    this.arrow = arrow;
    this.btnMoreDiags = btnMoreDiags;
    this.btnMoreObs = btnMoreObs;
    this.emptyDiagnostics = emptyDiagnostics;
    this.emptyObservations = emptyObservations;
    this.lastDiagsContainer = lastDiagsContainer;
    this.lastDiagsTitle = lastDiagsTitle;
    this.lastObsContainer = lastObsContainer;
    this.lastObservationsTitle = lastObservationsTitle;
    this.latestNewsContainer = latestNewsContainer;
    this.listContainer = listContainer;
    this.mainContainer = mainContainer;
    this.progressLoader = progressLoader;
    this.progressMessage = progressMessage;
    this.recyclerDiagnostics = recyclerDiagnostics;
    this.recyclerObservations = recyclerObservations;
    this.soildiagText = soildiagText;
    this.welcomeContainer = welcomeContainer;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received as rootView, not a copy and not a freshly
    // inflated view.
    return rootView;
  }

  @NonNull
  public static FragmentTitleScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root is inflated without parent-generated LayoutParams;
    // code that later adds it to a container has to supply suitable ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitleScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent, which is the view bind needs. A non-null parent is still passed so that the root's
    // layout parameters are generated for that parent type.
    View root = inflater.inflate(R.layout.fragment_title_screen, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it. The root
    // is added before bind runs, so if bind then throws, the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitleScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // findChildViewById looks through the views below rootView and returns null when the id is
    // absent, which sends control to the break. Because the checks run in the written order, a
    // layout missing both arrow and welcome_text is reported as missing arrow, the third id
    // checked.
    missingId: {
      id = R.id.action_text;
      // The lookup is generic and the result is assigned to a TextView. A view with this id but of
      // another class therefore throws ClassCastException here instead of taking the missing-view
      // path.
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.app_update_container;
      // Only the container's presence is checked; bind attaches no fragment to it.
      FragmentContainerView appUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateContainer == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btnMoreDiags;
      MaterialButton btnMoreDiags = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreDiags == null) {
        break missingId;
      }

      id = R.id.btnMoreObs;
      MaterialButton btnMoreObs = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreObs == null) {
        break missingId;
      }

      id = R.id.empty_diagnostics;
      TextView emptyDiagnostics = ViewBindings.findChildViewById(rootView, id);
      if (emptyDiagnostics == null) {
        break missingId;
      }

      id = R.id.empty_observations;
      TextView emptyObservations = ViewBindings.findChildViewById(rootView, id);
      if (emptyObservations == null) {
        break missingId;
      }

      id = R.id.last_diags_container;
      ConstraintLayout lastDiagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastDiagsContainer == null) {
        break missingId;
      }

      id = R.id.last_diags_title;
      TextView lastDiagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastDiagsTitle == null) {
        break missingId;
      }

      id = R.id.last_obs_container;
      ConstraintLayout lastObsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastObsContainer == null) {
        break missingId;
      }

      id = R.id.last_observations_title;
      TextView lastObservationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastObservationsTitle == null) {
        break missingId;
      }

      id = R.id.latest_news_container;
      FragmentContainerView latestNewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsContainer == null) {
        break missingId;
      }

      id = R.id.list_container;
      NestedScrollView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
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

      id = R.id.recyclerDiagnostics;
      // Both lists are only located here; bind sets no adapter or layout manager on them.
      RecyclerView recyclerDiagnostics = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDiagnostics == null) {
        break missingId;
      }

      id = R.id.recyclerObservations;
      RecyclerView recyclerObservations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerObservations == null) {
        break missingId;
      }

      id = R.id.soildiag_text;
      TextView soildiagText = ViewBindings.findChildViewById(rootView, id);
      if (soildiagText == null) {
        break missingId;
      }

      id = R.id.welcome_container;
      ConstraintLayout welcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeContainer == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout runs only after all lookups succeed. A root of
      // another type that still contains every id therefore throws ClassCastException at this
      // point, not the missing-view error.
      return new FragmentTitleScreenBinding((ConstraintLayout) rootView, actionText,
          appUpdateContainer, arrow, btnMoreDiags, btnMoreObs, emptyDiagnostics, emptyObservations,
          lastDiagsContainer, lastDiagsTitle, lastObsContainer, lastObservationsTitle,
          latestNewsContainer, listContainer, mainContainer, progressLoader, progressMessage,
          recyclerDiagnostics, recyclerObservations, soildiagText, welcomeContainer, welcomeText);
    }
    // getResourceName gives the full package:type/entry form, so a missing arrow view is reported
    // with a name ending in ":id/arrow".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from ever returning null or a partly filled binding. A caller that binds
    // an unrelated view hierarchy gets this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
