/*
 * Binds the farm_dialog form layout, rooted in a RelativeLayout, to twenty typed child views: the
 * two buttons, the text inputs with their TextInputLayout wrappers, the category and region
 * dropdown fields, the form container, two icons, a progress bar, the scroll view and a toolbar.
 * inflate creates the tree from the layout and passes its root to bind; bind resolves each child
 * by id in declaration order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it did not find. Each input and its wrapper are found
 * separately by id, not through each other, so both must carry their own id in the layout.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nornemex.soildiag.R;

public final class FarmDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextInputEditText farmAddress;

  @NonNull
  public final TextInputLayout farmAddressLayout;

  /**
   * Shares the farmCategory id name with the TextView in FarmDetailBinding; each bind searches
   * only its own root, so the two layouts can type that id differently.
   */
  @NonNull
  public final AutoCompleteTextView farmCategory;

  @NonNull
  public final TextInputLayout farmCategoryLayout;

  @NonNull
  public final TextInputEditText farmCity;

  @NonNull
  public final TextInputLayout farmCityLayout;

  @NonNull
  public final TextInputEditText farmName;

  @NonNull
  public final TextInputLayout farmNameLayout;

  @NonNull
  public final TextInputEditText farmPostalCode;

  @NonNull
  public final TextInputLayout farmPostalCodeLayout;

  @NonNull
  public final AutoCompleteTextView farmRegion;

  @NonNull
  public final TextInputLayout farmRegionLayout;

  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final ImageView iconFarmAddress;

  @NonNull
  public final ImageView iconFarmName;

  /**
   * progress_loader is also resolved by DiagnosticPlantListBinding; both look only under their own
   * root, so the shared id does not cross layouts.
   */
  @NonNull
  public final ProgressBar progressLoader;

  /**
   * Found by id alone; how deeply it or formContainer is nested does not affect the lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after all twenty lookups succeeded, so every field is non-null from
   * construction on.
   */
  private FarmDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull TextInputEditText farmAddress,
      @NonNull TextInputLayout farmAddressLayout, @NonNull AutoCompleteTextView farmCategory,
      @NonNull TextInputLayout farmCategoryLayout, @NonNull TextInputEditText farmCity,
      @NonNull TextInputLayout farmCityLayout, @NonNull TextInputEditText farmName,
      @NonNull TextInputLayout farmNameLayout, @NonNull TextInputEditText farmPostalCode,
      @NonNull TextInputLayout farmPostalCodeLayout, @NonNull AutoCompleteTextView farmRegion,
      @NonNull TextInputLayout farmRegionLayout, @NonNull ConstraintLayout formContainer,
      @NonNull ImageView iconFarmAddress, @NonNull ImageView iconFarmName,
      @NonNull ProgressBar progressLoader, @NonNull ScrollView scrollView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.farmAddress = farmAddress;
    this.farmAddressLayout = farmAddressLayout;
    this.farmCategory = farmCategory;
    this.farmCategoryLayout = farmCategoryLayout;
    this.farmCity = farmCity;
    this.farmCityLayout = farmCityLayout;
    this.farmName = farmName;
    this.farmNameLayout = farmNameLayout;
    this.farmPostalCode = farmPostalCode;
    this.farmPostalCodeLayout = farmPostalCodeLayout;
    this.farmRegion = farmRegion;
    this.farmRegionLayout = farmRegionLayout;
    this.formContainer = formContainer;
    this.iconFarmAddress = iconFarmAddress;
    this.iconFarmName = iconFarmName;
    this.progressLoader = progressLoader;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FarmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters; the caller sets them when
    // it places getRoot(), for example in a dialog window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FarmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand after inflating with false so bind always receives the layout root;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.farm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FarmDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order, so with both btnAdd and toolbar absent the exception names
      // btnAdd only.
      Button btnAdd = ViewBindings.findChildViewById(rootView, R.id.btnAdd);
      if (btnAdd == null) {
        id = R.id.btnAdd;
        break missingId;
      }

      Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btnCancel);
      if (btnCancel == null) {
        id = R.id.btnCancel;
        break missingId;
      }

      // The edit field and its wrapper are checked one after the other; a layout with
      // farmAddressLayout but no farmAddress fails here before the wrapper is looked at.
      TextInputEditText farmAddress = ViewBindings.findChildViewById(rootView, R.id.farmAddress);
      if (farmAddress == null) {
        id = R.id.farmAddress;
        break missingId;
      }

      TextInputLayout farmAddressLayout = ViewBindings.findChildViewById(rootView,
          R.id.farmAddressLayout);
      if (farmAddressLayout == null) {
        id = R.id.farmAddressLayout;
        break missingId;
      }

      // A farmCategory view that is not an AutoCompleteTextView passes the null check and throws
      // ClassCastException on this assignment.
      AutoCompleteTextView farmCategory = ViewBindings.findChildViewById(rootView,
          R.id.farmCategory);
      if (farmCategory == null) {
        id = R.id.farmCategory;
        break missingId;
      }

      TextInputLayout farmCategoryLayout = ViewBindings.findChildViewById(rootView,
          R.id.farmCategoryLayout);
      if (farmCategoryLayout == null) {
        id = R.id.farmCategoryLayout;
        break missingId;
      }

      TextInputEditText farmCity = ViewBindings.findChildViewById(rootView, R.id.farmCity);
      if (farmCity == null) {
        id = R.id.farmCity;
        break missingId;
      }

      TextInputLayout farmCityLayout = ViewBindings.findChildViewById(rootView,
          R.id.farmCityLayout);
      if (farmCityLayout == null) {
        id = R.id.farmCityLayout;
        break missingId;
      }

      TextInputEditText farmName = ViewBindings.findChildViewById(rootView, R.id.farmName);
      if (farmName == null) {
        id = R.id.farmName;
        break missingId;
      }

      TextInputLayout farmNameLayout = ViewBindings.findChildViewById(rootView,
          R.id.farmNameLayout);
      if (farmNameLayout == null) {
        id = R.id.farmNameLayout;
        break missingId;
      }

      TextInputEditText farmPostalCode = ViewBindings.findChildViewById(rootView,
          R.id.farmPostalCode);
      if (farmPostalCode == null) {
        id = R.id.farmPostalCode;
        break missingId;
      }

      TextInputLayout farmPostalCodeLayout = ViewBindings.findChildViewById(rootView,
          R.id.farmPostalCodeLayout);
      if (farmPostalCodeLayout == null) {
        id = R.id.farmPostalCodeLayout;
        break missingId;
      }

      // Like farmCategory, this must be an AutoCompleteTextView; a plain TextInputEditText under
      // this id fails on assignment, not with the missing-view message.
      AutoCompleteTextView farmRegion = ViewBindings.findChildViewById(rootView, R.id.farmRegion);
      if (farmRegion == null) {
        id = R.id.farmRegion;
        break missingId;
      }

      TextInputLayout farmRegionLayout = ViewBindings.findChildViewById(rootView,
          R.id.farmRegionLayout);
      if (farmRegionLayout == null) {
        id = R.id.farmRegionLayout;
        break missingId;
      }

      // formContainer is looked up like any other child; the views inside it are still found
      // directly from rootView, since the search depth does not matter.
      ConstraintLayout formContainer = ViewBindings.findChildViewById(rootView,
          R.id.formContainer);
      if (formContainer == null) {
        id = R.id.formContainer;
        break missingId;
      }

      ImageView iconFarmAddress = ViewBindings.findChildViewById(rootView, R.id.iconFarmAddress);
      if (iconFarmAddress == null) {
        id = R.id.iconFarmAddress;
        break missingId;
      }

      ImageView iconFarmName = ViewBindings.findChildViewById(rootView, R.id.iconFarmName);
      if (iconFarmName == null) {
        id = R.id.iconFarmName;
        break missingId;
      }

      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, R.id.progress_loader);
      if (progressLoader == null) {
        id = R.id.progress_loader;
        break missingId;
      }

      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        id = R.id.scrollView;
        break missingId;
      }

      // toolbar is checked last, so its absence is reported only when all nineteen views before it
      // exist.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The RelativeLayout cast of the root runs only after every child was found; a root of
      // another class throws ClassCastException here.
      return new FarmDialogBinding((RelativeLayout) rootView, btnAdd, btnCancel, farmAddress,
          farmAddressLayout, farmCategory, farmCategoryLayout, farmCity, farmCityLayout, farmName,
          farmNameLayout, farmPostalCode, farmPostalCodeLayout, farmRegion, farmRegionLayout,
          formContainer, iconFarmAddress, iconFarmName, progressLoader, scrollView, toolbar);
    }
    // Only the first missing id is named; any later missing ids show up one at a time as earlier
    // ones are added to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
