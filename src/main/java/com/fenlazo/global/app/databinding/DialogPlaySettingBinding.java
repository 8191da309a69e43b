/*
 * Binds the play-setting dialog layout, whose root frame doubles as the background layout and
 * holds a RecyclerView for resolution choices. inflate creates the tree and defers to bind. bind
 * checks the one looked-up child and throws, naming its ID, when that child is absent.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class DialogPlaySettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutBg;

  @NonNull
  public final RecyclerView rvResolution;

  private DialogPlaySettingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutBg,
      @NonNull RecyclerView rvResolution) {
    this.rootView = rootView;
    this.layoutBg = layoutBg;
    this.rvResolution = rvResolution;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated view is returned rather than the parent.
    // Attachment, when asked for, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaySettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // There is no lookup because layoutBg is the root view itself. The layout's root must
      // therefore be a FrameLayout, and rootView and layoutBg end up as the same object.
      FrameLayout layoutBg = (FrameLayout) rootView;

      id = R.id.rvResolution;
      RecyclerView rvResolution = rootView.findViewById(id);
      if (rvResolution == null) {
        break missingId;
      }

      return new DialogPlaySettingBinding((FrameLayout) rootView, layoutBg, rvResolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
