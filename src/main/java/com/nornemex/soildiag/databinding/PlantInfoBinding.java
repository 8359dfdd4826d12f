/*
 * Declares the typed view fields for the plant_info layout on top of the data binding runtime, and
 * leaves the per-view wiring to the concrete PlantInfoBindingImpl, whose constructor passes each
 * view into the constructor here. Callers obtain an instance through inflate, which builds a fresh
 * view tree, or through bind, which wraps a view already inflated from plant_info. The overloads
 * without a component argument fetch DataBindingUtil's default component and forward to the
 * deprecated overloads that take one. Every path therefore ends in inflateInternal or the base
 * bind with R.layout.plant_info.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nornemex.soildiag.R;

public abstract class PlantInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView commonName;

  @NonNull
  public final TextView commonNames;

  @NonNull
  public final ImageButton commonNamesButton;

  @NonNull
  public final TextView commonNamesTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionSource;

  @NonNull
  public final TextView disclaimerMessage;

  @NonNull
  public final LinearLayout disclaimerMessageGroup;

  @NonNull
  public final TextView family;

  @NonNull
  public final TextView familyTitle;

  @NonNull
  public final FragmentContainerView fragmentContainerPlantIndicators;

  @NonNull
  public final TextView genus;

  @NonNull
  public final TextView genusTitle;

  @NonNull
  public final ViewPager2 imageList;

  @NonNull
  public final ImageView isIndicatorIcon;

  @NonNull
  public final CardView isIndicatorSection;

  @NonNull
  public final TextView isIndicatorTitle;

  @NonNull
  public final ImageView isNotIndicatorIcon;

  @NonNull
  public final CardView isNotIndicatorSection;

  @NonNull
  public final TextView isNotIndicatorTitle;

  @NonNull
  public final ConstraintLayout nameSection;

  @NonNull
  public final TextView notIndicatorDisclaimerMessage;

  @NonNull
  public final TextView scientificName;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView sourceList;

  @NonNull
  public final TextView sourcesTitle;

  @NonNull
  public final TextView synonyms;

  @NonNull
  public final ImageButton synonymsButton;

  @NonNull
  public final TextView synonymsTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageButton taxonomyButton;

  @NonNull
  public final ConstraintLayout taxonomyContent;

  @NonNull
  public final TextView taxonomyTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Arguments after _localFieldCount follow the field names in alphabetical order, not their
   * position in the layout. PlantInfoBindingImpl relies on that order when it passes views from
   * its bindings array, so adding or removing a view means changing both constructors together.
   */
  protected PlantInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, TextView commonName, TextView commonNames, ImageButton commonNamesButton,
      TextView commonNamesTitle, TextView description, TextView descriptionSource,
      TextView disclaimerMessage, LinearLayout disclaimerMessageGroup, TextView family,
      TextView familyTitle, FragmentContainerView fragmentContainerPlantIndicators,
      TextView genus, TextView genusTitle, ViewPager2 imageList, ImageView isIndicatorIcon,
      CardView isIndicatorSection, TextView isIndicatorTitle, ImageView isNotIndicatorIcon,
      CardView isNotIndicatorSection, TextView isNotIndicatorTitle, ConstraintLayout nameSection,
      TextView notIndicatorDisclaimerMessage, TextView scientificName, NestedScrollView scrollView,
      RecyclerView sourceList, TextView sourcesTitle, TextView synonyms, ImageButton synonymsButton,
      TextView synonymsTitle, TabLayout tabLayout, ImageButton taxonomyButton,
      ConstraintLayout taxonomyContent, TextView taxonomyTitle, Toolbar toolbar,
      CollapsingToolbarLayout toolbarLayout) {
    // _localFieldCount is the number of observed fields the base class tracks;
    // PlantInfoBindingImpl passes 0, which matches its onFieldChange that never reports a change.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.commonName = commonName;
    this.commonNames = commonNames;
    this.commonNamesButton = commonNamesButton;
    this.commonNamesTitle = commonNamesTitle;
    this.description = description;
    this.descriptionSource = descriptionSource;
    this.disclaimerMessage = disclaimerMessage;
    this.disclaimerMessageGroup = disclaimerMessageGroup;
    this.family = family;
    this.familyTitle = familyTitle;
    this.fragmentContainerPlantIndicators = fragmentContainerPlantIndicators;
    this.genus = genus;
    this.genusTitle = genusTitle;
    this.imageList = imageList;
    this.isIndicatorIcon = isIndicatorIcon;
    this.isIndicatorSection = isIndicatorSection;
    this.isIndicatorTitle = isIndicatorTitle;
    this.isNotIndicatorIcon = isNotIndicatorIcon;
    this.isNotIndicatorSection = isNotIndicatorSection;
    this.isNotIndicatorTitle = isNotIndicatorTitle;
    this.nameSection = nameSection;
    this.notIndicatorDisclaimerMessage = notIndicatorDisclaimerMessage;
    this.scientificName = scientificName;
    this.scrollView = scrollView;
    this.sourceList = sourceList;
    this.sourcesTitle = sourcesTitle;
    this.synonyms = synonyms;
    this.synonymsButton = synonymsButton;
    this.synonymsTitle = synonymsTitle;
    this.tabLayout = tabLayout;
    this.taxonomyButton = taxonomyButton;
    this.taxonomyContent = taxonomyContent;
    this.taxonomyTitle = taxonomyTitle;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * root and attachToRoot keep their LayoutInflater meaning; this overload only adds the default
   * component from DataBindingUtil before forwarding.
   */
  @NonNull
  public static PlantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.plant_info and returns the binding for its root, typed
    // here as PlantInfoBinding; component is passed along and may be null.
    return ViewDataBinding.<PlantInfoBinding>inflateInternal(inflater, R.layout.plant_info, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the result is an unattached tree that gets no layout params from a
   * parent.
   */
  @NonNull
  public static PlantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload with a null root and false, so nothing is attached.
    return ViewDataBinding.<PlantInfoBinding>inflateInternal(inflater, R.layout.plant_info, null, false, component);
  }

  public static PlantInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlantInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding; the cast assumes it produced a
    // PlantInfoBinding for R.layout.plant_info and throws ClassCastException otherwise.
    return (PlantInfoBinding)bind(component, view, R.layout.plant_info);
  }
}
