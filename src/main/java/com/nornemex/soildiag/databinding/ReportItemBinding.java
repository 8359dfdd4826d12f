/*
 * Binds the report_item card to typed fields for an arc gauge, a frame layout, an image and three
 * text views. inflate builds the layout and defers to bind. bind looks up the six ids in order and
 * constructs the binding only when all of them are found. A missing view raises an exception
 * naming the first absent id, so a half-filled binding never exists.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sccomponents.gauges.library.ScArcGauge;
import com.nornemex.soildiag.R;

public final class ReportItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Arc gauge from an external gauge library. The binding does not configure it, so its ranges and
   * values are left to the code that uses the binding.
   */
  @NonNull
  public final ScArcGauge gauge;

  @NonNull
  public final FrameLayout gaugeLayout;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueText;

  private ReportItemBinding(@NonNull CardView rootView, @NonNull ScArcGauge gauge,
      @NonNull FrameLayout gaugeLayout, @NonNull ImageView indicator, @NonNull TextView title,
      @NonNull TextView value, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.gauge = gauge;
    this.gaugeLayout = gaugeLayout;
    this.indicator = indicator;
    this.title = title;
    this.value = value;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so the view passed to bind is always the card root.
    // Passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gauge;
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

      // The root is cast to CardView only here, so a root of another type throws
      // ClassCastException after the lookups pass.
      return new ReportItemBinding((CardView) rootView, gauge, gaugeLayout, indicator, title, value,
          valueText);
    }
    // The message names the first view missing in the order above, for example
    // "com.nornemex.soildiag:id/gauge".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
