package com.brilenia.pumplog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilenia.pumplog.R;

/**
 * Data-binding base for fragment_add_entry, holding one final field per view with an id; views are
 * set once by the subclass constructor.
 */
public abstract class FragmentAddEntryBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox addCheckboxDeepFreezer;

  @NonNull
  public final CheckBox addCheckboxFreezer;

  @NonNull
  public final CheckBox addCheckboxPeriod;

  @NonNull
  public final TextView addDate;

  @NonNull
  public final EditText addDuration;

  @NonNull
  public final LinearLayout addEntryLayout;

  @NonNull
  public final Button addEntrySave;

  @NonNull
  public final EditText addLeft;

  @NonNull
  public final EditText addNote;

  @NonNull
  public final EditText addRight;

  @NonNull
  public final TextView addTime;

  @NonNull
  public final SwitchCompat addToStashSwitch;

  @NonNull
  public final EditText addTotal;

  @NonNull
  public final TextView leftMl;

  @NonNull
  public final TextView rightMl;

  @NonNull
  public final EditText stashedAmount;

  @NonNull
  public final TextView stashedAmountMl;

  @NonNull
  public final TableLayout tableAddToStash;

  @NonNull
  public final TableLayout tableFreezerCheckboxes;

  @NonNull
  public final TableLayout tableLeftAndRight;

  @NonNull
  public final TableLayout tableNoteAndToggle;

  @NonNull
  public final TableLayout tableTimeAndDuration;

  @NonNull
  public final TableLayout tableTotal;

  @NonNull
  public final TextView totalMl;

  /**
   * _localFieldCount is the number of observed fields; the implementation passes 0 because this
   * layout has no observable variables.
   */
  protected FragmentAddEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox addCheckboxDeepFreezer, CheckBox addCheckboxFreezer, CheckBox addCheckboxPeriod,
      TextView addDate, EditText addDuration, LinearLayout addEntryLayout, Button addEntrySave,
      EditText addLeft, EditText addNote, EditText addRight, TextView addTime,
      SwitchCompat addToStashSwitch, EditText addTotal, TextView leftMl, TextView rightMl,
      EditText stashedAmount, TextView stashedAmountMl, TableLayout tableAddToStash,
      TableLayout tableFreezerCheckboxes, TableLayout tableLeftAndRight,
      TableLayout tableNoteAndToggle, TableLayout tableTimeAndDuration, TableLayout tableTotal,
      TextView totalMl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCheckboxDeepFreezer = addCheckboxDeepFreezer;
    this.addCheckboxFreezer = addCheckboxFreezer;
    this.addCheckboxPeriod = addCheckboxPeriod;
    this.addDate = addDate;
    this.addDuration = addDuration;
    this.addEntryLayout = addEntryLayout;
    this.addEntrySave = addEntrySave;
    this.addLeft = addLeft;
    this.addNote = addNote;
    this.addRight = addRight;
    this.addTime = addTime;
    this.addToStashSwitch = addToStashSwitch;
    this.addTotal = addTotal;
    this.leftMl = leftMl;
    this.rightMl = rightMl;
    this.stashedAmount = stashedAmount;
    this.stashedAmountMl = stashedAmountMl;
    this.tableAddToStash = tableAddToStash;
    this.tableFreezerCheckboxes = tableFreezerCheckboxes;
    this.tableLeftAndRight = tableLeftAndRight;
    this.tableNoteAndToggle = tableNoteAndToggle;
    this.tableTimeAndDuration = tableTimeAndDuration;
    this.tableTotal = tableTotal;
    this.totalMl = totalMl;
  }

  @NonNull
  public static FragmentAddEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through data binding and returns the generated implementation for
    // this layout id.
    return ViewDataBinding.<FragmentAddEntryBinding>inflateInternal(inflater, R.layout.fragment_add_entry, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the root gets no parent layout params.
    return ViewDataBinding.<FragmentAddEntryBinding>inflateInternal(inflater, R.layout.fragment_add_entry, null, false, component);
  }

  @NonNull
  public static FragmentAddEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_add_entry; another layout gives a
    // different binding class.
    return (FragmentAddEntryBinding)bind(component, view, R.layout.fragment_add_entry);
  }
}
