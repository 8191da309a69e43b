/*
 * Gives typed access to the activity_nickname_modify layout, whose root is a LinearLayout. It
 * holds one EditText, one TextInputLayout and an included action bar. The action bar is wrapped in
 * its own LayoutActionBarTransparentBinding rather than exposed as a raw view. inflate builds the
 * layout and hands it to bind, which resolves the three IDs in order and throws for the first one
 * it cannot find.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlazo.global.app.R;

public final class ActivityNicknameModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNickName;

  /**
   * Nested binding, so callers reach the action bar's own views through this object's fields.
   */
  @NonNull
  public final LayoutActionBarTransparentBinding layoutActionBar;

  @NonNull
  public final TextInputLayout layoutNickName;

  private ActivityNicknameModifyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNickName,
      @NonNull LayoutActionBarTransparentBinding layoutActionBar,
      @NonNull TextInputLayout layoutNickName) {
    this.rootView = rootView;
    this.etNickName = etNickName;
    this.layoutActionBar = layoutActionBar;
    this.layoutNickName = layoutNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nickname_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameModifyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.etNickName;
      EditText etNickName = (EditText) rootView.findViewById(id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.layoutActionBar;
      // Kept as a plain View with no cast. The nested binding's bind does its own typing and
      // lookups inside this subtree.
      View layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }
      // Runs before the layoutNickName lookup. Any exception from the nested bind propagates
      // first, so a broken action bar is reported ahead of a missing layoutNickName.
      LayoutActionBarTransparentBinding binding_layoutActionBar = LayoutActionBarTransparentBinding.bind(layoutActionBar);

      id = R.id.layoutNickName;
      TextInputLayout layoutNickName = (TextInputLayout) rootView.findViewById(id);
      if (layoutNickName == null) {
        break missingId;
      }

      // The root cast comes last, after every lookup and the nested bind have succeeded.
      return new ActivityNicknameModifyBinding((LinearLayout) rootView, etNickName,
          binding_layoutActionBar, layoutNickName);
    }
    // id holds the last ID that was assigned, so the message names the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
