/*
 * Binds the profile completion screen, whose layout holds three panels (layoutInfo1 to
 * layoutInfo3), a nickname field, an avatar, male and female ImageViews, birthday labels, two
 * RulerViews with matching value labels, and three action buttons. inflate builds the tree from
 * R.layout.activity_user_perfect_profile, and bind resolves all twenty children by ID in a fixed
 * order, returning a holder of final fields or throwing on the first absent view. The transparent
 * action bar include is wrapped in its own binding.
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
import com.fenlazo.global.app.widget.EditTextWithClear;
import com.fenlazo.global.support.widget.CircleImageView;
import com.fenlazo.global.support.widget.RulerView;
import com.fenlazo.global.support.widget.YesoulButton;

public final class ActivityUserPerfectProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnAvatar;

  /**
   * Unlike the other btn* fields this is a LinearLayout, and bind looks it up with that type;
   * changing the element in the layout means changing both declarations, or the lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout btnBirthday;

  @NonNull
  public final ImageView btnFemale;

  @NonNull
  public final ImageView btnMale;

  @NonNull
  public final YesoulButton btnNext1;

  @NonNull
  public final YesoulButton btnNext2;

  @NonNull
  public final YesoulButton btnSubmit;

  @NonNull
  public final EditTextWithClear etNickName;

  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * Uses the transparent action bar's binding type, not LayoutActionBarBinding as in the settings
   * screens.
   */
  @NonNull
  public final LayoutActionBarTransparentBinding layoutActionBar;

  @NonNull
  public final RelativeLayout layoutInfo1;

  @NonNull
  public final RelativeLayout layoutInfo2;

  @NonNull
  public final RelativeLayout layoutInfo3;

  @NonNull
  public final RulerView rvUserHeight;

  @NonNull
  public final RulerView rvUserWeight;

  @NonNull
  public final TextView tvBirthDay;

  @NonNull
  public final TextView tvBirthMonth;

  @NonNull
  public final TextView tvBirthYear;

  @NonNull
  public final TextView tvUserHeight;

  @NonNull
  public final TextView tvUserWeight;

  private ActivityUserPerfectProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAvatar, @NonNull LinearLayout btnBirthday,
      @NonNull ImageView btnFemale, @NonNull ImageView btnMale, @NonNull YesoulButton btnNext1,
      @NonNull YesoulButton btnNext2, @NonNull YesoulButton btnSubmit,
      @NonNull EditTextWithClear etNickName, @NonNull CircleImageView ivAvatar,
      @NonNull LayoutActionBarTransparentBinding layoutActionBar,
      @NonNull RelativeLayout layoutInfo1, @NonNull RelativeLayout layoutInfo2,
      @NonNull RelativeLayout layoutInfo3, @NonNull RulerView rvUserHeight,
      @NonNull RulerView rvUserWeight, @NonNull TextView tvBirthDay, @NonNull TextView tvBirthMonth,
      @NonNull TextView tvBirthYear, @NonNull TextView tvUserHeight,
      @NonNull TextView tvUserWeight) {
    this.rootView = rootView;
    this.btnAvatar = btnAvatar;
    this.btnBirthday = btnBirthday;
    this.btnFemale = btnFemale;
    this.btnMale = btnMale;
    this.btnNext1 = btnNext1;
    this.btnNext2 = btnNext2;
    this.btnSubmit = btnSubmit;
    this.etNickName = etNickName;
    this.ivAvatar = ivAvatar;
    this.layoutActionBar = layoutActionBar;
    this.layoutInfo1 = layoutInfo1;
    this.layoutInfo2 = layoutInfo2;
    this.layoutInfo3 = layoutInfo3;
    this.rvUserHeight = rvUserHeight;
    this.rvUserWeight = rvUserWeight;
    this.tvBirthDay = tvBirthDay;
    this.tvBirthMonth = tvBirthMonth;
    this.tvBirthYear = tvBirthYear;
    this.tvUserHeight = tvUserHeight;
    this.tvUserWeight = tvUserWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPerfectProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPerfectProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attachment happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_perfect_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPerfectProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return; id keeps the ID that was
    // missing, so the error names the first absent view in the order listed.
    missingId: {
      id = R.id.btnAvatar;
      RelativeLayout btnAvatar = rootView.findViewById(id);
      if (btnAvatar == null) {
        break missingId;
      }

      id = R.id.btnBirthday;
      LinearLayout btnBirthday = rootView.findViewById(id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btnFemale;
      ImageView btnFemale = rootView.findViewById(id);
      if (btnFemale == null) {
        break missingId;
      }

      id = R.id.btnMale;
      ImageView btnMale = rootView.findViewById(id);
      if (btnMale == null) {
        break missingId;
      }

      id = R.id.btnNext1;
      // btnNext1, btnNext2 and btnSubmit share a type but are found and stored separately, one per
      // ID.
      YesoulButton btnNext1 = rootView.findViewById(id);
      if (btnNext1 == null) {
        break missingId;
      }

      id = R.id.btnNext2;
      YesoulButton btnNext2 = rootView.findViewById(id);
      if (btnNext2 == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      YesoulButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etNickName;
      EditTextWithClear etNickName = rootView.findViewById(id);
      if (etNickName == null) {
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
      // Only the include's root is verified here; its inner views are resolved by
      // LayoutActionBarTransparentBinding.bind.
      LayoutActionBarTransparentBinding binding_layoutActionBar = LayoutActionBarTransparentBinding.bind(layoutActionBar);

      id = R.id.layoutInfo1;
      RelativeLayout layoutInfo1 = rootView.findViewById(id);
      if (layoutInfo1 == null) {
        break missingId;
      }

      id = R.id.layoutInfo2;
      RelativeLayout layoutInfo2 = rootView.findViewById(id);
      if (layoutInfo2 == null) {
        break missingId;
      }

      id = R.id.layoutInfo3;
      RelativeLayout layoutInfo3 = rootView.findViewById(id);
      if (layoutInfo3 == null) {
        break missingId;
      }

      id = R.id.rvUserHeight;
      // RulerView and CircleImageView are resolved by ID like any other View; only their declared
      // types differ.
      RulerView rvUserHeight = rootView.findViewById(id);
      if (rvUserHeight == null) {
        break missingId;
      }

      id = R.id.rvUserWeight;
      RulerView rvUserWeight = rootView.findViewById(id);
      if (rvUserWeight == null) {
        break missingId;
      }

      id = R.id.tvBirthDay;
      TextView tvBirthDay = rootView.findViewById(id);
      if (tvBirthDay == null) {
        break missingId;
      }

      id = R.id.tvBirthMonth;
      TextView tvBirthMonth = rootView.findViewById(id);
      if (tvBirthMonth == null) {
        break missingId;
      }

      id = R.id.tvBirthYear;
      TextView tvBirthYear = rootView.findViewById(id);
      if (tvBirthYear == null) {
        break missingId;
      }

      id = R.id.tvUserHeight;
      TextView tvUserHeight = rootView.findViewById(id);
      if (tvUserHeight == null) {
        break missingId;
      }

      id = R.id.tvUserWeight;
      TextView tvUserWeight = rootView.findViewById(id);
      if (tvUserWeight == null) {
        break missingId;
      }

      // Arguments are positional and many share a type (three YesoulButtons, four RelativeLayouts,
      // two RulerViews, five TextViews), so swapping two would still compile yet wire the wrong
      // view to a field. The cast requires a LinearLayout root.
      return new ActivityUserPerfectProfileBinding((LinearLayout) rootView, btnAvatar, btnBirthday,
          btnFemale, btnMale, btnNext1, btnNext2, btnSubmit, etNickName, ivAvatar,
          binding_layoutActionBar, layoutInfo1, layoutInfo2, layoutInfo3, rvUserHeight, rvUserWeight,
          tvBirthDay, tvBirthMonth, tvBirthYear, tvUserHeight, tvUserWeight);
    }
    // The name has the package:type/name form, for example
    // "com.fenlazo.global.app:id/btnNext1" when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break; nothing is returned on that path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
