/*
 * Binds the profile settings screen: four clickable RelativeLayout rows (avatar, birthday,
 * nickname, sex) sit alongside display views, plus a RadioGroup and two RadioButtons. inflate
 * builds the tree from R.layout.activity_user_profile_setting, bind resolves all twelve children
 * by ID in a fixed order, and the result exposes them as final fields, with getRoot() returning
 * the LinearLayout root. A missing view stops binding with an exception naming its ID.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.CircleImageView;

public final class ActivityUserProfileSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnAvatar;

  @NonNull
  public final RelativeLayout btnBirthday;

  @NonNull
  public final RelativeLayout btnNickName;

  @NonNull
  public final RelativeLayout btnSex;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LayoutActionBarBinding layoutActionBar;

  /**
   * The RadioButtons are kept apart from rgSex, so each can be used directly; bind finds them by
   * their own IDs, not through the group.
   */
  @NonNull
  public final RadioButton rbSexFeMale;

  @NonNull
  public final RadioButton rbSexMale;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSex;

  /**
   * Arguments are positional and several share a type (four RelativeLayouts, two RadioButtons,
   * three TextViews), so the order here must match the call in bind.
   */
  private ActivityUserProfileSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAvatar, @NonNull RelativeLayout btnBirthday,
      @NonNull RelativeLayout btnNickName, @NonNull RelativeLayout btnSex,
      @NonNull CircleImageView ivAvatar, @NonNull LayoutActionBarBinding layoutActionBar,
      @NonNull RadioButton rbSexFeMale, @NonNull RadioButton rbSexMale, @NonNull RadioGroup rgSex,
      @NonNull TextView tvBirthday, @NonNull TextView tvNickName, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.btnAvatar = btnAvatar;
    this.btnBirthday = btnBirthday;
    this.btnNickName = btnNickName;
    this.btnSex = btnSex;
    this.ivAvatar = ivAvatar;
    this.layoutActionBar = layoutActionBar;
    this.rbSexFeMale = rbSexFeMale;
    this.rbSexMale = rbSexMale;
    this.rgSex = rgSex;
    this.tvBirthday = tvBirthday;
    this.tvNickName = tvNickName;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only LayoutParams here; addView below attaches the root once, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileSettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id holding the missing ID, so the first absent
    // view in this order is the one reported.
    missingId: {
      id = R.id.btnAvatar;
      RelativeLayout btnAvatar = rootView.findViewById(id);
      if (btnAvatar == null) {
        break missingId;
      }

      id = R.id.btnBirthday;
      RelativeLayout btnBirthday = rootView.findViewById(id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btnNickName;
      RelativeLayout btnNickName = rootView.findViewById(id);
      if (btnNickName == null) {
        break missingId;
      }

      id = R.id.btnSex;
      RelativeLayout btnSex = rootView.findViewById(id);
      if (btnSex == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutActionBar;
      View layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }
      // Only the include's root is checked; LayoutActionBarBinding.bind resolves the views inside
      // it.
      LayoutActionBarBinding binding_layoutActionBar = LayoutActionBarBinding.bind(layoutActionBar);

      id = R.id.rbSexFeMale;
      RadioButton rbSexFeMale = rootView.findViewById(id);
      if (rbSexFeMale == null) {
        break missingId;
      }

      id = R.id.rbSexMale;
      RadioButton rbSexMale = rootView.findViewById(id);
      if (rbSexMale == null) {
        break missingId;
      }

      id = R.id.rgSex;
      RadioGroup rgSex = rootView.findViewById(id);
      if (rgSex == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or ClassCastException is
      // raised.
      return new ActivityUserProfileSettingBinding((LinearLayout) rootView, btnAvatar, btnBirthday,
          btnNickName, btnSex, ivAvatar, binding_layoutActionBar, rbSexFeMale, rbSexMale, rgSex,
          tvBirthday, tvNickName, tvSex);
    }
    // Produces a package:type/name string, such as "com.fenlazo.global.app:id/tvSex".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so the method either returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
