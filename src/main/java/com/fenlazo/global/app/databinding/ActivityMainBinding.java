/*
 * Gives typed access to the views of the activity_main layout, whose root is a ConstraintLayout.
 * inflate builds the layout, optionally attaches it to a parent, and passes its root to bind. bind
 * finds four LinearLayouts, two ImageViews, a TextView and a ViewPager by ID, plus the root
 * itself. It returns a binding only when all of them are present and of the cast types.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenlazo.global.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnIndex;

  @NonNull
  public final LinearLayout btnLive;

  @NonNull
  public final LinearLayout btnMine;

  @NonNull
  public final LinearLayout btnSport;

  @NonNull
  public final ImageView ivIndex;

  @NonNull
  public final ImageView ivIndexChecked;

  /**
   * Holds the same object that getRoot returns, because bind fills it by casting rootView itself
   * instead of searching by ID.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Only bind calls this. btnIndex, btnLive, btnMine and btnSport are all LinearLayout, and
   * ivIndex and ivIndexChecked are both ImageView. Reordering the parameters without changing the
   * call in bind would still compile and would silently swap fields.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnIndex,
      @NonNull LinearLayout btnLive, @NonNull LinearLayout btnMine, @NonNull LinearLayout btnSport,
      @NonNull ImageView ivIndex, @NonNull ImageView ivIndexChecked,
      @NonNull ConstraintLayout layoutRoot, @NonNull TextView tvIndex, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.btnIndex = btnIndex;
    this.btnLive = btnLive;
    this.btnMine = btnMine;
    this.btnSport = btnSport;
    this.ivIndex = ivIndex;
    this.ivIndexChecked = ivIndexChecked;
    this.layoutRoot = layoutRoot;
    this.tvIndex = tvIndex;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the caller to place getRoot into a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets it provide layout params without
    // attaching. This also keeps the returned View as the layout root that bind expects. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in field-name order, so when both btnMine and vpContent are absent, only
      // btnMine is reported.
      id = R.id.btnIndex;
      LinearLayout btnIndex = (LinearLayout) rootView.findViewById(id);
      if (btnIndex == null) {
        break missingId;
      }

      id = R.id.btnLive;
      LinearLayout btnLive = (LinearLayout) rootView.findViewById(id);
      if (btnLive == null) {
        break missingId;
      }

      id = R.id.btnMine;
      LinearLayout btnMine = (LinearLayout) rootView.findViewById(id);
      if (btnMine == null) {
        break missingId;
      }

      id = R.id.btnSport;
      LinearLayout btnSport = (LinearLayout) rootView.findViewById(id);
      if (btnSport == null) {
        break missingId;
      }

      id = R.id.ivIndex;
      ImageView ivIndex = (ImageView) rootView.findViewById(id);
      if (ivIndex == null) {
        break missingId;
      }

      id = R.id.ivIndexChecked;
      ImageView ivIndexChecked = (ImageView) rootView.findViewById(id);
      if (ivIndexChecked == null) {
        break missingId;
      }

      // This cast happens before the tvIndex and vpContent lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException even if those two views are also
      // missing.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.tvIndex;
      TextView tvIndex = (TextView) rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager vpContent = (ViewPager) rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, btnIndex, btnLive, btnMine,
          btnSport, ivIndex, ivIndexChecked, layoutRoot, tvIndex, vpContent);
    }
    // id still holds the ID whose lookup returned null. getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
