package com.brilenia.pumplog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilenia.pumplog.R;

/**
 * Binds the stash_item row layout; the root must be a ConstraintLayout and all seven children are
 * required.
 */
public final class StashItemBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; getRoot exposes it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerCrossedItem;

  @NonNull
  public final TextView stashAmount;

  @NonNull
  public final TextView stashBbDate;

  @NonNull
  public final TextView stashDate;

  @NonNull
  public final TextView stashDateLabel;

  @NonNull
  public final LinearLayout stashItem;

  @NonNull
  public final TextView stashNote;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private StashItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerCrossedItem,
      @NonNull TextView stashAmount, @NonNull TextView stashBbDate, @NonNull TextView stashDate,
      @NonNull TextView stashDateLabel, @NonNull LinearLayout stashItem,
      @NonNull TextView stashNote) {
    this.rootView = rootView;
    this.dividerCrossedItem = dividerCrossedItem;
    this.stashAmount = stashAmount;
    this.stashBbDate = stashBbDate;
    this.stashDate = stashDate;
    this.stashDateLabel = stashDateLabel;
    this.stashItem = stashItem;
    this.stashNote = stashNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params declared on the row's root are not applied.
   */
  @NonNull
  public static StashItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the list can attach the row itself.
    View root = inflater.inflate(R.layout.stash_item, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id below rootView in a fixed order and fails on the first one absent.
   */
  @NonNull
  public static StashItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Breaking out of this block skips the constructor and reaches the throw with id still set to
    // the view that is missing.
    missingId: {
      id = R.id.divider_crossed_item;
      View dividerCrossedItem = ViewBindings.findChildViewById(rootView, id);
      if (dividerCrossedItem == null) {
        break missingId;
      }

      id = R.id.stash_amount;
      TextView stashAmount = ViewBindings.findChildViewById(rootView, id);
      if (stashAmount == null) {
        break missingId;
      }

      id = R.id.stash_bb_date;
      TextView stashBbDate = ViewBindings.findChildViewById(rootView, id);
      if (stashBbDate == null) {
        break missingId;
      }

      id = R.id.stash_date;
      TextView stashDate = ViewBindings.findChildViewById(rootView, id);
      if (stashDate == null) {
        break missingId;
      }

      id = R.id.stash_date_label;
      TextView stashDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stashDateLabel == null) {
        break missingId;
      }

      id = R.id.stash_item;
      LinearLayout stashItem = ViewBindings.findChildViewById(rootView, id);
      if (stashItem == null) {
        break missingId;
      }

      id = R.id.stash_note;
      TextView stashNote = ViewBindings.findChildViewById(rootView, id);
      if (stashNote == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new StashItemBinding((ConstraintLayout) rootView, dividerCrossedItem, stashAmount,
          stashBbDate, stashDate, stashDateLabel, stashItem, stashNote);
    }
    // Gives the full name in package:type/entry form, e.g. "com.brilenia.pumplog:id/stash_note".
    String missingId = rootView.getResources().getResourceName(id);
    // Here the NullPointerException reports a layout without a required id, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
