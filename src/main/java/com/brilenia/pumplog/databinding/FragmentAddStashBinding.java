package com.brilenia.pumplog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilenia.pumplog.R;

/**
 * Data-binding base for fragment_add_stash; here the root itself is exposed as addEntryLayout.
 */
public abstract class FragmentAddStashBinding extends ViewDataBinding {
  @NonNull
  public final EditText addAmount;

  @NonNull
  public final EditText addBags;

  @NonNull
  public final TextView addDate;

  @NonNull
  public final ConstraintLayout addEntryLayout;

  @NonNull
  public final EditText addNote;

  @NonNull
  public final Button addStashSave;

  @NonNull
  public final TextView addTime;

  @NonNull
  public final TextView amountMl;

  @NonNull
  public final Spinner freezerSpinner;

  @NonNull
  public final TableLayout table1;

  @NonNull
  public final TableLayout table2;

  @NonNull
  public final TableLayout table3;

  /**
   * _localFieldCount counts observed fields; the implementation passes 0.
   */
  protected FragmentAddStashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText addAmount, EditText addBags, TextView addDate, ConstraintLayout addEntryLayout,
      EditText addNote, Button addStashSave, TextView addTime, TextView amountMl,
      Spinner freezerSpinner, TableLayout table1, TableLayout table2, TableLayout table3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAmount = addAmount;
    this.addBags = addBags;
    this.addDate = addDate;
    this.addEntryLayout = addEntryLayout;
    this.addNote = addNote;
    this.addStashSave = addStashSave;
    this.addTime = addTime;
    this.amountMl = amountMl;
    this.freezerSpinner = freezerSpinner;
    this.table1 = table1;
    this.table2 = table2;
    this.table3 = table3;
  }

  @NonNull
  public static FragmentAddStashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddStashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the generated implementation chosen from the layout id.
    return ViewDataBinding.<FragmentAddStashBinding>inflateInternal(inflater, R.layout.fragment_add_stash, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddStashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddStashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied.
    return ViewDataBinding.<FragmentAddStashBinding>inflateInternal(inflater, R.layout.fragment_add_stash, null, false, component);
  }

  @NonNull
  public static FragmentAddStashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddStashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view from fragment_add_stash.
    return (FragmentAddStashBinding)bind(component, view, R.layout.fragment_add_stash);
  }
}
