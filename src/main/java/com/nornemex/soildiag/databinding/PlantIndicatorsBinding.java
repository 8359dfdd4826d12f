/*
 * Binds the plant_indicators layout, whose root ConstraintLayout holds a RecyclerView list and a
 * title TextView. inflate builds the view tree and passes its root to bind, which finds both
 * children or throws, naming the missing id.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

public final class PlantIndicatorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView indicatorList;

  @NonNull
  public final TextView indicatorsTitle;

  private PlantIndicatorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView indicatorList, @NonNull TextView indicatorsTitle) {
    this.rootView = rootView;
    this.indicatorList = indicatorList;
    this.indicatorsTitle = indicatorsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlantIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params but the view stays detached here, so bind gets root and not
    // parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.plant_indicators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantIndicatorsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break leaves the failed one for the message;
    // indicatorList is checked first, so if both are absent only it is reported.
    missingId: {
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

      return new PlantIndicatorsBinding((ConstraintLayout) rootView, indicatorList, indicatorsTitle);
    }
    // getResourceName expands the numeric id to its full resource name, so the exception text
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
