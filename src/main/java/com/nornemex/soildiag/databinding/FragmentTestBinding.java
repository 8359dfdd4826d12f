/*
 * Connects the fragment_test layout to typed fields. inflate builds the scroll view tree and
 * passes its root to bind, which looks up nine child views by id: a button, two counter texts,
 * three arc gauges and three indicator images. It constructs the binding only when every one of
 * them is present. The fields never change after construction, and callers work on the views
 * directly through them.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;
import com.sccomponents.gauges.library.ScArcGauge;

/**
 * Holds the views of the fragment_test layout: three gauges, their pointer images and counters,
 * and the button. Instances come only from bind, so every field is set once and is non-null.
 */
public final class FragmentTestBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView counter2;

  @NonNull
  public final TextView counter3;

  @NonNull
  public final ScArcGauge gauge;

  @NonNull
  public final ScArcGauge gauge2;

  @NonNull
  public final ScArcGauge gauge3;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView indicator3;

  private FragmentTestBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull TextView counter2, @NonNull TextView counter3, @NonNull ScArcGauge gauge,
      @NonNull ScArcGauge gauge2, @NonNull ScArcGauge gauge3, @NonNull ImageView indicator,
      @NonNull ImageView indicator2, @NonNull ImageView indicator3) {
    this.rootView = rootView;
    this.button = button;
    this.counter2 = counter2;
    this.counter3 = counter3;
    this.gauge = gauge;
    this.gauge2 = gauge2;
    this.gauge3 = gauge3;
    this.indicator = indicator;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not applied; use the
   * three-argument form to inflate against a container.
   */
  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is a separate step, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id naming that view. The order is fixed, so if counter2
    // and gauge3 are both absent, the message names counter2 and no later view is looked up.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.counter2;
      TextView counter2 = ViewBindings.findChildViewById(rootView, id);
      if (counter2 == null) {
        break missingId;
      }

      id = R.id.counter3;
      TextView counter3 = ViewBindings.findChildViewById(rootView, id);
      if (counter3 == null) {
        break missingId;
      }

      // If the view with this id is not an ScArcGauge, the assignment throws ClassCastException
      // instead of taking the missing-view path.
      id = R.id.gauge;
      ScArcGauge gauge = ViewBindings.findChildViewById(rootView, id);
      if (gauge == null) {
        break missingId;
      }

      id = R.id.gauge2;
      ScArcGauge gauge2 = ViewBindings.findChildViewById(rootView, id);
      if (gauge2 == null) {
        break missingId;
      }

      id = R.id.gauge3;
      ScArcGauge gauge3 = ViewBindings.findChildViewById(rootView, id);
      if (gauge3 == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      ImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new FragmentTestBinding((ScrollView) rootView, button, counter2, counter3, gauge,
          gauge2, gauge3, indicator, indicator2, indicator3);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
