package com.brilenia.pumplog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilenia.pumplog.R;

/**
 * View-binding class for R.layout.fragment_countdown_dialog; the root must be a LinearLayout or
 * the cast in bind() throws.
 */
public final class FragmentCountdownDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView babyBirthdayInput;

  @NonNull
  public final TableRow babyBirthdayRow;

  @NonNull
  public final EditText babyDrinksInput;

  @NonNull
  public final TextView babyDrinksInputMl;

  @NonNull
  public final TableRow babyDrinksRow;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final EditText feedUntilInput;

  @NonNull
  public final TableRow feedUntilRow;

  private FragmentCountdownDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView babyBirthdayInput, @NonNull TableRow babyBirthdayRow,
      @NonNull EditText babyDrinksInput, @NonNull TextView babyDrinksInputMl,
      @NonNull TableRow babyDrinksRow, @NonNull Button buttonCancel, @NonNull Button buttonSubmit,
      @NonNull LinearLayout buttons, @NonNull EditText feedUntilInput,
      @NonNull TableRow feedUntilRow) {
    this.rootView = rootView;
    this.babyBirthdayInput = babyBirthdayInput;
    this.babyBirthdayRow = babyBirthdayRow;
    this.babyDrinksInput = babyDrinksInput;
    this.babyDrinksInputMl = babyDrinksInputMl;
    this.babyDrinksRow = babyDrinksRow;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.buttons = buttons;
    this.feedUntilInput = feedUntilInput;
    this.feedUntilRow = feedUntilRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountdownDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountdownDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the view manually, so the returned binding's root
    // is the inflated view, not the parent.
    View root = inflater.inflate(R.layout.fragment_countdown_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountdownDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so after a break the id names the first view that was
    // not found.
    missingId: {
      id = R.id.baby_birthday_input;
      // Lookups are in id-name order; the order only decides which missing view is reported first.
      TextView babyBirthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (babyBirthdayInput == null) {
        break missingId;
      }

      id = R.id.baby_birthday_row;
      TableRow babyBirthdayRow = ViewBindings.findChildViewById(rootView, id);
      if (babyBirthdayRow == null) {
        break missingId;
      }

      id = R.id.baby_drinks_input;
      EditText babyDrinksInput = ViewBindings.findChildViewById(rootView, id);
      if (babyDrinksInput == null) {
        break missingId;
      }

      id = R.id.baby_drinks_input_ml;
      TextView babyDrinksInputMl = ViewBindings.findChildViewById(rootView, id);
      if (babyDrinksInputMl == null) {
        break missingId;
      }

      id = R.id.baby_drinks_row;
      TableRow babyDrinksRow = ViewBindings.findChildViewById(rootView, id);
      if (babyDrinksRow == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.feed_until_input;
      EditText feedUntilInput = ViewBindings.findChildViewById(rootView, id);
      if (feedUntilInput == null) {
        break missingId;
      }

      id = R.id.feed_until_row;
      TableRow feedUntilRow = ViewBindings.findChildViewById(rootView, id);
      if (feedUntilRow == null) {
        break missingId;
      }

      // Reached only when every required view exists; any null causes a break to the throw below.
      return new FragmentCountdownDialogBinding((LinearLayout) rootView, babyBirthdayInput,
          babyBirthdayRow, babyDrinksInput, babyDrinksInputMl, babyDrinksRow, buttonCancel,
          buttonSubmit, buttons, feedUntilInput, feedUntilRow);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
