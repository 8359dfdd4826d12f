/*
 * Turns the user_profile_dialog layout into one object with typed fields for ten child views under
 * a FrameLayout root: four text inputs, four buttons, a LinearLayout and a ProgressBar. Both
 * inflate overloads hand the root to bind, the only caller of the private constructor, which looks
 * up the ten ids in a fixed order and fails on the first missing one. Nothing here reads or writes
 * the inputs; the binding only holds final references.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.nornemex.soildiag.R;

/**
 * Holds the views of the user_profile_dialog layout. Instances come only from bind, so every
 * field is set once and is non-null.
 */
public final class UserProfileDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; bind casts the given root to this class only after the
   * lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four text inputs are typed TextInputEditText, so the assignments in bind cast to it and a
   * plain EditText with the same id throws ClassCastException there.
   */
  @NonNull
  public final TextInputEditText birthDate;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final ProgressBar progressLoader;

  /**
   * No checks are made here; every argument comes from a successful lookup in bind.
   */
  private UserProfileDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText birthDate, @NonNull Button btnCancel, @NonNull Button btnLogin,
      @NonNull Button btnLogout, @NonNull Button btnSave, @NonNull TextInputEditText firstName,
      @NonNull LinearLayout formContainer, @NonNull TextInputEditText lastName,
      @NonNull TextInputEditText phone, @NonNull ProgressBar progressLoader) {
    this.rootView = rootView;
    this.birthDate = birthDate;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnSave = btnSave;
    this.firstName = firstName;
    this.formContainer = formContainer;
    this.lastName = lastName;
    this.phone = phone;
    this.progressLoader = progressLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent; the result has no parent LayoutParams and
    // must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is a separate step, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.user_profile_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // Called even after addView, so a missing view throws after the root has already joined the
    // parent.
    return bind(root);
  }

  @NonNull
  public static UserProfileDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if only phone is missing, the eight lookups before it succeed and the exception
    // message names phone; each lookup must set id before its break for this to hold.
    missingId: {
      id = R.id.birthDate;
      TextInputEditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // Last lookup; once it succeeds the block can only leave through the return.
      id = R.id.progress_loader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      // The root class is checked only here, after all lookups. A root of another class throws
      // ClassCastException.
      return new UserProfileDialogBinding((FrameLayout) rootView, birthDate, btnCancel, btnLogin,
          btnLogout, btnSave, firstName, formContainer, lastName, phone, progressLoader);
    }
    // id here always holds one of the ten values set in the block, since the only way to reach
    // this line is a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
