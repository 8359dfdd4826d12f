package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

/**
 * Holds the views of the fragment_help layout: the two video players, their fullscreen buttons
 * and the shared page loader. Instances come only from bind, so every field is non-null.
 */
public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTutoFullscreen;

  @NonNull
  public final Button btnVersion18Fullscreen;

  @NonNull
  public final ProgressBar pageLoader;

  @NonNull
  public final WebView videoViewTutorial;

  @NonNull
  public final WebView videoViewVersion18;

  private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull Button btnTutoFullscreen,
      @NonNull Button btnVersion18Fullscreen, @NonNull ProgressBar pageLoader,
      @NonNull WebView videoViewTutorial, @NonNull WebView videoViewVersion18) {
    this.rootView = rootView;
    this.btnTutoFullscreen = btnTutoFullscreen;
    this.btnVersion18Fullscreen = btnVersion18Fullscreen;
    this.pageLoader = pageLoader;
    this.videoViewTutorial = videoViewTutorial;
    this.videoViewVersion18 = videoViewVersion18;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is a separate step, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnTutoFullscreen;
      Button btnTutoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnTutoFullscreen == null) {
        break missingId;
      }

      id = R.id.btnVersion18Fullscreen;
      Button btnVersion18Fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnVersion18Fullscreen == null) {
        break missingId;
      }

      id = R.id.pageLoader;
      ProgressBar pageLoader = ViewBindings.findChildViewById(rootView, id);
      if (pageLoader == null) {
        break missingId;
      }

      id = R.id.videoViewTutorial;
      WebView videoViewTutorial = ViewBindings.findChildViewById(rootView, id);
      if (videoViewTutorial == null) {
        break missingId;
      }

      id = R.id.videoViewVersion18;
      WebView videoViewVersion18 = ViewBindings.findChildViewById(rootView, id);
      if (videoViewVersion18 == null) {
        break missingId;
      }

      // The root class is checked only here, after all lookups. A root of another class throws
      // ClassCastException.
      return new FragmentHelpBinding((LinearLayout) rootView, btnTutoFullscreen,
          btnVersion18Fullscreen, pageLoader, videoViewTutorial, videoViewVersion18);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
