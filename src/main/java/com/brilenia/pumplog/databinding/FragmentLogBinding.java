package com.brilenia.pumplog.databinding;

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

import com.brilenia.pumplog.R;

/**
 * View-binding class for R.layout.fragment_log; the root must be a ConstraintLayout and both
 * children are required.
 */
public final class FragmentLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyList;

  /**
   * Required like emptyList: bind() throws if either is absent.
   */
  @NonNull
  public final RecyclerView logRecyclerView;

  private FragmentLogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyList,
      @NonNull RecyclerView logRecyclerView) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.logRecyclerView = logRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's own layout params from the XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_log, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Views are looked up in field order, and the first one missing ends the block.
    missingId: {
      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.log_recycler_view;
      RecyclerView logRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentLogBinding((ConstraintLayout) rootView, emptyList, logRecyclerView);
    }
    // For example "com.brilenia.pumplog:id/empty_list" when that TextView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
