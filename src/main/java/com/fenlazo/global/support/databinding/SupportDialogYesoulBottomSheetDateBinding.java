/*
 * View binding for the date bottom sheet, which has a title, cancel and submit buttons, and three
 * Wheel3DView columns for day, month and year. Inflating goes through bind, which finds every
 * child by id once and exposes them as final fields. A missing view aborts with a
 * NullPointerException that names it, so callers never get a binding with null fields.
 */
package com.fenlazo.global.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cncoderx.wheelview.Wheel3DView;
import com.fenlazo.global.support.R;

public final class SupportDialogYesoulBottomSheetDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Wheel3DView wvDay;

  @NonNull
  public final Wheel3DView wvMonth;

  @NonNull
  public final Wheel3DView wvYear;

  private SupportDialogYesoulBottomSheetDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSubmit, @NonNull TextView tvTitle,
      @NonNull Wheel3DView wvDay, @NonNull Wheel3DView wvMonth, @NonNull Wheel3DView wvYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.tvTitle = tvTitle;
    this.wvDay = wvDay;
    this.wvMonth = wvMonth;
    this.wvYear = wvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportDialogYesoulBottomSheetDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached, and the caller must add it
    // to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportDialogYesoulBottomSheetDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater does not add the root itself. It is added below only when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.support_dialog_yesoul_bottom_sheet_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportDialogYesoulBottomSheetDateBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in a fixed order: buttons, title, then day, month and year. id is
    // updated before each one, so a break leaves it pointing at the first view not found. For
    // example, if both wvMonth and wvYear are absent, only wvMonth is reported.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wvDay;
      Wheel3DView wvDay = rootView.findViewById(id);
      if (wvDay == null) {
        break missingId;
      }

      id = R.id.wvMonth;
      Wheel3DView wvMonth = rootView.findViewById(id);
      if (wvMonth == null) {
        break missingId;
      }

      id = R.id.wvYear;
      Wheel3DView wvYear = rootView.findViewById(id);
      if (wvYear == null) {
        break missingId;
      }

      // All six views are present at this point. The root is cast to LinearLayout, which fails
      // with ClassCastException for a layout whose root is a different type.
      return new SupportDialogYesoulBottomSheetDateBinding((LinearLayout) rootView, btnCancel,
          btnSubmit, tvTitle, wvDay, wvMonth, wvYear);
    }
    // getResourceName gives the readable name of the missing id for the message. An id that is not
    // a known resource would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
