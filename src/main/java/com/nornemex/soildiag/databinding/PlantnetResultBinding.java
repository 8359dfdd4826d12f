/*
 * Gives typed access to the seven required child views of the plantnet_result card, among them a
 * nested image list, a rating bar and a validate button. Instances come only from bind, which is
 * called either directly on an existing view or through inflate after the layout is built. bind
 * checks each id in turn and returns a binding only when all are present, so every field stays
 * non-null for the life of the object. The first missing id aborts with an exception that names
 * it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nornemex.soildiag.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class PlantnetResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bioIndicatrice;

  @NonNull
  public final MaterialButton btnValidate;

  @NonNull
  public final TextView commonName;

  /**
   * A list nested inside the card. The binding sets no adapter or layout manager on it and only
   * hands it over.
   */
  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView scientficName;

  @NonNull
  public final TextView textScore;

  private PlantnetResultBinding(@NonNull CardView rootView, @NonNull ImageView bioIndicatrice,
      @NonNull MaterialButton btnValidate, @NonNull TextView commonName,
      @NonNull RecyclerView imageList, @NonNull MaterialRatingBar ratingBar,
      @NonNull TextView scientficName, @NonNull TextView textScore) {
    this.rootView = rootView;
    this.bioIndicatrice = bioIndicatrice;
    this.btnValidate = btnValidate;
    this.commonName = commonName;
    this.imageList = imageList;
    this.ratingBar = ratingBar;
    this.scientficName = scientficName;
    this.textScore = textScore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantnetResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ width and height attributes from the
    // XML; pass a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlantnetResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root afterwards, so bind receives the card
    // itself in both cases. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.plantnet_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantnetResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bioIndicatrice;
      ImageView bioIndicatrice = ViewBindings.findChildViewById(rootView, id);
      if (bioIndicatrice == null) {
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

      id = R.id.imageList;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.scientficName;
      TextView scientficName = ViewBindings.findChildViewById(rootView, id);
      if (scientficName == null) {
        break missingId;
      }

      id = R.id.textScore;
      TextView textScore = ViewBindings.findChildViewById(rootView, id);
      if (textScore == null) {
        break missingId;
      }

      // All seven lookups have succeeded at this point. The root's type is unchecked until this
      // cast, so a root of another type fails here with ClassCastException.
      return new PlantnetResultBinding((CardView) rootView, bioIndicatrice, btnValidate, commonName,
          imageList, ratingBar, scientficName, textScore);
    }
    // The message names the first view missing in the order above, for example
    // "com.nornemex.soildiag:id/textScore".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
