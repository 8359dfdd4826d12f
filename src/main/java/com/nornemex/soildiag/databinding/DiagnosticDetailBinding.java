/*
 * Binds the diagnostic_detail layout to typed fields: inflate builds the view tree detached, can
 * attach it to a parent, and then passes the root to bind. bind looks up ten child views in a
 * fixed order. It stops at the first one missing and reports it by resource name in a
 * NullPointerException. Only when all ten are found does it cast the root to ConstraintLayout and
 * call the private constructor. An instance keeps only these final references, so it stays tied to
 * the one inflated tree it was built from.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.nornemex.soildiag.R;

/**
 * Typed references to the views of diagnostic_detail, rooted in a ConstraintLayout. Only bind
 * constructs it, so every field is non-null once an instance exists.
 */
public final class DiagnosticDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSelectParcel;

  @NonNull
  public final TextView diagnosticDate;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView parcelName;

  @NonNull
  public final TextView parcelNameDivider;

  @NonNull
  public final TextView parcelSurface;

  @NonNull
  public final TextView parcelType;

  @NonNull
  public final TextView parcelTypeDivider;

  @NonNull
  public final TabLayout tabLayout;

  private DiagnosticDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSelectParcel,
      @NonNull TextView diagnosticDate, @NonNull ViewPager2 pager, @NonNull TextView parcelName,
      @NonNull TextView parcelNameDivider, @NonNull TextView parcelSurface,
      @NonNull TextView parcelType, @NonNull TextView parcelTypeDivider,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSelectParcel = btnSelectParcel;
    this.diagnosticDate = diagnosticDate;
    this.pager = pager;
    this.parcelName = parcelName;
    this.parcelNameDivider = parcelNameDivider;
    this.parcelSurface = parcelSurface;
    this.parcelType = parcelType;
    this.parcelTypeDivider = parcelTypeDivider;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, after the cast to ConstraintLayout; this is the tree to
    // place on screen or attach.
    return rootView;
  }

  @NonNull
  public static DiagnosticDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the root gets no parent layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and the parent only supplies layout params for the
    // root. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.diagnostic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view that failed. The order of the checks decides which id is reported when several
    // are missing: if both btnDelete and tabLayout are absent, btnDelete is named.
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSelectParcel;
      MaterialButton btnSelectParcel = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectParcel == null) {
        break missingId;
      }

      id = R.id.diagnosticDate;
      TextView diagnosticDate = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticDate == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.parcelName;
      TextView parcelName = ViewBindings.findChildViewById(rootView, id);
      if (parcelName == null) {
        break missingId;
      }

      id = R.id.parcelNameDivider;
      TextView parcelNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (parcelNameDivider == null) {
        break missingId;
      }

      id = R.id.parcelSurface;
      TextView parcelSurface = ViewBindings.findChildViewById(rootView, id);
      if (parcelSurface == null) {
        break missingId;
      }

      id = R.id.parcelType;
      TextView parcelType = ViewBindings.findChildViewById(rootView, id);
      if (parcelType == null) {
        break missingId;
      }

      id = R.id.parcelTypeDivider;
      TextView parcelTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (parcelTypeDivider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast comes after all ten lookups, so a missing child is reported before a root of the
      // wrong class, which would throw ClassCastException here.
      return new DiagnosticDetailBinding((ConstraintLayout) rootView, btnDelete, btnSelectParcel,
          diagnosticDate, pager, parcelName, parcelNameDivider, parcelSurface, parcelType,
          parcelTypeDivider, tabLayout);
    }
    // getResourceName turns the numeric id into a full package:type/entry name for the message,
    // and throws Resources.NotFoundException if these resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
