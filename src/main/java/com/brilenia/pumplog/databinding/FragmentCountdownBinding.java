package com.brilenia.pumplog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilenia.pumplog.R;

/**
 * Binding base for R.layout.fragment_countdown; each public field is a view with an id in that
 * layout, so renaming or removing an id there changes these fields.
 */
public abstract class FragmentCountdownBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addEntryLayout;

  @NonNull
  public final TextView babyBirthdayTextview;

  @NonNull
  public final TextView babyDrinksMl;

  @NonNull
  public final TextView babyDrinksTextview;

  @NonNull
  public final TextView displayStash;

  @NonNull
  public final TextView displaySupply;

  @NonNull
  public final TextView feedUntilTextview;

  @NonNull
  public final ConstraintLayout lockedLayout;

  @NonNull
  public final TextView summaryDaysLeftTextview;

  @NonNull
  public final TextView summaryTextview;

  @NonNull
  public final TableLayout table1;

  @NonNull
  public final TableLayout table2;

  /**
   * The views arrive already resolved from the layout; this class only stores them, and
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FragmentCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addEntryLayout, TextView babyBirthdayTextview, TextView babyDrinksMl,
      TextView babyDrinksTextview, TextView displayStash, TextView displaySupply,
      TextView feedUntilTextview, ConstraintLayout lockedLayout, TextView summaryDaysLeftTextview,
      TextView summaryTextview, TableLayout table1, TableLayout table2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addEntryLayout = addEntryLayout;
    this.babyBirthdayTextview = babyBirthdayTextview;
    this.babyDrinksMl = babyDrinksMl;
    this.babyDrinksTextview = babyDrinksTextview;
    this.displayStash = displayStash;
    this.displaySupply = displaySupply;
    this.feedUntilTextview = feedUntilTextview;
    this.lockedLayout = lockedLayout;
    this.summaryDaysLeftTextview = summaryDaysLeftTextview;
    this.summaryTextview = summaryTextview;
    this.table1 = table1;
    this.table2 = table2;
  }

  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is parented by the caller later, while root still
    // supplies layout params.
    return ViewDataBinding.<FragmentCountdownBinding>inflateInternal(inflater, R.layout.fragment_countdown, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params until it is added somewhere.
    return ViewDataBinding.<FragmentCountdownBinding>inflateInternal(inflater, R.layout.fragment_countdown, null, false, component);
  }

  @NonNull
  public static FragmentCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCountdownBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_countdown; another layout makes
    // the lookup fail or the cast throw.
    return (FragmentCountdownBinding)bind(component, view, R.layout.fragment_countdown);
  }
}
