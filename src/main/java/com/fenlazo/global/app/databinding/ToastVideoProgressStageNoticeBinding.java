/*
 * Wraps the toast_video_progress_stage_notice layout, which exposes no child views, so the binding
 * holds only the root ConstraintLayout that getRoot returns.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class ToastVideoProgressStageNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ToastVideoProgressStageNoticeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastVideoProgressStageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container,
    // and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastVideoProgressStageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attachToRoot stays false so inflate returns the
    // layout's own root. If attachToParent is true, parent must be non-null for the addView call
    // below.
    View root = inflater.inflate(R.layout.toast_video_progress_stage_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastVideoProgressStageNoticeBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard in bind.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails at this cast with ClassCastException.
    return new ToastVideoProgressStageNoticeBinding((ConstraintLayout) rootView);
  }
}
