/*
 * Binds the exit-confirmation dialog layout: a close icon, a title, a content column and five
 * buttons of a custom button type. inflate creates the tree and hands it to bind. bind resolves
 * each child by ID, treats the root itself as layoutAll, and builds the holder only when every
 * lookup succeeds. Any missing child aborts with an exception naming the first absent ID, so
 * callers never receive a binding with null fields.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulButton;

public final class DialogVideoExitConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final YesoulButton btnDontLikeCoach;

  @NonNull
  public final YesoulButton btnOtherReason;

  @NonNull
  public final YesoulButton btnStrengthNotEnough;

  @NonNull
  public final YesoulButton btnTooTired;

  @NonNull
  public final YesoulButton btnVideoStuck;

  /**
   * This is the same object as the root returned by getRoot, because bind assigns the root view
   * here instead of looking it up.
   */
  @NonNull
  public final RelativeLayout layoutAll;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvTitle;

  private DialogVideoExitConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull YesoulButton btnDontLikeCoach,
      @NonNull YesoulButton btnOtherReason, @NonNull YesoulButton btnStrengthNotEnough,
      @NonNull YesoulButton btnTooTired, @NonNull YesoulButton btnVideoStuck,
      @NonNull RelativeLayout layoutAll, @NonNull LinearLayout layoutContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDontLikeCoach = btnDontLikeCoach;
    this.btnOtherReason = btnOtherReason;
    this.btnStrengthNotEnough = btnStrengthNotEnough;
    this.btnTooTired = btnTooTired;
    this.btnVideoStuck = btnVideoStuck;
    this.layoutAll = layoutAll;
    this.layoutContent = layoutContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoExitConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoExitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation. Attaching is left to the
    // branch below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_video_exit_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoExitConfirmBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // Lookups go in a fixed order. For example, if btnTooTired and tvTitle were both missing,
      // the exception names btnTooTired because it is checked first.
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDontLikeCoach;
      YesoulButton btnDontLikeCoach = rootView.findViewById(id);
      if (btnDontLikeCoach == null) {
        break missingId;
      }

      id = R.id.btnOtherReason;
      YesoulButton btnOtherReason = rootView.findViewById(id);
      if (btnOtherReason == null) {
        break missingId;
      }

      id = R.id.btnStrengthNotEnough;
      YesoulButton btnStrengthNotEnough = rootView.findViewById(id);
      if (btnStrengthNotEnough == null) {
        break missingId;
      }

      id = R.id.btnTooTired;
      YesoulButton btnTooTired = rootView.findViewById(id);
      if (btnTooTired == null) {
        break missingId;
      }

      id = R.id.btnVideoStuck;
      YesoulButton btnVideoStuck = rootView.findViewById(id);
      if (btnVideoStuck == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so no id is set and no null check is needed.
      // This cast and the one at construction both require a RelativeLayout root.
      RelativeLayout layoutAll = (RelativeLayout) rootView;

      id = R.id.layoutContent;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all eight looked-up views are non-null, so every public field
      // is set.
      return new DialogVideoExitConfirmBinding((RelativeLayout) rootView, btnClose, btnDontLikeCoach,
          btnOtherReason, btnStrengthNotEnough, btnTooTired, btnVideoStuck, layoutAll,
          layoutContent, tvTitle);
    }
    // id still holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
