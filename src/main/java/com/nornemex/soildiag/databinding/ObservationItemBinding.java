/*
 * Turns the observation_item layout into one object with a typed field per view, either by
 * inflating the layout or by wrapping an existing view tree. Both inflate overloads end in bind,
 * the only caller of the private constructor, so callers get either a complete binding or an
 * exception. bind looks up twelve child ids in a fixed order and casts the root to CardView only
 * after all of them were found. The binding only holds final references and never changes the
 * views.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nornemex.soildiag.R;

/**
 * Typed references to the views of observation_item, rooted in a CardView. Only bind constructs
 * it, so every field is non-null once an instance exists.
 */
public final class ObservationItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bioIndicatrice;

  /**
   * A MaterialButton, while btnIdentify is a plain Button; the assignment in bind casts the found
   * view to this type, so a layout view of another class fails there with ClassCastException
   * rather than with the missing-view exception.
   */
  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final Button btnIdentify;

  @NonNull
  public final MaterialButton btnInfo;

  @NonNull
  public final TextView commonName;

  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final TextView indicatorsTitle;

  @NonNull
  public final ImageView notBioIndicatrice;

  @NonNull
  public final TextView observationDate;

  @NonNull
  public final TextView plantAuthorship;

  @NonNull
  public final ImageView plantImage;

  @NonNull
  public final TextView scientificName;

  private ObservationItemBinding(@NonNull CardView rootView, @NonNull ImageView bioIndicatrice,
      @NonNull MaterialButton btnDelete, @NonNull Button btnIdentify,
      @NonNull MaterialButton btnInfo, @NonNull TextView commonName,
      @NonNull ConstraintLayout details, @NonNull TextView indicatorsTitle,
      @NonNull ImageView notBioIndicatrice, @NonNull TextView observationDate,
      @NonNull TextView plantAuthorship, @NonNull ImageView plantImage,
      @NonNull TextView scientificName) {
    this.rootView = rootView;
    this.bioIndicatrice = bioIndicatrice;
    this.btnDelete = btnDelete;
    this.btnIdentify = btnIdentify;
    this.btnInfo = btnInfo;
    this.commonName = commonName;
    this.details = details;
    this.indicatorsTitle = indicatorsTitle;
    this.notBioIndicatrice = notBioIndicatrice;
    this.observationDate = observationDate;
    this.plantAuthorship = plantAuthorship;
    this.plantImage = plantImage;
    this.scientificName = scientificName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ObservationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its layout_ attributes, and the
    // returned root is detached, so the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObservationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and the parent only supplies layout params for the
    // root. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.observation_item, parent, false);
    // Attaching separately, instead of passing attachToParent to LayoutInflater, keeps root equal
    // to the layout root; LayoutInflater with attachToRoot true returns the parent, which would
    // then be handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObservationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    // A break jumps past the return to the code after the block, with id still holding the id that
    // was not found; for example, if only plantImage is missing, the first ten lookups succeed and
    // the message names plantImage.
    missingId: {
      id = R.id.bioIndicatrice;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup, so such a root is reported as missing bioIndicatrice rather
      // than failing the CardView cast.
      ImageView bioIndicatrice = ViewBindings.findChildViewById(rootView, id);
      if (bioIndicatrice == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnIdentify;
      Button btnIdentify = ViewBindings.findChildViewById(rootView, id);
      if (btnIdentify == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      MaterialButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.commonName;
      TextView commonName = ViewBindings.findChildViewById(rootView, id);
      if (commonName == null) {
        break missingId;
      }

      id = R.id.details;
      ConstraintLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.indicatorsTitle;
      TextView indicatorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsTitle == null) {
        break missingId;
      }

      id = R.id.notBioIndicatrice;
      ImageView notBioIndicatrice = ViewBindings.findChildViewById(rootView, id);
      if (notBioIndicatrice == null) {
        break missingId;
      }

      id = R.id.observationDate;
      TextView observationDate = ViewBindings.findChildViewById(rootView, id);
      if (observationDate == null) {
        break missingId;
      }

      id = R.id.plantAuthorship;
      TextView plantAuthorship = ViewBindings.findChildViewById(rootView, id);
      if (plantAuthorship == null) {
        break missingId;
      }

      id = R.id.plantImage;
      ImageView plantImage = ViewBindings.findChildViewById(rootView, id);
      if (plantImage == null) {
        break missingId;
      }

      id = R.id.scientificName;
      TextView scientificName = ViewBindings.findChildViewById(rootView, id);
      if (scientificName == null) {
        break missingId;
      }

      // The CardView cast comes last, so a root of another class that still contains all twelve
      // ids gets past every lookup and throws ClassCastException only here.
      return new ObservationItemBinding((CardView) rootView, bioIndicatrice, btnDelete, btnIdentify,
          btnInfo, commonName, details, indicatorsTitle, notBioIndicatrice, observationDate,
          plantAuthorship, plantImage, scientificName);
    }
    // getResourceName gives the full package:type/entry form of the id; the failure is reported as
    // a NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
