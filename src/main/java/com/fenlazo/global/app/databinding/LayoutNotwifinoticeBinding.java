/*
 * Binds the layout_notwifinotice layout: a RelativeLayout root holding a back ImageButton and two
 * Buttons, one for continue and one for refresh. The root is also exposed as layoutNotWifiNotice.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up the three
 * buttons, casts the root, and calls the private constructor. A missing button ends binding with a
 * NullPointerException naming the resource.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class LayoutNotwifinoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnNotWifiNoticeBack;

  @NonNull
  public final Button btnNotWifiNoticeContinue;

  @NonNull
  public final Button btnNotWifiNoticeRefresh;

  /**
   * Holds the same object as rootView, reached through the cast in bind rather than a lookup.
   */
  @NonNull
  public final RelativeLayout layoutNotWifiNotice;

  private LayoutNotwifinoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnNotWifiNoticeBack, @NonNull Button btnNotWifiNoticeContinue,
      @NonNull Button btnNotWifiNoticeRefresh, @NonNull RelativeLayout layoutNotWifiNotice) {
    this.rootView = rootView;
    this.btnNotWifiNoticeBack = btnNotWifiNoticeBack;
    this.btnNotWifiNoticeContinue = btnNotWifiNoticeContinue;
    this.btnNotWifiNoticeRefresh = btnNotWifiNoticeRefresh;
    this.layoutNotWifiNotice = layoutNotWifiNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotwifinoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotwifinoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root; adding it to the parent is
    // handled separately.
    View root = inflater.inflate(R.layout.layout_notwifinotice, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a null parent is accepted only when
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotwifinoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Buttons are checked in the order back, continue, refresh, so the error always names the
      // earliest missing one.
      id = R.id.btnNotWifiNoticeBack;
      ImageButton btnNotWifiNoticeBack = rootView.findViewById(id);
      if (btnNotWifiNoticeBack == null) {
        break missingId;
      }

      id = R.id.btnNotWifiNoticeContinue;
      Button btnNotWifiNoticeContinue = rootView.findViewById(id);
      if (btnNotWifiNoticeContinue == null) {
        break missingId;
      }

      id = R.id.btnNotWifiNoticeRefresh;
      Button btnNotWifiNoticeRefresh = rootView.findViewById(id);
      if (btnNotWifiNoticeRefresh == null) {
        break missingId;
      }

      // The cast comes after the lookups. A root that is not a RelativeLayout throws
      // ClassCastException here only when all three buttons were found.
      RelativeLayout layoutNotWifiNotice = (RelativeLayout) rootView;

      return new LayoutNotwifinoticeBinding((RelativeLayout) rootView, btnNotWifiNoticeBack,
          btnNotWifiNoticeContinue, btnNotWifiNoticeRefresh, layoutNotWifiNotice);
    }
    // getResourceName yields the full "package:type/entry" name. If the id is not a known
    // resource, this call throws Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
