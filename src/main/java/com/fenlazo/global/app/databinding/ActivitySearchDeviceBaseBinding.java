/*
 * Gives typed access to the activity_search_device_base layout, whose root is a ConstraintLayout.
 * It holds eighteen child views: two ImageView buttons and two ImageViews, two YesoulButtons, four
 * layout containers, a ListView and several TextViews. inflate builds the layout and hands its
 * root to bind. bind resolves every ID in field-name order and returns a binding only when all
 * eighteen are found. Otherwise it throws for the first missing one, so once a binding exists no
 * field is null.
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

public final class ActivitySearchDeviceBaseBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnOpenLocation;

  @NonNull
  public final YesoulButton btnSearchAgain;

  /**
   * A second YesoulButton with its own ID. It is resolved and stored separately from
   * btnSearchAgain, and the two are not interchangeable.
   */
  @NonNull
  public final YesoulButton btnSearchAgainForSearchResult;

  @NonNull
  public final ImageView ivConnectSuccess;

  @NonNull
  public final ImageView ivSearch;

  /**
   * layoutConnectSuccess and layoutSearch are cast to RelativeLayout, while layoutSearchFail and
   * layoutSearchResult are cast to LinearLayout. Changing a container's class in the layout means
   * changing its type here, or bind throws ClassCastException.
   */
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

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, with arguments in the same order as these parameters. There are many
   * same-typed neighbours, such as the seven TextViews from tvSearchFailMsg to tvTitle. A
   * reordering that is not mirrored in bind compiles but stores views in the wrong fields.
   */
  private ActivitySearchDeviceBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnOpenLocation,
      @NonNull YesoulButton btnSearchAgain, @NonNull YesoulButton btnSearchAgainForSearchResult,
      @NonNull ImageView ivConnectSuccess, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout layoutConnectSuccess, @NonNull RelativeLayout layoutSearch,
      @NonNull LinearLayout layoutSearchFail, @NonNull LinearLayout layoutSearchResult,
      @NonNull ListView lvSearchResult, @NonNull TextView tvSearchFailMsg,
      @NonNull TextView tvSearchFailTitle, @NonNull TextView tvSearchHint,
      @NonNull TextView tvSearchNum, @NonNull TextView tvSearchRemain,
      @NonNull TextView tvSearching, @NonNull TextView tvTitle) {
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
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchDeviceBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDeviceBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attachment is done by the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_device_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root, so its final cast to ConstraintLayout succeeds only if
    // the layout's top element is one.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDeviceBaseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id is overwritten before each of the eighteen lookups. After a break it still holds the ID
      // that came back null, and the code after the block uses it to build the message.
      id = R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnOpenLocation;
      TextView btnOpenLocation = (TextView) rootView.findViewById(id);
      if (btnOpenLocation == null) {
        break missingId;
      }

      id = R.id.btnSearchAgain;
      YesoulButton btnSearchAgain = (YesoulButton) rootView.findViewById(id);
      if (btnSearchAgain == null) {
        break missingId;
      }

      // Checked after btnSearchAgain. If both buttons are absent, only R.id.btnSearchAgain is
      // reported, because the first break ends the block.
      id = R.id.btnSearchAgainForSearchResult;
      YesoulButton btnSearchAgainForSearchResult = (YesoulButton) rootView.findViewById(id);
      if (btnSearchAgainForSearchResult == null) {
        break missingId;
      }

      id = R.id.ivConnectSuccess;
      ImageView ivConnectSuccess = (ImageView) rootView.findViewById(id);
      if (ivConnectSuccess == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutConnectSuccess;
      RelativeLayout layoutConnectSuccess = (RelativeLayout) rootView.findViewById(id);
      if (layoutConnectSuccess == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = (RelativeLayout) rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearchFail;
      LinearLayout layoutSearchFail = (LinearLayout) rootView.findViewById(id);
      if (layoutSearchFail == null) {
        break missingId;
      }

      id = R.id.layoutSearchResult;
      LinearLayout layoutSearchResult = (LinearLayout) rootView.findViewById(id);
      if (layoutSearchResult == null) {
        break missingId;
      }

      // Cast to ListView. The lookup only checks presence, so filling the list is left to callers.
      id = R.id.lvSearchResult;
      ListView lvSearchResult = (ListView) rootView.findViewById(id);
      if (lvSearchResult == null) {
        break missingId;
      }

      id = R.id.tvSearchFailMsg;
      TextView tvSearchFailMsg = (TextView) rootView.findViewById(id);
      if (tvSearchFailMsg == null) {
        break missingId;
      }

      id = R.id.tvSearchFailTitle;
      TextView tvSearchFailTitle = (TextView) rootView.findViewById(id);
      if (tvSearchFailTitle == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      TextView tvSearchHint = (TextView) rootView.findViewById(id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.tvSearchNum;
      TextView tvSearchNum = (TextView) rootView.findViewById(id);
      if (tvSearchNum == null) {
        break missingId;
      }

      id = R.id.tvSearchRemain;
      TextView tvSearchRemain = (TextView) rootView.findViewById(id);
      if (tvSearchRemain == null) {
        break missingId;
      }

      id = R.id.tvSearching;
      TextView tvSearching = (TextView) rootView.findViewById(id);
      if (tvSearching == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every earlier check passed.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only here. A non-ConstraintLayout root therefore throws
      // ClassCastException only when all child views are present, and otherwise the missing-view
      // error wins.
      return new ActivitySearchDeviceBaseBinding((ConstraintLayout) rootView, btnBack,
          btnOpenLocation, btnSearchAgain, btnSearchAgainForSearchResult, ivConnectSuccess, ivSearch,
          layoutConnectSuccess, layoutSearch, layoutSearchFail, layoutSearchResult,
          lvSearchResult, tvSearchFailMsg, tvSearchFailTitle, tvSearchHint, tvSearchNum,
          tvSearchRemain, tvSearching, tvTitle);
    }
    // getResourceName gives a package:type/entry string. For example, a missing tvSearchNum yields
    // a message ending in id/tvSearchNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
