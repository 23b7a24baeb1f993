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
 * View-binding class for R.layout.fragment_stash; the root must be a ConstraintLayout and both
 * children are required.
 */
public final class FragmentStashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyList;

  /**
   * Required like emptyList: bind() throws if either is absent.
   */
  @NonNull
  public final RecyclerView stashRecyclerView;

  private FragmentStashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyList,
      @NonNull RecyclerView stashRecyclerView) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.stashRecyclerView = stashRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_stash, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStashBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Views are looked up in field order, and the first one missing ends the block.
    missingId: {
      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.stash_recycler_view;
      RecyclerView stashRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stashRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentStashBinding((ConstraintLayout) rootView, emptyList, stashRecyclerView);
    }
    // For example "com.brilenia.pumplog:id/stash_recycler_view" when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
