/*
 * Holds typed references to the views of the popup_workouts_screen layout. The inflate overloads
 * build the tree and pass its root to bind, which finds ten child views by ID and hands them, with
 * the root, to the private constructor. The root must be a RoundConstraintLayout, and the four
 * RecyclerView fields and the confirm button are exposed as public finals for callers to use
 * directly. Any missing ID stops bind with a NullPointerException naming that ID.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.RoundConstraintLayout;
import com.fenlazo.global.support.widget.YesoulButton;

public final class PopupWorkoutsScreenBinding implements ViewBinding {
  /**
   * getRoot returns this same instance; its type comes from the cast at the end of bind.
   */
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final YesoulButton btnConfirm;

  @NonNull
  public final RecyclerView rvClassification;

  @NonNull
  public final RecyclerView rvDuration;

  @NonNull
  public final RecyclerView rvMode;

  @NonNull
  public final RecyclerView rvStrength;

  @NonNull
  public final TextView tvClassification;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvStrength;

  /**
   * Private and check-free. Only bind calls it, and only after every lookup has succeeded.
   */
  private PopupWorkoutsScreenBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull YesoulButton btnConfirm, @NonNull RecyclerView rvClassification,
      @NonNull RecyclerView rvDuration, @NonNull RecyclerView rvMode,
      @NonNull RecyclerView rvStrength, @NonNull TextView tvClassification,
      @NonNull TextView tvClearAll, @NonNull TextView tvDuration, @NonNull TextView tvMode,
      @NonNull TextView tvStrength) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rvClassification = rvClassification;
    this.rvDuration = rvDuration;
    this.rvMode = rvMode;
    this.rvStrength = rvStrength;
    this.tvClassification = tvClassification;
    this.tvClearAll = tvClearAll;
    this.tvDuration = tvDuration;
    this.tvMode = tvMode;
    this.tvStrength = tvStrength;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWorkoutsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container,
    // and the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWorkoutsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. attachToRoot stays false so inflate returns
    // the layout's own root for bind.
    View root = inflater.inflate(R.layout.popup_workouts_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWorkoutsScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so the error path reports the right one. Example: if rvMode is
    // absent, id holds R.id.rvMode when the break happens, and rvStrength and the views after it
    // are not searched.
    missingId: {
      id = R.id.btnConfirm;
      YesoulButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rvClassification;
      // The inferred cast to RecyclerView runs here. A view with this ID but of another class
      // throws ClassCastException rather than taking the missing-ID path.
      RecyclerView rvClassification = rootView.findViewById(id);
      if (rvClassification == null) {
        break missingId;
      }

      id = R.id.rvDuration;
      RecyclerView rvDuration = rootView.findViewById(id);
      if (rvDuration == null) {
        break missingId;
      }

      id = R.id.rvMode;
      RecyclerView rvMode = rootView.findViewById(id);
      if (rvMode == null) {
        break missingId;
      }

      id = R.id.rvStrength;
      RecyclerView rvStrength = rootView.findViewById(id);
      if (rvStrength == null) {
        break missingId;
      }

      id = R.id.tvClassification;
      TextView tvClassification = rootView.findViewById(id);
      if (tvClassification == null) {
        break missingId;
      }

      id = R.id.tvClearAll;
      TextView tvClearAll = rootView.findViewById(id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvStrength;
      TextView tvStrength = rootView.findViewById(id);
      if (tvStrength == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a wrong root type fails here with
      // ClassCastException.
      return new PopupWorkoutsScreenBinding((RoundConstraintLayout) rootView, btnConfirm,
          rvClassification, rvDuration, rvMode, rvStrength, tvClassification, tvClearAll, tvDuration,
          tvMode, tvStrength);
    }
    // Turns the numeric ID into its resource name for the message. getResourceName throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
