/*
 * Binds the crowdfunding_item layout to typed fields. inflate builds the card's view tree and
 * passes its root to bind, which resolves eight child views by id in a fixed order and builds the
 * instance only when all of them are found. Callers then write into the text views, progress bar
 * and button through the public fields; the binding sets no values and keeps no state beyond those
 * references.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

/**
 * Holds the views of the crowdfunding_item layout, the crowdfunding card of the title screen.
 * Instances come only from bind, so every field is set once and is non-null.
 */
public final class CrowdfundingItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a CardView rather than a plain
   * View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amountCollected;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView daysLeft;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView fundingPercent;

  @NonNull
  public final ProgressBar fundingProgress;

  @NonNull
  public final TextView targetAmount;

  @NonNull
  public final TextView title;

  private CrowdfundingItemBinding(@NonNull CardView rootView, @NonNull TextView amountCollected,
      @NonNull Button button, @NonNull TextView daysLeft, @NonNull TextView description,
      @NonNull TextView fundingPercent, @NonNull ProgressBar fundingProgress,
      @NonNull TextView targetAmount, @NonNull TextView title) {
    this.rootView = rootView;
    this.amountCollected = amountCollected;
    this.button = button;
    this.daysLeft = daysLeft;
    this.description = description;
    this.fundingPercent = fundingPercent;
    this.fundingProgress = fundingProgress;
    this.targetAmount = targetAmount;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static CrowdfundingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdfundingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is a separate step, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.crowdfunding_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrowdfundingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // naming that view. The checks run in the listed order, so if both daysLeft and title are
    // absent, the message names daysLeft.
    missingId: {
      id = R.id.amountCollected;
      TextView amountCollected = ViewBindings.findChildViewById(rootView, id);
      if (amountCollected == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.daysLeft;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fundingPercent;
      TextView fundingPercent = ViewBindings.findChildViewById(rootView, id);
      if (fundingPercent == null) {
        break missingId;
      }

      id = R.id.fundingProgress;
      ProgressBar fundingProgress = ViewBindings.findChildViewById(rootView, id);
      if (fundingProgress == null) {
        break missingId;
      }

      id = R.id.targetAmount;
      TextView targetAmount = ViewBindings.findChildViewById(rootView, id);
      if (targetAmount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // bound root is not a CardView.
      return new CrowdfundingItemBinding((CardView) rootView, amountCollected, button, daysLeft,
          description, fundingPercent, fundingProgress, targetAmount, title);
    }
    // getResourceName gives the id in package:type/name form, so the exception message names the
    // view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
