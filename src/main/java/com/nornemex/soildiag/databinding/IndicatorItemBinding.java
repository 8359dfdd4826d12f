/*
 * Binds one indicator_item layout, a ConstraintLayout root, to a name TextView, a value TextView
 * and an ImageView under the id indicatorValue2. Both inflate overloads end in bind, which returns
 * a binding only when all three views exist.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

public final class IndicatorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView indicatorName;

  @NonNull
  public final TextView indicatorValue;

  @NonNull
  public final ImageView indicatorValue2;

  /**
   * Private, so only bind creates instances, and only with all three views found.
   */
  private IndicatorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView indicatorName, @NonNull TextView indicatorValue,
      @NonNull ImageView indicatorValue2) {
    this.rootView = rootView;
    this.indicatorName = indicatorName;
    this.indicatorValue = indicatorValue;
    this.indicatorValue2 = indicatorValue2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; when a parent is passed, it is used
    // only to build the root's layout parameters.
    View root = inflater.inflate(R.layout.indicator_item, parent, false);
    // parent must be non-null here. The view is added before bind, so it remains in parent if bind
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks run in the order name, value, indicatorValue2. If the first two are both absent, the
    // exception reports indicatorName.
    missingId: {
      id = R.id.indicatorName;
      TextView indicatorName = ViewBindings.findChildViewById(rootView, id);
      if (indicatorName == null) {
        break missingId;
      }

      id = R.id.indicatorValue;
      TextView indicatorValue = ViewBindings.findChildViewById(rootView, id);
      if (indicatorValue == null) {
        break missingId;
      }

      id = R.id.indicatorValue2;
      // Assigned as an ImageView, so a view of another class with this id fails with
      // ClassCastException rather than the missing-view error.
      ImageView indicatorValue2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorValue2 == null) {
        break missingId;
      }

      return new IndicatorItemBinding((ConstraintLayout) rootView, indicatorName, indicatorValue,
          indicatorValue2);
    }
    // The failing id is turned into its full resource name, for example one ending in
    // ":id/indicatorValue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
