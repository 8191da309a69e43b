/*
 * Binds the activity_setting layout's thirteen child views to final public fields, with a
 * LinearLayout as root. Construction goes either through inflate, which inflates the layout and
 * adds it to a parent if asked before calling bind, or through bind on an existing root. bind
 * checks each view in turn and only then calls the private constructor, so every field of a
 * returned binding refers to a found view. The first absent id raises a NullPointerException
 * carrying its resource name.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulButton;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnAbout;

  @NonNull
  public final RelativeLayout btnBindSn;

  @NonNull
  public final RelativeLayout btnBodyInfo;

  @NonNull
  public final RelativeLayout btnCacheClean;

  @NonNull
  public final RelativeLayout btnFeedback;

  @NonNull
  public final RelativeLayout btnLanguage;

  /**
   * Declared as TextView, unlike the RelativeLayout rows around it, so the view with this id must
   * be a TextView or a subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final RelativeLayout btnUserInfo;

  @NonNull
  public final RelativeLayout btnVersionUpdate;

  /**
   * Typed as YesoulButton; the lookup assigning it throws ClassCastException if the view with this
   * id is of another class.
   */
  @NonNull
  public final YesoulButton ivVersionHasNew;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvUserSn;

  @NonNull
  public final TextView tvVersionName;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnAbout,
      @NonNull RelativeLayout btnBindSn, @NonNull RelativeLayout btnBodyInfo,
      @NonNull RelativeLayout btnCacheClean, @NonNull RelativeLayout btnFeedback,
      @NonNull RelativeLayout btnLanguage, @NonNull TextView btnLogout,
      @NonNull RelativeLayout btnUserInfo, @NonNull RelativeLayout btnVersionUpdate,
      @NonNull YesoulButton ivVersionHasNew, @NonNull TextView tvCacheSize,
      @NonNull TextView tvUserSn, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnBindSn = btnBindSn;
    this.btnBodyInfo = btnBodyInfo;
    this.btnCacheClean = btnCacheClean;
    this.btnFeedback = btnFeedback;
    this.btnLanguage = btnLanguage;
    this.btnLogout = btnLogout;
    this.btnUserInfo = btnUserInfo;
    this.btnVersionUpdate = btnVersionUpdate;
    this.ivVersionHasNew = ivVersionHasNew;
    this.tvCacheSize = tvCacheSize;
    this.tvUserSn = tvUserSn;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView, so inflate returns the
    // layout root that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Tracks the id of the latest lookup; after a break it identifies the missing view for the
    // error message.
    int id;
    // The thirteen lookups run in declaration order, and any null breaks out; for example, with
    // btnLogout absent, the six RelativeLayout rows before it are found, and the break leaves id
    // equal to R.id.btnLogout.
    missingId: {
      id = R.id.btnAbout;
      RelativeLayout btnAbout = rootView.findViewById(id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnBindSn;
      RelativeLayout btnBindSn = rootView.findViewById(id);
      if (btnBindSn == null) {
        break missingId;
      }

      id = R.id.btnBodyInfo;
      RelativeLayout btnBodyInfo = rootView.findViewById(id);
      if (btnBodyInfo == null) {
        break missingId;
      }

      id = R.id.btnCacheClean;
      RelativeLayout btnCacheClean = rootView.findViewById(id);
      if (btnCacheClean == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      RelativeLayout btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      RelativeLayout btnLanguage = rootView.findViewById(id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnUserInfo;
      RelativeLayout btnUserInfo = rootView.findViewById(id);
      if (btnUserInfo == null) {
        break missingId;
      }

      id = R.id.btnVersionUpdate;
      RelativeLayout btnVersionUpdate = rootView.findViewById(id);
      if (btnVersionUpdate == null) {
        break missingId;
      }

      id = R.id.ivVersionHasNew;
      YesoulButton ivVersionHasNew = rootView.findViewById(id);
      if (ivVersionHasNew == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tvUserSn;
      TextView tvUserSn = rootView.findViewById(id);
      if (tvUserSn == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast makes a root that is not a LinearLayout
      // throw ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, btnAbout, btnBindSn, btnBodyInfo,
          btnCacheClean, btnFeedback, btnLanguage, btnLogout, btnUserInfo, btnVersionUpdate,
          ivVersionHasNew, tvCacheSize, tvUserSn, tvVersionName);
    }
    // Turns the integer id into its package:type/entry name, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
