/*
 * Binds the views of the activity_search_device_base_land layout to typed fields, so callers reach
 * each widget without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which then hand the root to bind, or passes an already inflated root to bind
 * directly. bind looks up all seventeen child views by id. The constructor runs only once every
 * one was found, so a returned binding never holds a null view, and a missing id stops
 * construction with a NullPointerException naming that resource.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulButton;

public final class ActivitySearchDeviceBaseLandBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; bind casts the passed view to
   * ConstraintLayout, so a root of another type fails with ClassCastException instead of being
   * stored.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnOpenLocation;

  @NonNull
  public final YesoulButton btnSearchAgain;

  @NonNull
  public final YesoulButton btnSearchAgainForSearchResult;

  @NonNull
  public final ImageView ivConnectSuccess;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout layoutConnectSuccess;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSearchFail;

  @NonNull
  public final LinearLayout layoutSearchResult;

  @NonNull
  public final ListView lvSearchResult;

  @NonNull
  public final TextView tvSearchFailMsg;

  @NonNull
  public final TextView tvSearchFailTitle;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final TextView tvSearchNum;

  @NonNull
  public final TextView tvSearchRemain;

  @NonNull
  public final TextView tvSearching;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the public fields are final, so callers read views directly but cannot reassign them.
   */
  private ActivitySearchDeviceBaseLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnOpenLocation,
      @NonNull YesoulButton btnSearchAgain, @NonNull YesoulButton btnSearchAgainForSearchResult,
      @NonNull ImageView ivConnectSuccess, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout layoutConnectSuccess, @NonNull RelativeLayout layoutSearch,
      @NonNull LinearLayout layoutSearchFail, @NonNull LinearLayout layoutSearchResult,
      @NonNull ListView lvSearchResult, @NonNull TextView tvSearchFailMsg,
      @NonNull TextView tvSearchFailTitle, @NonNull TextView tvSearchHint,
      @NonNull TextView tvSearchNum, @NonNull TextView tvSearchRemain, @NonNull TextView tvSearching) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOpenLocation = btnOpenLocation;
    this.btnSearchAgain = btnSearchAgain;
    this.btnSearchAgainForSearchResult = btnSearchAgainForSearchResult;
    this.ivConnectSuccess = ivConnectSuccess;
    this.ivSearch = ivSearch;
    this.layoutConnectSuccess = layoutConnectSuccess;
    this.layoutSearch = layoutSearch;
    this.layoutSearchFail = layoutSearchFail;
    this.layoutSearchResult = layoutSearchResult;
    this.lvSearchResult = lvSearchResult;
    this.tvSearchFailMsg = tvSearchFailMsg;
    this.tvSearchFailTitle = tvSearchFailTitle;
    this.tvSearchHint = tvSearchHint;
    this.tvSearchNum = tvSearchNum;
    this.tvSearchRemain = tvSearchRemain;
    this.tvSearching = tvSearching;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params for the root, so layout_ attributes on
   * the layout's root element are not applied.
   */
  @NonNull
  public static ActivitySearchDeviceBaseLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDeviceBaseLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that match its type, but
    // attachToRoot is false here; if it were true, inflate would return the parent instead of the
    // layout root that bind expects, so attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_search_device_base_land, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDeviceBaseLandBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so when a break leaves the block it names the view
    // that was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, and only the return at its end skips
    // the code after it, so reaching the lines below means some view was missing; lookups run in
    // the fixed order shown, so only the first missing view is reported.
    missingId: {
      id = R.id.btnBack;
      // findViewById searches rootView and its descendants, and the variable's type fixes the
      // cast, so a view with this id but another class throws ClassCastException rather than
      // breaking out.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnOpenLocation;
      TextView btnOpenLocation = rootView.findViewById(id);
      if (btnOpenLocation == null) {
        break missingId;
      }

      id = R.id.btnSearchAgain;
      YesoulButton btnSearchAgain = rootView.findViewById(id);
      if (btnSearchAgain == null) {
        break missingId;
      }

      id = R.id.btnSearchAgainForSearchResult;
      YesoulButton btnSearchAgainForSearchResult = rootView.findViewById(id);
      if (btnSearchAgainForSearchResult == null) {
        break missingId;
      }

      id = R.id.ivConnectSuccess;
      ImageView ivConnectSuccess = rootView.findViewById(id);
      if (ivConnectSuccess == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutConnectSuccess;
      RelativeLayout layoutConnectSuccess = rootView.findViewById(id);
      if (layoutConnectSuccess == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearchFail;
      LinearLayout layoutSearchFail = rootView.findViewById(id);
      if (layoutSearchFail == null) {
        break missingId;
      }

      id = R.id.layoutSearchResult;
      LinearLayout layoutSearchResult = rootView.findViewById(id);
      if (layoutSearchResult == null) {
        break missingId;
      }

      id = R.id.lvSearchResult;
      ListView lvSearchResult = rootView.findViewById(id);
      if (lvSearchResult == null) {
        break missingId;
      }

      id = R.id.tvSearchFailMsg;
      TextView tvSearchFailMsg = rootView.findViewById(id);
      if (tvSearchFailMsg == null) {
        break missingId;
      }

      id = R.id.tvSearchFailTitle;
      TextView tvSearchFailTitle = rootView.findViewById(id);
      if (tvSearchFailTitle == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      TextView tvSearchHint = rootView.findViewById(id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.tvSearchNum;
      TextView tvSearchNum = rootView.findViewById(id);
      if (tvSearchNum == null) {
        break missingId;
      }

      id = R.id.tvSearchRemain;
      TextView tvSearchRemain = rootView.findViewById(id);
      if (tvSearchRemain == null) {
        break missingId;
      }

      id = R.id.tvSearching;
      TextView tvSearching = rootView.findViewById(id);
      if (tvSearching == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the cast requires the layout's
      // root element to be a ConstraintLayout.
      return new ActivitySearchDeviceBaseLandBinding((ConstraintLayout) rootView, btnBack,
          btnOpenLocation, btnSearchAgain, btnSearchAgainForSearchResult, ivConnectSuccess, ivSearch,
          layoutConnectSuccess, layoutSearch, layoutSearchFail, layoutSearchResult, lvSearchResult,
          tvSearchFailMsg, tvSearchFailTitle, tvSearchHint, tvSearchNum, tvSearchRemain,
          tvSearching);
    }
    // Example: if ivSearch is absent, the five lookups before it succeed, id still holds
    // R.id.ivSearch at the break, and getResourceName yields a name of the form
    // package:id/ivSearch, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
