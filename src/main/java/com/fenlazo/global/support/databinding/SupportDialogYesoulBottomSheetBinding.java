/*
 * View binding for the bottom sheet with a title, a Wheel3DView, and cancel and submit buttons.
 * Either inflate overload inflates the layout and hands the root to bind, which looks up each
 * child by id and holds typed references to them. If any view is missing, binding stops with a
 * NullPointerException instead of returning a partial object.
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

public final class SupportDialogYesoulBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Wheel3DView wheelView;

  private SupportDialogYesoulBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSubmit, @NonNull TextView tvTitle,
      @NonNull Wheel3DView wheelView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.tvTitle = tvTitle;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportDialogYesoulBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, so the caller adds the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportDialogYesoulBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attach is false here. The explicit addView
    // below does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.support_dialog_yesoul_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportDialogYesoulBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order (btnCancel, btnSubmit, tvTitle, wheelView). The first null breaks out
    // with id set to that view, so only the first missing view is reported.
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

      id = R.id.wheelView;
      Wheel3DView wheelView = rootView.findViewById(id);
      if (wheelView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root is cast to LinearLayout and throws
      // ClassCastException if the layout root is any other type.
      return new SupportDialogYesoulBottomSheetBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          tvTitle, wheelView);
    }
    // The id is converted to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
