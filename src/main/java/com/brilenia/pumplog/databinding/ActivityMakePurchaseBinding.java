package com.brilenia.pumplog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilenia.pumplog.R;

/**
 * View-binding class for R.layout.activity_make_purchase; the root must be a LinearLayout or the
 * cast in bind() throws.
 */
public final class ActivityMakePurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoBlackOnWhite;

  @NonNull
  public final ImageView logoWhiteOnBlack;

  @NonNull
  public final Button purchaseButton;

  private ActivityMakePurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView logoBlackOnWhite, @NonNull ImageView logoWhiteOnBlack,
      @NonNull Button purchaseButton) {
    this.rootView = rootView;
    this.logoBlackOnWhite = logoBlackOnWhite;
    this.logoWhiteOnBlack = logoWhiteOnBlack;
    this.purchaseButton = purchaseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the LinearLayout itself, already cast when the binding was built.
    return rootView;
  }

  @NonNull
  public static ActivityMakePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; activities pass the root to setContentView themselves.
    View root = inflater.inflate(R.layout.activity_make_purchase, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakePurchaseBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Any break skips the constructor and reaches the throw, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.logo_black_on_white;
      ImageView logoBlackOnWhite = ViewBindings.findChildViewById(rootView, id);
      if (logoBlackOnWhite == null) {
        break missingId;
      }

      id = R.id.logo_white_on_black;
      ImageView logoWhiteOnBlack = ViewBindings.findChildViewById(rootView, id);
      if (logoWhiteOnBlack == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      return new ActivityMakePurchaseBinding((LinearLayout) rootView, logoBlackOnWhite,
          logoWhiteOnBlack, purchaseButton);
    }
    // Gives a full name such as "com.brilenia.pumplog:id/purchaseButton" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
