/*
 * Gives typed access to the activity_register layout, whose root is a LinearLayout. It holds three
 * EditTexts, four TextViews, an ImageView, a YesoulButton and an inner LinearLayout. inflate
 * builds the layout and passes its root to bind. bind checks the ten IDs one after another and
 * returns the binding only when all of them resolve. Otherwise it throws, naming the first missing
 * ID.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulButton;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnObtainCode;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final YesoulButton btnSubmit;

  @NonNull
  public final TextView btnTermsOfUse;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  /**
   * A container resolved by its own ID. It is distinct from the root, which is held privately and
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout layoutTerms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this. btnObtainCode, btnPrivacyPolicy, btnTermsOfUse and tvTitle share the
   * TextView type, and etCode, etEmail and etPassword share EditText. A mismatch between this
   * parameter order and the call in bind would compile and silently swap fields.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnObtainCode, @NonNull TextView btnPrivacyPolicy,
      @NonNull YesoulButton btnSubmit, @NonNull TextView btnTermsOfUse, @NonNull EditText etCode,
      @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull LinearLayout layoutTerms,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnObtainCode = btnObtainCode;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnSubmit = btnSubmit;
    this.btnTermsOfUse = btnTermsOfUse;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.layoutTerms = layoutTerms;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a container and is
    // left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate. Doing the attachment by hand means the View
    // handed to bind is always the layout root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookups follow field-name order. If btnPrivacyPolicy and etCode are both absent, id ends
      // as R.id.btnPrivacyPolicy and only that one is reported.
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnObtainCode;
      TextView btnObtainCode = (TextView) rootView.findViewById(id);
      if (btnObtainCode == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = (TextView) rootView.findViewById(id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      YesoulButton btnSubmit = (YesoulButton) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnTermsOfUse;
      TextView btnTermsOfUse = (TextView) rootView.findViewById(id);
      if (btnTermsOfUse == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = (EditText) rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = (EditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = (EditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.layoutTerms;
      // If this ID points to a view of another class in the layout, the cast throws
      // ClassCastException rather than the missing-view error.
      LinearLayout layoutTerms = (LinearLayout) rootView.findViewById(id);
      if (layoutTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView comes after all ten lookups, so a root of the wrong type is detected
      // only once every child is present.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnClose, btnObtainCode,
          btnPrivacyPolicy, btnSubmit, btnTermsOfUse, etCode, etEmail, etPassword, layoutTerms,
          tvTitle);
    }
    // Turns the failing numeric ID into a package:type/entry name, so a missing etCode appears
    // with a name ending in id/etCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
