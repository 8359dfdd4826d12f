/*
 * Binds the diagnostic_report layout, whose root is a ConstraintLayout holding a disclaimer card
 * and a list. inflate builds the tree from that layout and forwards the root to bind; bind looks
 * up five children by id, stops at the first missing one and throws with its resource name,
 * otherwise it returns the binding. Fields are final and public, so callers read them directly and
 * the set of views never changes after bind.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

public final class DiagnosticReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView disclaimerMessage;

  @NonNull
  public final TextView disclaimerTitle;

  @NonNull
  public final ImageView imageWarning;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CardView reportDisclaimer;

  private DiagnosticReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disclaimerMessage, @NonNull TextView disclaimerTitle,
      @NonNull ImageView imageWarning, @NonNull RecyclerView list,
      @NonNull CardView reportDisclaimer) {
    this.rootView = rootView;
    this.disclaimerMessage = disclaimerMessage;
    this.disclaimerTitle = disclaimerTitle;
    this.imageWarning = imageWarning;
    this.list = list;
    this.reportDisclaimer = reportDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticReportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout parameters from a container, which the caller
    // supplies when it attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that bind gets the layout root; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.diagnostic_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A view with this id but of another class passes the null check and throws
      // ClassCastException on this assignment.
      TextView disclaimerMessage = ViewBindings.findChildViewById(rootView, R.id.disclaimerMessage);
      if (disclaimerMessage == null) {
        id = R.id.disclaimerMessage;
        break missingId;
      }

      TextView disclaimerTitle = ViewBindings.findChildViewById(rootView, R.id.disclaimerTitle);
      if (disclaimerTitle == null) {
        id = R.id.disclaimerTitle;
        break missingId;
      }

      ImageView imageWarning = ViewBindings.findChildViewById(rootView, R.id.imageWarning);
      if (imageWarning == null) {
        id = R.id.imageWarning;
        break missingId;
      }

      RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
      if (list == null) {
        id = R.id.list;
        break missingId;
      }

      // reportDisclaimer is checked last, so it is reported missing only when the four views
      // before it exist.
      CardView reportDisclaimer = ViewBindings.findChildViewById(rootView, R.id.reportDisclaimer);
      if (reportDisclaimer == null) {
        id = R.id.reportDisclaimer;
        break missingId;
      }

      // The root is cast only once every child was found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DiagnosticReportBinding((ConstraintLayout) rootView, disclaimerMessage,
          disclaimerTitle, imageWarning, list, reportDisclaimer);
    }
    // Only the first missing id reaches this point; later ones are not checked, so fixing one can
    // reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
