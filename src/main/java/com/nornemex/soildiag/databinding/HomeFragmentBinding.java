/*
 * Binds the home layout, whose root is a CoordinatorLayout, to typed fields for its app bar,
 * toolbars, bottom bar, bottom navigation, floating action buttons and a fragment container. Both
 * inflate overloads end in bind, which checks each required id in turn and builds the binding only
 * when all are present. Otherwise it throws, naming the first missing id. The root is reachable
 * twice, through getRoot and through the coordinator field, and both hold the same object.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nornemex.soildiag.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BottomAppBar bottomBar;

  @NonNull
  public final BottomNavigationView bottomNavView;

  /**
   * Not a separate child: it is the root view itself, so layout changes made through coordinator
   * and through getRoot() act on one view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ExtendedFloatingActionButton fabAction1;

  @NonNull
  public final ExtendedFloatingActionButton fabAction2;

  @NonNull
  public final ExtendedFloatingActionButton fabAction3;

  @NonNull
  public final ExtendedFloatingActionButton fabAction4;

  @NonNull
  public final FragmentContainerView navHost;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Private, so the only way to obtain an instance is bind, which guarantees every argument is
   * non-null.
   */
  private HomeFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull BottomAppBar bottomBar, @NonNull BottomNavigationView bottomNavView,
      @NonNull CoordinatorLayout coordinator, @NonNull FloatingActionButton fab,
      @NonNull ExtendedFloatingActionButton fabAction1,
      @NonNull ExtendedFloatingActionButton fabAction2,
      @NonNull ExtendedFloatingActionButton fabAction3,
      @NonNull ExtendedFloatingActionButton fabAction4, @NonNull FragmentContainerView navHost,
      @NonNull MaterialToolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBar = bottomBar;
    this.bottomNavView = bottomNavView;
    this.coordinator = coordinator;
    this.fab = fab;
    this.fabAction1 = fabAction1;
    this.fabAction2 = fabAction2;
    this.fabAction3 = fabAction3;
    this.fabAction4 = fabAction4;
    this.navHost = navHost;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind needs. The
    // parent, if given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    // parent must be non-null when attachToParent is true. The view is attached before bind runs,
    // so it stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks run in the written order. If both bottom_nav_view and fab are missing, the exception
    // names bottom_nav_view because it is checked first.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      BottomAppBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      // The coordinator is not looked up by id; it is rootView cast directly. This cast runs
      // before the fab lookup, so a root that is not a CoordinatorLayout throws ClassCastException
      // only after appbar, bottom_bar and bottom_nav_view have been found. Any of those three that
      // is missing is still reported first.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.fab;
      // The generic lookup's result is cast to FloatingActionButton on assignment. A view with
      // this id but of another class fails with ClassCastException, not the missing-view error.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabAction1;
      ExtendedFloatingActionButton fabAction1 = ViewBindings.findChildViewById(rootView, id);
      if (fabAction1 == null) {
        break missingId;
      }

      id = R.id.fabAction2;
      ExtendedFloatingActionButton fabAction2 = ViewBindings.findChildViewById(rootView, id);
      if (fabAction2 == null) {
        break missingId;
      }

      id = R.id.fabAction3;
      ExtendedFloatingActionButton fabAction3 = ViewBindings.findChildViewById(rootView, id);
      if (fabAction3 == null) {
        break missingId;
      }

      id = R.id.fabAction4;
      ExtendedFloatingActionButton fabAction4 = ViewBindings.findChildViewById(rootView, id);
      if (fabAction4 == null) {
        break missingId;
      }

      id = R.id.nav_host;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded when
      // coordinator was assigned.
      return new HomeFragmentBinding((CoordinatorLayout) rootView, appbar, bottomBar, bottomNavView,
          coordinator, fab, fabAction1, fabAction2, fabAction3, fabAction4, navHost, toolbar,
          toolbarLayout);
    }
    // The resource name comes back in package:type/entry form, for example ending in
    // ":id/nav_host" when the host container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
