/*
 * Gives typed access to the activity_video layout: a BikeVideoPlayer and two included notice
 * layouts, each kept as its own binding class. Both inflate methods end in bind, which resolves
 * the three ids in order. It wraps the two included views with their own bind methods and throws
 * on the first missing id.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.app.widget.BikeVideoPlayer;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutNonetworknoticeBinding layoutNoNetNotice;

  @NonNull
  public final LayoutNotwifinoticeBinding layoutNoWifiNotice;

  @NonNull
  public final BikeVideoPlayer videoPlayer;

  private ActivityVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNonetworknoticeBinding layoutNoNetNotice,
      @NonNull LayoutNotwifinoticeBinding layoutNoWifiNotice,
      @NonNull BikeVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.layoutNoNetNotice = layoutNoNetNotice;
    this.layoutNoWifiNotice = layoutNoWifiNotice;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so parent only supplies layout params. Attaching is
    // done by hand so that the FrameLayout root is what gets bound.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // A missing layoutNoNetNotice stops the block at once. Neither the Wi-Fi notice nor the player
    // is looked up, and the message names layoutNoNetNotice.
    missingId: {
      id = R.id.layoutNoNetNotice;
      View layoutNoNetNotice = rootView.findViewById(id);
      if (layoutNoNetNotice == null) {
        break missingId;
      }
      // Wrapped right after its null check and before the next id is tried. If the nested bind
      // throws, layoutNoWifiNotice and videoPlayer stay unchecked.
      LayoutNonetworknoticeBinding binding_layoutNoNetNotice = LayoutNonetworknoticeBinding.bind(layoutNoNetNotice);

      id = R.id.layoutNoWifiNotice;
      View layoutNoWifiNotice = rootView.findViewById(id);
      if (layoutNoWifiNotice == null) {
        break missingId;
      }
      LayoutNotwifinoticeBinding binding_layoutNoWifiNotice = LayoutNotwifinoticeBinding.bind(layoutNoWifiNotice);

      id = R.id.videoPlayer;
      BikeVideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout, or it throws
      // ClassCastException.
      return new ActivityVideoBinding((FrameLayout) rootView, binding_layoutNoNetNotice,
          binding_layoutNoWifiNotice, videoPlayer);
    }
    // The failing id is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
