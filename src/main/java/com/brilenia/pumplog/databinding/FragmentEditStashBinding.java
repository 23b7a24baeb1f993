package com.brilenia.pumplog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Binding base for R.layout.fragment_edit_stash; fields mirror view ids in that layout and stay
 * valid for the life of the binding.
 */
public abstract class FragmentEditStashBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountMl;

  @NonNull
  public final EditText editAmount;

  @NonNull
  public final EditText editBags;

  @NonNull
  public final CheckBox editCheckboxUsed;

  @NonNull
  public final TextView editDate;

  @NonNull
  public final EditText editNote;

  @NonNull
  public final ConstraintLayout editStashLayout;

  @NonNull
  public final Button editStashSave;

  @NonNull
  public final TextView editTime;

  @NonNull
  public final Spinner freezerSpinner;

  @NonNull
  public final TableLayout table1;

  @NonNull
  public final TableLayout table2;

  @NonNull
  public final TableLayout table3;

  /**
   * Views are stored as passed; the generated subclass resolves them and must keep this
   * alphabetical parameter order.
   */
  protected FragmentEditStashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountMl, EditText editAmount, EditText editBags, CheckBox editCheckboxUsed,
      TextView editDate, EditText editNote, ConstraintLayout editStashLayout, Button editStashSave,
      TextView editTime, Spinner freezerSpinner, TableLayout table1, TableLayout table2,
      TableLayout table3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountMl = amountMl;
    this.editAmount = editAmount;
    this.editBags = editBags;
    this.editCheckboxUsed = editCheckboxUsed;
    this.editDate = editDate;
    this.editNote = editNote;
    this.editStashLayout = editStashLayout;
    this.editStashSave = editStashSave;
    this.editTime = editTime;
    this.freezerSpinner = freezerSpinner;
    this.table1 = table1;
    this.table2 = table2;
    this.table3 = table3;
  }

  @NonNull
  public static FragmentEditStashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditStashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves adding the view to the caller; root still shapes its layout
    // params.
    return ViewDataBinding.<FragmentEditStashBinding>inflateInternal(inflater, R.layout.fragment_edit_stash, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditStashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditStashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so no layout params are applied at inflation.
    return ViewDataBinding.<FragmentEditStashBinding>inflateInternal(inflater, R.layout.fragment_edit_stash, null, false, component);
  }

  @NonNull
  public static FragmentEditStashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditStashBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for views inflated from fragment_edit_stash; otherwise the lookup fails or the
    // cast throws.
    return (FragmentEditStashBinding)bind(component, view, R.layout.fragment_edit_stash);
  }
}
