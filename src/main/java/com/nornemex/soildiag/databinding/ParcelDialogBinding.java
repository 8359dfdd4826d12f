/*
 * Gives typed access to the parcel_dialog form under a ConstraintLayout root: text inputs for
 * name, surface and type, each with its TextInputLayout, add and cancel buttons, an icon and a
 * progress bar. inflate builds the view tree from the layout and passes it to bind, which can also
 * be used alone on a tree inflated elsewhere. bind looks up every required view once and either
 * returns a binding with all fields set or throws, naming the first absent id. formContainer is a
 * child found by id, not the root itself as mainContent is in the other dialog and list bindings.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nornemex.soildiag.R;

public final class ParcelDialogBinding implements ViewBinding {
  /**
   * bind fills every public field by an id lookup under the root, so only getRoot exposes the
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final ImageView iconParcelName;

  @NonNull
  public final TextInputEditText parcelName;

  @NonNull
  public final TextInputLayout parcelNameLayout;

  @NonNull
  public final TextInputEditText parcelSurface;

  @NonNull
  public final TextInputLayout parcelSurfaceLayout;

  @NonNull
  public final TextInputEditText parcelType;

  @NonNull
  public final TextInputLayout parcelTypeLayout;

  @NonNull
  public final ProgressBar progressLoader;

  private ParcelDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull ConstraintLayout formContainer,
      @NonNull ImageView iconParcelName, @NonNull TextInputEditText parcelName,
      @NonNull TextInputLayout parcelNameLayout, @NonNull TextInputEditText parcelSurface,
      @NonNull TextInputLayout parcelSurfaceLayout, @NonNull TextInputEditText parcelType,
      @NonNull TextInputLayout parcelTypeLayout, @NonNull ProgressBar progressLoader) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.formContainer = formContainer;
    this.iconParcelName = iconParcelName;
    this.parcelName = parcelName;
    this.parcelNameLayout = parcelNameLayout;
    this.parcelSurface = parcelSurface;
    this.parcelSurfaceLayout = parcelSurfaceLayout;
    this.parcelType = parcelType;
    this.parcelTypeLayout = parcelTypeLayout;
    this.progressLoader = progressLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false; the optional attach is done by addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.parcel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Each step reuses id, so a failed lookup breaks out with id naming that view. For example,
      // with btnAdd and btnCancel present but formContainer absent, the exception reports
      // formContainer.
      id = R.id.formContainer;
      ConstraintLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.iconParcelName;
      ImageView iconParcelName = ViewBindings.findChildViewById(rootView, id);
      if (iconParcelName == null) {
        break missingId;
      }

      id = R.id.parcelName;
      // Each input field and its layout are checked as separate views, so all six ids must exist
      // on their own.
      TextInputEditText parcelName = ViewBindings.findChildViewById(rootView, id);
      if (parcelName == null) {
        break missingId;
      }

      id = R.id.parcelNameLayout;
      TextInputLayout parcelNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (parcelNameLayout == null) {
        break missingId;
      }

      id = R.id.parcelSurface;
      TextInputEditText parcelSurface = ViewBindings.findChildViewById(rootView, id);
      if (parcelSurface == null) {
        break missingId;
      }

      id = R.id.parcelSurfaceLayout;
      TextInputLayout parcelSurfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (parcelSurfaceLayout == null) {
        break missingId;
      }

      id = R.id.parcelType;
      TextInputEditText parcelType = ViewBindings.findChildViewById(rootView, id);
      if (parcelType == null) {
        break missingId;
      }

      id = R.id.parcelTypeLayout;
      TextInputLayout parcelTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (parcelTypeLayout == null) {
        break missingId;
      }

      // The resource id progress_loader feeds the field progressLoader; the exception message
      // shows the resource name, not the field name.
      id = R.id.progress_loader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root is cast to ConstraintLayout here,
      // the only point where its type is checked.
      return new ParcelDialogBinding((ConstraintLayout) rootView, btnAdd, btnCancel, formContainer,
          iconParcelName, parcelName, parcelNameLayout, parcelSurface, parcelSurfaceLayout,
          parcelType, parcelTypeLayout, progressLoader);
    }
    // This gives the full resource name, e.g. "com.nornemex.soildiag:id/parcelName".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, and the views after it in the order are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
