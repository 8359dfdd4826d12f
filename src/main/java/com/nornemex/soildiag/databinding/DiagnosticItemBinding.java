/*
 * Gives typed access to the diagnostic_item card. inflate creates the view tree and passes its
 * root to bind, which finds the delete button and the date, location icon, plant count and parcel
 * name views by id before building the instance. A missing view stops binding with an exception
 * that names its resource, so a layout without one of these ids cannot yield a binding.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

/**
 * Typed references to the views of diagnostic_item, rooted in a CardView. Only bind constructs
 * it, so every field is non-null once an instance exists.
 */
public final class DiagnosticItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final TextView diagnosticDate;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final TextView numPlants;

  @NonNull
  public final TextView parcelName;

  private DiagnosticItemBinding(@NonNull CardView rootView, @NonNull ImageButton btnDelete,
      @NonNull TextView diagnosticDate, @NonNull ImageView iconLocation,
      @NonNull TextView numPlants, @NonNull TextView parcelName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.diagnosticDate = diagnosticDate;
    this.iconLocation = iconLocation;
    this.numPlants = numPlants;
    this.parcelName = parcelName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root's layout_ attributes from the XML are not
   * applied.
   */
  @NonNull
  public static DiagnosticItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the card root itself, which
    // bind needs; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.diagnostic_item, parent, false);
    // Calling with true and a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    // Lookups run in the listed order, so if both btnDelete and parcelName are absent, the message
    // names btnDelete.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.diagnosticDate;
      TextView diagnosticDate = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticDate == null) {
        break missingId;
      }

      id = R.id.iconLocation;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.numPlants;
      TextView numPlants = ViewBindings.findChildViewById(rootView, id);
      if (numPlants == null) {
        break missingId;
      }

      id = R.id.parcelName;
      TextView parcelName = ViewBindings.findChildViewById(rootView, id);
      if (parcelName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CardView.
      return new DiagnosticItemBinding((CardView) rootView, btnDelete, diagnosticDate, iconLocation,
          numPlants, parcelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
