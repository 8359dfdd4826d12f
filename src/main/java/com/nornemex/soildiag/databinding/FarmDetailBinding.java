/*
 * Binds the farm_detail layout, whose root is a RelativeLayout, to thirteen typed child views: two
 * floating buttons, the back image, the farm text and image views, the top card, the parcel list,
 * a shadow view, a title and an empty-state container. inflate creates the tree from the layout
 * and calls bind on its root; bind resolves each child by id in declaration order and either
 * returns the filled binding or throws a NullPointerException naming the first id it could not
 * find. The binding keeps no state beyond these references.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nornemex.soildiag.R;

public final class FarmDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot(); farmTopCard is a separate RelativeLayout found under it, not this
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton editButton;

  @NonNull
  public final FloatingActionButton fabAddParcel;

  @NonNull
  public final ImageView farmButtonBack;

  @NonNull
  public final TextView farmCategory;

  @NonNull
  public final TextView farmCityDivider;

  @NonNull
  public final ImageView farmImage;

  @NonNull
  public final TextView farmName;

  @NonNull
  public final TextView farmRegion;

  @NonNull
  public final RelativeLayout farmTopCard;

  @NonNull
  public final RecyclerView recyclerParcels;

  /**
   * Typed as plain View, so any view class with this id is accepted and callers get only View
   * methods on it.
   */
  @NonNull
  public final View shadowToolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout viewEmptyParcels;

  /**
   * Only bind calls this, once all thirteen lookups succeeded, so no field is ever null.
   */
  private FarmDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton editButton, @NonNull FloatingActionButton fabAddParcel,
      @NonNull ImageView farmButtonBack, @NonNull TextView farmCategory,
      @NonNull TextView farmCityDivider, @NonNull ImageView farmImage, @NonNull TextView farmName,
      @NonNull TextView farmRegion, @NonNull RelativeLayout farmTopCard,
      @NonNull RecyclerView recyclerParcels, @NonNull View shadowToolbar, @NonNull TextView title,
      @NonNull LinearLayout viewEmptyParcels) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.fabAddParcel = fabAddParcel;
    this.farmButtonBack = farmButtonBack;
    this.farmCategory = farmCategory;
    this.farmCityDivider = farmCityDivider;
    this.farmImage = farmImage;
    this.farmName = farmName;
    this.farmRegion = farmRegion;
    this.farmTopCard = farmTopCard;
    this.recyclerParcels = recyclerParcels;
    this.shadowToolbar = shadowToolbar;
    this.title = title;
    this.viewEmptyParcels = viewEmptyParcels;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached; the caller adds getRoot() to a container and sets its
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; attaching happens below so the
    // method still returns the layout root.
    View root = inflater.inflate(R.layout.farm_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FarmDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if editButton and title are both absent the exception names
      // editButton.
      FloatingActionButton editButton = ViewBindings.findChildViewById(rootView, R.id.editButton);
      if (editButton == null) {
        id = R.id.editButton;
        break missingId;
      }

      FloatingActionButton fabAddParcel = ViewBindings.findChildViewById(rootView,
          R.id.fabAddParcel);
      if (fabAddParcel == null) {
        id = R.id.fabAddParcel;
        break missingId;
      }

      ImageView farmButtonBack = ViewBindings.findChildViewById(rootView, R.id.farmButtonBack);
      if (farmButtonBack == null) {
        id = R.id.farmButtonBack;
        break missingId;
      }

      TextView farmCategory = ViewBindings.findChildViewById(rootView, R.id.farmCategory);
      if (farmCategory == null) {
        id = R.id.farmCategory;
        break missingId;
      }

      // The resource id is farmCity_divider while the field is farmCityDivider; renaming the id in
      // the layout must change both R.id references in this check.
      TextView farmCityDivider = ViewBindings.findChildViewById(rootView, R.id.farmCity_divider);
      if (farmCityDivider == null) {
        id = R.id.farmCity_divider;
        break missingId;
      }

      ImageView farmImage = ViewBindings.findChildViewById(rootView, R.id.farmImage);
      if (farmImage == null) {
        id = R.id.farmImage;
        break missingId;
      }

      TextView farmName = ViewBindings.findChildViewById(rootView, R.id.farmName);
      if (farmName == null) {
        id = R.id.farmName;
        break missingId;
      }

      TextView farmRegion = ViewBindings.findChildViewById(rootView, R.id.farmRegion);
      if (farmRegion == null) {
        id = R.id.farmRegion;
        break missingId;
      }

      // farm_top_card is found under the root, not taken from it, so a layout whose top card is
      // the root itself fails this lookup.
      RelativeLayout farmTopCard = ViewBindings.findChildViewById(rootView, R.id.farm_top_card);
      if (farmTopCard == null) {
        id = R.id.farm_top_card;
        break missingId;
      }

      RecyclerView recyclerParcels = ViewBindings.findChildViewById(rootView, R.id.recyclerParcels);
      if (recyclerParcels == null) {
        id = R.id.recyclerParcels;
        break missingId;
      }

      // Any view with this id passes, since the expected type is View.
      View shadowToolbar = ViewBindings.findChildViewById(rootView, R.id.shadowToolbar);
      if (shadowToolbar == null) {
        id = R.id.shadowToolbar;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      LinearLayout viewEmptyParcels = ViewBindings.findChildViewById(rootView,
          R.id.viewEmptyParcels);
      if (viewEmptyParcels == null) {
        id = R.id.viewEmptyParcels;
        break missingId;
      }

      // The RelativeLayout cast of the root runs last; a root of another class throws
      // ClassCastException after all children were found.
      return new FarmDetailBinding((RelativeLayout) rootView, editButton, fabAddParcel,
          farmButtonBack, farmCategory, farmCityDivider, farmImage, farmName, farmRegion,
          farmTopCard, recyclerParcels, shadowToolbar, title, viewEmptyParcels);
    }
    // getResourceName maps the int id back to its package:id/name form, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
