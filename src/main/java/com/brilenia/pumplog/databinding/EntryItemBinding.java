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
 * Binds the entry_item row layout; the root must be a ConstraintLayout and all eight children are
 * required.
 */
public final class EntryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView entryDateLabel;

  @NonNull
  public final TextView entryDateTime;

  @NonNull
  public final TextView entryDuration;

  @NonNull
  public final LinearLayout entryItem;

  @NonNull
  public final LinearLayout entryLinearLayout;

  @NonNull
  public final TextView entryNote;

  @NonNull
  public final TextView entryTotal;

  @NonNull
  public final TextView periodLabel;

  private EntryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView entryDateLabel,
      @NonNull TextView entryDateTime, @NonNull TextView entryDuration,
      @NonNull LinearLayout entryItem, @NonNull LinearLayout entryLinearLayout,
      @NonNull TextView entryNote, @NonNull TextView entryTotal, @NonNull TextView periodLabel) {
    this.rootView = rootView;
    this.entryDateLabel = entryDateLabel;
    this.entryDateTime = entryDateTime;
    this.entryDuration = entryDuration;
    this.entryItem = entryItem;
    this.entryLinearLayout = entryLinearLayout;
    this.entryNote = entryNote;
    this.entryTotal = entryTotal;
    this.periodLabel = periodLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; this suits list rows, where
    // the list attaches the view itself.
    View root = inflater.inflate(R.layout.entry_item, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Lookups run in field order; id is set before each search so a failed one leaves its id for
    // the message below, and later views are not searched.
    missingId: {
      id = R.id.entryDateLabel;
      TextView entryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (entryDateLabel == null) {
        break missingId;
      }

      // Ids mix camelCase and snake_case names; each must match the layout exactly or binding
      // fails at runtime.
      id = R.id.entry_date_time;
      TextView entryDateTime = ViewBindings.findChildViewById(rootView, id);
      if (entryDateTime == null) {
        break missingId;
      }

      id = R.id.entry_duration;
      TextView entryDuration = ViewBindings.findChildViewById(rootView, id);
      if (entryDuration == null) {
        break missingId;
      }

      id = R.id.entry_item;
      LinearLayout entryItem = ViewBindings.findChildViewById(rootView, id);
      if (entryItem == null) {
        break missingId;
      }

      id = R.id.entryLinearLayout;
      LinearLayout entryLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (entryLinearLayout == null) {
        break missingId;
      }

      id = R.id.entry_note;
      TextView entryNote = ViewBindings.findChildViewById(rootView, id);
      if (entryNote == null) {
        break missingId;
      }

      id = R.id.entry_total;
      TextView entryTotal = ViewBindings.findChildViewById(rootView, id);
      if (entryTotal == null) {
        break missingId;
      }

      id = R.id.period_label;
      TextView periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EntryItemBinding((ConstraintLayout) rootView, entryDateLabel, entryDateTime,
          entryDuration, entryItem, entryLinearLayout, entryNote, entryTotal, periodLabel);
    }
    // Only reached through a break, so id always holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
