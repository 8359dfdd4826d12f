/*
 * Binds the plantref_item card to typed fields for its author and name texts, an image, a details
 * layout and two buttons. The layout is either inflated and then checked by bind, or bind is
 * called on a view that already exists. Either way, construction happens only after all seven ids
 * have been found below the root. A missing view aborts the whole binding rather than leaving a
 * null field, so code that reads these fields needs no null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nornemex.soildiag.R;

public final class PlantrefItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final MaterialButton btnInfo;

  @NonNull
  public final MaterialButton btnValidate;

  @NonNull
  public final TextView commonName;

  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final ImageView plantImage;

  @NonNull
  public final TextView scientificName;

  private PlantrefItemBinding(@NonNull CardView rootView, @NonNull TextView author,
      @NonNull MaterialButton btnInfo, @NonNull MaterialButton btnValidate,
      @NonNull TextView commonName, @NonNull ConstraintLayout details,
      @NonNull ImageView plantImage, @NonNull TextView scientificName) {
    this.rootView = rootView;
    this.author = author;
    this.btnInfo = btnInfo;
    this.btnValidate = btnValidate;
    this.commonName = commonName;
    this.details = details;
    this.plantImage = plantImage;
    this.scientificName = scientificName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantrefItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlantrefItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false whatever the flag says, then attaches by hand, so the root
    // returned is always the card and never the parent. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.plantref_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantrefItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      MaterialButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      MaterialButton btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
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

      // The root cast is unchecked until here, so a root that is not a card passes every lookup
      // and then fails with ClassCastException.
      return new PlantrefItemBinding((CardView) rootView, author, btnInfo, btnValidate, commonName,
          details, plantImage, scientificName);
    }
    // id holds the failed lookup. If btnValidate is absent, the message ends with
    // "com.nornemex.soildiag:id/btnValidate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
