/*
 * Holds typed references to the views of the plant_item card layout, so callers can reach them
 * without repeated lookups. A binding is made in one of two ways: inflate builds the layout and
 * hands the new root to bind, or bind is called alone on a view that was inflated elsewhere. bind
 * looks up fourteen child views by id in a fixed order and constructs the object only when every
 * one is found; otherwise it throws, naming the first missing id. All fields are final, so a
 * binding keeps pointing at the same views for as long as it exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nornemex.soildiag.R;

public final class PlantItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bioIndicatrice;

  @NonNull
  public final MaterialButton btnChangeCoef;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final Button btnIdentify;

  @NonNull
  public final MaterialButton btnInfo;

  @NonNull
  public final TextView coefRecouvrement;

  @NonNull
  public final TextView commonName;

  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final ConstraintLayout groupButtons;

  @NonNull
  public final RecyclerView indicatorList;

  @NonNull
  public final TextView indicatorsTitle;

  @NonNull
  public final ImageView notBioIndicatrice;

  @NonNull
  public final ImageView plantImage;

  @NonNull
  public final TextView scientificName;

  /**
   * Private, so every instance comes through bind, which has already checked that none of these
   * arguments is null.
   */
  private PlantItemBinding(@NonNull CardView rootView, @NonNull ImageView bioIndicatrice,
      @NonNull MaterialButton btnChangeCoef, @NonNull MaterialButton btnDelete,
      @NonNull Button btnIdentify, @NonNull MaterialButton btnInfo,
      @NonNull TextView coefRecouvrement, @NonNull TextView commonName,
      @NonNull ConstraintLayout details, @NonNull ConstraintLayout groupButtons,
      @NonNull RecyclerView indicatorList, @NonNull TextView indicatorsTitle,
      @NonNull ImageView notBioIndicatrice, @NonNull ImageView plantImage,
      @NonNull TextView scientificName) {
    this.rootView = rootView;
    this.bioIndicatrice = bioIndicatrice;
    this.btnChangeCoef = btnChangeCoef;
    this.btnDelete = btnDelete;
    this.btnIdentify = btnIdentify;
    this.btnInfo = btnInfo;
    this.coefRecouvrement = coefRecouvrement;
    this.commonName = commonName;
    this.details = details;
    this.groupButtons = groupButtons;
    this.indicatorList = indicatorList;
    this.indicatorsTitle = indicatorsTitle;
    this.notBioIndicatrice = notBioIndicatrice;
    this.plantImage = plantImage;
    this.scientificName = scientificName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks any required id fails as soon as it
    // is inflated rather than at first use.
    return bind(root);
  }

  @NonNull
  public static PlantItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bioIndicatrice;
      // The lookup order decides which id is reported when several are missing: with both
      // bioIndicatrice and plantImage absent, only bioIndicatrice is named.
      ImageView bioIndicatrice = ViewBindings.findChildViewById(rootView, id);
      if (bioIndicatrice == null) {
        break missingId;
      }

      id = R.id.btnChangeCoef;
      MaterialButton btnChangeCoef = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCoef == null) {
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

      id = R.id.coefRecouvrement;
      TextView coefRecouvrement = ViewBindings.findChildViewById(rootView, id);
      if (coefRecouvrement == null) {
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

      id = R.id.groupButtons;
      ConstraintLayout groupButtons = ViewBindings.findChildViewById(rootView, id);
      if (groupButtons == null) {
        break missingId;
      }

      id = R.id.indicatorList;
      RecyclerView indicatorList = ViewBindings.findChildViewById(rootView, id);
      if (indicatorList == null) {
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

      // Reached only when all fourteen lookups succeed. The root is not checked for type until
      // this cast, so a root that is not a CardView passes every lookup and then fails with
      // ClassCastException instead of the missing-view exception.
      return new PlantItemBinding((CardView) rootView, bioIndicatrice, btnChangeCoef, btnDelete,
          btnIdentify, btnInfo, coefRecouvrement, commonName, details, groupButtons, indicatorList,
          indicatorsTitle, notBioIndicatrice, plantImage, scientificName);
    }
    // id still holds the value set before the failed lookup. A missing delete button gives, for
    // example, "com.nornemex.soildiag:id/btnDelete" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind get it without a throws clause.
    // Its message is the fixed prefix followed by the full package:type/name resource string.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
