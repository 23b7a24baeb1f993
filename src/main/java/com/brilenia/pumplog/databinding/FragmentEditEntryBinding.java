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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilenia.pumplog.R;

/**
 * Binding base for R.layout.fragment_edit_entry; every field is a view with an id in that layout,
 * stored as given by the generated subclass.
 */
public abstract class FragmentEditEntryBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox editCheckboxPeriod;

  @NonNull
  public final TextView editDate;

  @NonNull
  public final EditText editDuration;

  @NonNull
  public final LinearLayout editEntryLayout;

  @NonNull
  public final Button editEntrySave;

  @NonNull
  public final EditText editLeft;

  @NonNull
  public final EditText editNote;

  @NonNull
  public final EditText editRight;

  @NonNull
  public final TextView editTime;

  @NonNull
  public final EditText editTotal;

  @NonNull
  public final TextView leftMl;

  @NonNull
  public final TextView rightMl;

  @NonNull
  public final TableLayout tableLeftAndRight;

  @NonNull
  public final TableLayout tableNote;

  @NonNull
  public final TableLayout tableTimeAndDuration;

  @NonNull
  public final TableLayout tableTotal;

  @NonNull
  public final TextView totalMl;

  /**
   * Parameters are in alphabetical field order, which the subclass must follow when passing views
   * from its slot array.
   */
  protected FragmentEditEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox editCheckboxPeriod, TextView editDate, EditText editDuration,
      LinearLayout editEntryLayout, Button editEntrySave, EditText editLeft, EditText editNote,
      EditText editRight, TextView editTime, EditText editTotal, TextView leftMl,
      TextView rightMl, TableLayout tableLeftAndRight, TableLayout tableNote,
      TableLayout tableTimeAndDuration, TableLayout tableTotal, TextView totalMl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editCheckboxPeriod = editCheckboxPeriod;
    this.editDate = editDate;
    this.editDuration = editDuration;
    this.editEntryLayout = editEntryLayout;
    this.editEntrySave = editEntrySave;
    this.editLeft = editLeft;
    this.editNote = editNote;
    this.editRight = editRight;
    this.editTime = editTime;
    this.editTotal = editTotal;
    this.leftMl = leftMl;
    this.rightMl = rightMl;
    this.tableLeftAndRight = tableLeftAndRight;
    this.tableNote = tableNote;
    this.tableTimeAndDuration = tableTimeAndDuration;
    this.tableTotal = tableTotal;
    this.totalMl = totalMl;
  }

  @NonNull
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentEditEntryBinding>inflateInternal(inflater, R.layout.fragment_edit_entry, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root carries no layout params until attached.
    return ViewDataBinding.<FragmentEditEntryBinding>inflateInternal(inflater, R.layout.fragment_edit_entry, null, false, component);
  }

  @NonNull
  public static FragmentEditEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_edit_entry; a different layout makes the result null or the
    // cast fail.
    return (FragmentEditEntryBinding)bind(component, view, R.layout.fragment_edit_entry);
  }
}
