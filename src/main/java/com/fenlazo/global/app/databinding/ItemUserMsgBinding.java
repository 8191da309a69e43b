/*
 * Binds the item_user_msg layout, whose root is a RoundConstraintLayout, to an image, a
 * FrameLayout named layoutEnterLive, message and time texts, and the views v1 and v2. Both inflate
 * overloads end in bind, which finds the six children by id in order and builds the binding, or
 * throws with the resource name of the first one missing.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.RoundConstraintLayout;

public final class ItemUserMsgBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout layoutEnterLive;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  private ItemUserMsgBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView imageView, 
      @NonNull FrameLayout layoutEnterLive, @NonNull TextView tvMsg, @NonNull TextView tvTime,
      @NonNull View v1, @NonNull View v2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutEnterLive = layoutEnterLive;
    this.tvMsg = tvMsg;
    this.tvTime = tvTime;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attaching; addView runs only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserMsgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is imageView, layoutEnterLive, tvMsg, tvTime, v1, v2; for example, if tvTime is
    // absent, id holds R.id.tvTime at the break and v1 and v2 are never searched.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutEnterLive;
      FrameLayout layoutEnterLive = rootView.findViewById(id);
      if (layoutEnterLive == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v1;
      // v1 and v2 are typed as plain View, so any view class at these ids is accepted; only a
      // missing id stops the binding.
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      // The root cast expects a RoundConstraintLayout; another root type throws
      // ClassCastException.
      return new ItemUserMsgBinding((RoundConstraintLayout) rootView, imageView, 
          layoutEnterLive, tvMsg, tvTime, v1, v2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
