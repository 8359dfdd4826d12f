/*
 * Binds the parcel_detail layout, whose root is a NestedCoordinatorLayout holding an app bar with
 * a collapsing toolbar, edit and delete buttons, parcel image, name, type and surface views, a
 * diagnostics list and a LinearLayout named viewEmptyDiagnostics. inflate creates the tree from
 * the layout resource and passes it to bind, and bind may also be called alone on a tree inflated
 * elsewhere. bind checks each required view in a fixed order and either returns a binding with
 * every field filled or throws. The root is exposed twice, through getRoot and through the
 * coordinator field.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nornemex.soildiag.R;
import com.nornemex.soildiag.util.NestedCoordinatorLayout;

public final class ParcelDetailBinding implements ViewBinding {
  /**
   * Typed as NestedCoordinatorLayout; bind casts the inflated root to this type, so the root
   * element of parcel_detail has to be that class.
   */
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final NestedCoordinatorLayout coordinator;

  @NonNull
  public final FloatingActionButton deleteButton;

  @NonNull
  public final FloatingActionButton editButton;

  @NonNull
  public final RelativeLayout listView;

  @NonNull
  public final ImageView parcelImage;

  @NonNull
  public final TextView parcelName;

  @NonNull
  public final TextView parcelSurface;

  @NonNull
  public final RelativeLayout parcelTopCard;

  @NonNull
  public final TextView parcelType;

  @NonNull
  public final RecyclerView recyclerDiagnostics;

  @NonNull
  public final TextView regionDivider;

  /**
   * Typed only as View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View shadowToolbar2;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final LinearLayout viewEmptyDiagnostics;

  /**
   * Private, so instances only come from bind, which has already confirmed that each argument is
   * non-null.
   */
  private ParcelDetailBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView arrow,
      @NonNull NestedCoordinatorLayout coordinator, @NonNull FloatingActionButton deleteButton,
      @NonNull FloatingActionButton editButton, @NonNull RelativeLayout listView,
      @NonNull ImageView parcelImage, @NonNull TextView parcelName, @NonNull TextView parcelSurface,
      @NonNull RelativeLayout parcelTopCard, @NonNull TextView parcelType,
      @NonNull RecyclerView recyclerDiagnostics, @NonNull TextView regionDivider,
      @NonNull View shadowToolbar2, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull LinearLayout viewEmptyDiagnostics) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.arrow = arrow;
    this.coordinator = coordinator;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.listView = listView;
    this.parcelImage = parcelImage;
    this.parcelName = parcelName;
    this.parcelSurface = parcelSurface;
    this.parcelTopCard = parcelTopCard;
    this.parcelType = parcelType;
    this.recyclerDiagnostics = recyclerDiagnostics;
    this.regionDivider = regionDivider;
    this.shadowToolbar2 = shadowToolbar2;
    this.toolbarLayout = toolbarLayout;
    this.viewEmptyDiagnostics = viewEmptyDiagnostics;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout attributes on the root are not resolved against any
   * container.
   */
  @NonNull
  public static ParcelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, and parent only lets it create matching layout
    // parameters. When attachToParent is true, parent must be non-null because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.parcel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    missingId: {
      // id is set before each lookup so that, on a failure, it names the view that was not found.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so there is no id to check here; a root of
      // another class throws ClassCastException instead of the missing-view exception.
      NestedCoordinatorLayout coordinator = (NestedCoordinatorLayout) rootView;

      id = R.id.deleteButton;
      FloatingActionButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      FloatingActionButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.listView;
      RelativeLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.parcelImage;
      ImageView parcelImage = ViewBindings.findChildViewById(rootView, id);
      if (parcelImage == null) {
        break missingId;
      }

      id = R.id.parcelName;
      TextView parcelName = ViewBindings.findChildViewById(rootView, id);
      if (parcelName == null) {
        break missingId;
      }

      id = R.id.parcelSurface;
      TextView parcelSurface = ViewBindings.findChildViewById(rootView, id);
      if (parcelSurface == null) {
        break missingId;
      }

      // The lookups run in the order written. For example, if both parcel_top_card and
      // region_divider are absent, only parcel_top_card is reported, because the block is left at
      // the first failure.
      id = R.id.parcel_top_card;
      RelativeLayout parcelTopCard = ViewBindings.findChildViewById(rootView, id);
      if (parcelTopCard == null) {
        break missingId;
      }

      id = R.id.parcelType;
      TextView parcelType = ViewBindings.findChildViewById(rootView, id);
      if (parcelType == null) {
        break missingId;
      }

      id = R.id.recyclerDiagnostics;
      RecyclerView recyclerDiagnostics = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDiagnostics == null) {
        break missingId;
      }

      id = R.id.region_divider;
      TextView regionDivider = ViewBindings.findChildViewById(rootView, id);
      if (regionDivider == null) {
        break missingId;
      }

      id = R.id.shadowToolbar2;
      View shadowToolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowToolbar2 == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.viewEmptyDiagnostics;
      LinearLayout viewEmptyDiagnostics = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyDiagnostics == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through the earlier cast, as coordinator, so both
      // fields refer to one object.
      return new ParcelDetailBinding((NestedCoordinatorLayout) rootView, appbar, arrow, coordinator,
          deleteButton, editButton, listView, parcelImage, parcelName, parcelSurface, parcelTopCard,
          parcelType, recyclerDiagnostics, regionDivider, shadowToolbar2, toolbarLayout,
          viewEmptyDiagnostics);
    }
    // This gives the full resource name, e.g. "com.nornemex.soildiag:id/toolbar_layout".
    String missingId = rootView.getResources().getResourceName(id);
    // It is thrown as NullPointerException rather than a resource error, and only for the first
    // missing view; once that id exists, the next missing one shows up on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
