/*
 * Gives typed access to the views of the coef_recouvrement_dialog layout. The inflate overloads
 * build the view tree and pass its root to bind, which finds the OK button, the text input layout
 * and its auto-complete field by id, and throws if any of them is absent. Each instance holds only
 * the references set at construction and shares nothing with other instances.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.nornemex.soildiag.R;

/**
 * Typed references to the views of coef_recouvrement_dialog, rooted in a ConstraintLayout. Only
 * bind constructs it, so every field is non-null once an instance exists.
 */
public final class CoefRecouvrementDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOK;

  @NonNull
  public final TextInputLayout coef;

  @NonNull
  public final MaterialAutoCompleteTextView coefInput;

  private CoefRecouvrementDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOK, @NonNull TextInputLayout coef,
      @NonNull MaterialAutoCompleteTextView coefInput) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.coef = coef;
    this.coefInput = coefInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not applied as layout params;
   * the three-argument form avoids that.
   */
  @NonNull
  public static CoefRecouvrementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoefRecouvrementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout's root rather than
    // the parent, which is the view bind needs; a given parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.coef_recouvrement_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoefRecouvrementDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btnOK;
      MaterialButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.coef;
      TextInputLayout coef = ViewBindings.findChildViewById(rootView, id);
      if (coef == null) {
        break missingId;
      }

      id = R.id.coefInput;
      MaterialAutoCompleteTextView coefInput = ViewBindings.findChildViewById(rootView, id);
      if (coefInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new CoefRecouvrementDialogBinding((ConstraintLayout) rootView, btnOK, coef, coefInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
