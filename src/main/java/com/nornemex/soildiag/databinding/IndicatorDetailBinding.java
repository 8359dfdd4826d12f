/*
 * Binds the indicator-detail layout, a ConstraintLayout root, to typed fields for its title, value
 * texts, an ScArcGauge inside gaugeLayout, an indicator image, and description and recommendation
 * texts with their headings. Both inflate overloads end in bind, which resolves each id in order.
 * bind returns a binding only when all ten views exist and throws otherwise, so every field of an
 * instance is non-null.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sccomponents.gauges.library.ScArcGauge;
import com.nornemex.soildiag.R;

public final class IndicatorDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final ScArcGauge gauge;

  @NonNull
  public final FrameLayout gaugeLayout;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView recommendations;

  @NonNull
  public final TextView recommendationsTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueText;

  /**
   * Private so that instances come only from bind, after every view has been checked.
   */
  private IndicatorDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull TextView descriptionTitle, @NonNull ScArcGauge gauge,
      @NonNull FrameLayout gaugeLayout, @NonNull ImageView indicator,
      @NonNull TextView recommendations, @NonNull TextView recommendationsTitle,
      @NonNull TextView title, @NonNull TextView value, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionTitle = descriptionTitle;
    this.gauge = gauge;
    this.gaugeLayout = gaugeLayout;
    this.indicator = indicator;
    this.recommendations = recommendations;
    this.recommendationsTitle = recommendationsTitle;
    this.title = title;
    this.value = value;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind must receive.
    // Attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.indicator_detail, parent, false);
    // Requires a non-null parent when attachToParent is true. The root is attached before bind, so
    // a failing bind leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The id is set before each lookup, so on break it identifies the failing view. With both
    // gauge and title missing, the exception names gauge, the third id checked.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.gauge;
      // The result of the generic lookup is cast to ScArcGauge here. A plain view carrying this id
      // would raise ClassCastException at this line, not the missing-view error.
      ScArcGauge gauge = ViewBindings.findChildViewById(rootView, id);
      if (gauge == null) {
        break missingId;
      }

      id = R.id.gaugeLayout;
      FrameLayout gaugeLayout = ViewBindings.findChildViewById(rootView, id);
      if (gaugeLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recommendations;
      TextView recommendations = ViewBindings.findChildViewById(rootView, id);
      if (recommendations == null) {
        break missingId;
      }

      id = R.id.recommendationsTitle;
      TextView recommendationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups succeed. A non-ConstraintLayout root that
      // has every id throws ClassCastException at this point.
      return new IndicatorDetailBinding((ConstraintLayout) rootView, description, descriptionTitle,
          gauge, gaugeLayout, indicator, recommendations, recommendationsTitle, title, value,
          valueText);
    }
    // The message carries the resource name in package:type/entry form, for example ending in
    // ":id/valueText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
