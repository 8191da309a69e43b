/*
 * Holds typed references to the views of the video_brightness layout. bind finds the text, icon
 * and content views by ID, but takes the box reference from the root itself. As a result,
 * appVideoBrightnessBox and getRoot always return the same LinearLayout, and a missing ID ends in
 * a NullPointerException naming it.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class VideoBrightnessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVideoBrightness;

  /**
   * Refers to the same object as getRoot(), because bind assigns the root to it instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout appVideoBrightnessBox;

  @NonNull
  public final ImageView appVideoBrightnessIcon;

  @NonNull
  public final LinearLayout content;

  private VideoBrightnessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appVideoBrightness, @NonNull LinearLayout appVideoBrightnessBox,
      @NonNull ImageView appVideoBrightnessIcon, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.appVideoBrightness = appVideoBrightness;
    this.appVideoBrightnessBox = appVideoBrightnessBox;
    this.appVideoBrightnessIcon = appVideoBrightnessIcon;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot stays false so inflate returns the
    // layout's own root. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.video_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBrightnessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.app_video_brightness;
      TextView appVideoBrightness = rootView.findViewById(id);
      if (appVideoBrightness == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself is reused. A root that is not a LinearLayout
      // therefore throws ClassCastException at this cast, before the icon and content lookups run.
      LinearLayout appVideoBrightnessBox = (LinearLayout) rootView;

      id = R.id.app_video_brightness_icon;
      ImageView appVideoBrightnessIcon = rootView.findViewById(id);
      if (appVideoBrightnessIcon == null) {
        break missingId;
      }

      id = R.id.content;
      // findViewById also matches the root itself, so this succeeds whether the content ID is on
      // the root or on a descendant.
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      return new VideoBrightnessBinding((LinearLayout) rootView, appVideoBrightness,
          appVideoBrightnessBox, appVideoBrightnessIcon, content);
    }
    // Example: if the icon is absent, id holds R.id.app_video_brightness_icon, and content is
    // never searched. getResourceName throws Resources.NotFoundException for an unnamed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
