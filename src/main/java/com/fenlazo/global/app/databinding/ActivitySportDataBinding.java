/*
 * Binds the activity_sport_data layout, rooted in a RelativeLayout, to eleven typed fields
 * covering its header, background, list and the four YesoulNumTextView figures. inflate builds the
 * view tree and passes the root to bind, and bind may also be called on a root the caller already
 * has. Every lookup must succeed before the private constructor runs, so callers can use each
 * field without null checks. A missing id ends in a NullPointerException that names it.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulNumTextView;

public final class ActivitySportDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout layoutData;

  /**
   * RecyclerView and SmartRefreshLayout come from libraries outside the app package, so the layout
   * must declare these classes or subclasses for the typed lookups in bind to succeed.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final YesoulNumTextView tvCount;

  @NonNull
  public final YesoulNumTextView tvKcal;

  @NonNull
  public final YesoulNumTextView tvKm;

  @NonNull
  public final YesoulNumTextView tvMaxKm;

  @NonNull
  public final TextView tvTitle;

  private ActivitySportDataBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull ImageView btnBack, @NonNull ImageView ivBackground,
      @NonNull RelativeLayout layoutData, @NonNull RecyclerView rvContent,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull YesoulNumTextView tvCount,
      @NonNull YesoulNumTextView tvKcal, @NonNull YesoulNumTextView tvKm,
      @NonNull YesoulNumTextView tvMaxKm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.ivBackground = ivBackground;
    this.layoutData = layoutData;
    this.rvContent = rvContent;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCount = tvCount;
    this.tvKcal = tvKcal;
    this.tvKm = tvKm;
    this.tvMaxKm = tvMaxKm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching, so the returned view is always the layout
    // root that bind needs.
    View root = inflater.inflate(R.layout.activity_sport_data, parent, false);
    // addView is called on the parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportDataBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup so the error path can name the view that was missing.
    int id;
    // Lookups run in field order, and the first null breaks out; for example, if rvContent is
    // missing, actionBar through layoutData are found first, and the break leaves id at
    // R.id.rvContent.
    missingId: {
      id = R.id.actionBar;
      RelativeLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layoutData;
      RelativeLayout layoutData = rootView.findViewById(id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.rvContent;
      // The variable's type fixes the cast applied to the found view, so a view with this id of
      // another class throws ClassCastException instead of breaking out.
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCount;
      YesoulNumTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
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

      id = R.id.tvMaxKm;
      YesoulNumTextView tvMaxKm = rootView.findViewById(id);
      if (tvMaxKm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; requires the root element to be a
      // RelativeLayout.
      return new ActivitySportDataBinding((RelativeLayout) rootView, actionBar, btnBack,
          ivBackground, layoutData, rvContent, smartRefreshLayout, tvCount, tvKcal, tvKm, tvMaxKm,
          tvTitle);
    }
    // getResourceName turns the id into its package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
