/*
 * Binds the free-training menu layout to two clickable RelativeLayouts and an included action bar.
 * The inflate methods build the tree from activity_free_train_main and hand it to bind. bind finds
 * each view by ID; the action bar is found as a plain View and wrapped in its own binding before
 * the private constructor runs. A missing ID stops the lookup and throws with that ID's name, so a
 * built instance has every field set.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class ActivityFreeTrainMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnHeart;

  @NonNull
  public final RelativeLayout btnPower;

  /**
   * A nested binding rather than a view; its own fields reach into the included action bar layout.
   */
  @NonNull
  public final LayoutActionBarTransparentBinding layoutActionBar;

  private ActivityFreeTrainMainBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnHeart, @NonNull RelativeLayout btnPower,
      @NonNull LayoutActionBarTransparentBinding layoutActionBar) {
    this.rootView = rootView;
    this.btnHeart = btnHeart;
    this.btnPower = btnPower;
    this.layoutActionBar = layoutActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeTrainMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeTrainMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params; adding to it is done
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_free_train_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeTrainMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnHeart;
      RelativeLayout btnHeart = rootView.findViewById(id);
      if (btnHeart == null) {
        break missingId;
      }

      id = R.id.btnPower;
      RelativeLayout btnPower = rootView.findViewById(id);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.layoutActionBar;
      // Only presence is checked here; the included layout's own structure is checked by the
      // nested bind call next.
      View layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }
      // If this nested bind throws, the exception leaves this method directly instead of going
      // through the missing-ID report below.
      LayoutActionBarTransparentBinding binding_layoutActionBar = LayoutActionBarTransparentBinding.bind(layoutActionBar);

      // The top element must be a LinearLayout for this cast to pass.
      return new ActivityFreeTrainMainBinding((LinearLayout) rootView, btnHeart, btnPower,
          binding_layoutActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
