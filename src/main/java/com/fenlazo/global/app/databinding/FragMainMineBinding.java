/*
 * Gives typed access to the views of the frag_main_mine layout so callers can reach them without
 * repeated lookups. The inflate overloads build the view tree from R.layout.frag_main_mine and
 * pass it to bind. bind resolves sixteen child views by id, casts the root to CoordinatorLayout
 * and stores everything through the private constructor. Instances come only from these static
 * methods. Every field is final and non-null, so each reference points into the one tree that
 * getRoot returns.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.CircleImageView;
import com.fenlazo.global.support.widget.YesoulNumTextView;

public final class FragMainMineBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot, whose return type narrows
   * ViewBinding's View to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final CircleImageView ivToolbarAvatar;

  @NonNull
  public final LinearLayout layoutBaseInfo;

  @NonNull
  public final LinearLayout layoutData;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * tvCount, tvKcal, tvKm and tvTime are typed YesoulNumTextView, while tvInfo, tvName and tvTitle
   * are plain TextViews. If a view's class changes in the layout, its type must change here and in
   * bind, or the implicit cast of findViewById's result fails at runtime.
   */
  @NonNull
  public final YesoulNumTextView tvCount;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final YesoulNumTextView tvKcal;

  @NonNull
  public final YesoulNumTextView tvKm;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final YesoulNumTextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that every instance passes through bind, which has already rejected null views; the
   * constructor itself checks nothing.
   */
  private FragMainMineBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivSetting,
      @NonNull CircleImageView ivToolbarAvatar, @NonNull LinearLayout layoutBaseInfo,
      @NonNull LinearLayout layoutData, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull YesoulNumTextView tvCount, @NonNull TextView tvInfo, @NonNull YesoulNumTextView tvKcal,
      @NonNull YesoulNumTextView tvKm, @NonNull TextView tvName, @NonNull YesoulNumTextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivAvatar = ivAvatar;
    this.ivSetting = ivSetting;
    this.ivToolbarAvatar = ivToolbarAvatar;
    this.layoutBaseInfo = layoutBaseInfo;
    this.layoutData = layoutData;
    this.rvList = rvList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvInfo = tvInfo;
    this.tvKcal = tvKcal;
    this.tvKm = tvKm;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMainMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. The
    // parent argument still lets it create fitting LayoutParams for that root.
    View root = inflater.inflate(R.layout.frag_main_mine, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMainMineBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order, starting with appbar, so when several views are absent
      // only the first one in this order is reported.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivToolbarAvatar;
      CircleImageView ivToolbarAvatar = rootView.findViewById(id);
      if (ivToolbarAvatar == null) {
        break missingId;
      }

      id = R.id.layoutBaseInfo;
      LinearLayout layoutBaseInfo = rootView.findViewById(id);
      if (layoutBaseInfo == null) {
        break missingId;
      }

      id = R.id.layoutData;
      LinearLayout layoutData = rootView.findViewById(id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCount;
      YesoulNumTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvKcal;
      YesoulNumTextView tvKcal = rootView.findViewById(id);
      if (tvKcal == null) {
        break missingId;
      }

      id = R.id.tvKm;
      YesoulNumTextView tvKm = rootView.findViewById(id);
      if (tvKm == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      YesoulNumTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast comes after them, so a root that
      // is not a CoordinatorLayout but has every child present fails here with ClassCastException.
      return new FragMainMineBinding((CoordinatorLayout) rootView, appbar, ivAvatar, ivSetting,
          ivToolbarAvatar, layoutBaseInfo, layoutData, rvList, smartRefreshLayout, toolbar, tvCount,
          tvInfo, tvKcal, tvKm, tvName, tvTime, tvTitle);
    }
    // id still holds the last value set before the break. For example, if appbar through tvInfo
    // are found but tvKcal is not, this resolves the tvKcal entry to a name of the form
    // package:id/tvKcal.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view raises NullPointerException with that resource name instead of producing a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
