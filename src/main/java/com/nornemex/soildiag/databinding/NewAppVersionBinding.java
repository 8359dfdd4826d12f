/*
 * Binds the new_app_version card to typed fields. inflate creates the view tree and passes its
 * root to bind, which finds the button, the description, the progress bar, its caption, its
 * container and its percent text by id, and throws if any of them is absent. Callers drive the
 * update card through these public fields; the binding holds only the references set in its
 * private constructor.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

/**
 * Holds the views of the new_app_version layout, the app update card. Instances come only from
 * bind, so every field is set once and is non-null.
 */
public final class NewAppVersionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView description;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressCaption;

  /**
   * Typed as LinearLayout; bind throws ClassCastException if the view with this id is of another
   * class.
   */
  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView progressPercent;

  private NewAppVersionBinding(@NonNull CardView rootView, @NonNull Button button,
      @NonNull TextView description, @NonNull ProgressBar progressBar,
      @NonNull TextView progressCaption, @NonNull LinearLayout progressContainer,
      @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.progressBar = progressBar;
    this.progressCaption = progressCaption;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
  }

  /**
   * Returns the root as a CardView, narrowing the View return type of ViewBinding, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is a separate step, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.new_app_version, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAppVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in the listed order and stop at the first failure, so if progressBar and
    // progressPercent are both absent, the message names progressBar.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCaption;
      TextView progressCaption = ViewBindings.findChildViewById(rootView, id);
      if (progressCaption == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressPercent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed; the cast throws ClassCastException if the root
      // is not a CardView.
      return new NewAppVersionBinding((CardView) rootView, button, description, progressBar,
          progressCaption, progressContainer, progressPercent);
    }
    // getResourceName gives the id in package:type/name form, so the message names the missing
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
