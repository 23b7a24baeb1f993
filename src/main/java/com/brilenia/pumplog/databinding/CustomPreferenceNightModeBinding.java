package com.brilenia.pumplog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilenia.pumplog.R;

/**
 * Binds custom_preference_night_mode; same shape as the locked row but with no icon child.
 */
public final class CustomPreferenceNightModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private CustomPreferenceNightModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPreferenceNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPreferenceNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching happens below when asked.
    View root = inflater.inflate(R.layout.custom_preference_night_mode, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPreferenceNightModeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // id always names the view being searched, so the error below reports the first one absent, in
    // the order summary, title, widget frame.
    missingId: {
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CustomPreferenceNightModeBinding((LinearLayout) rootView, summary, title,
          widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
