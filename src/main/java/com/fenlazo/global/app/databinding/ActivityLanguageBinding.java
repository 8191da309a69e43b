/*
 * Binds the language screen layout to four radio buttons and the radio group around them. The
 * inflate methods build the tree from activity_language and call bind. bind finds each view by ID,
 * stops at the first one missing and throws with its resource name, or passes all five to the
 * private constructor. Every field of a returned binding is therefore non-null, and getRoot
 * returns the top LinearLayout.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbChineseSimplified;

  @NonNull
  public final RadioButton rbEnglish;

  @NonNull
  public final RadioButton rbGerman;

  @NonNull
  public final RadioButton rbSpanish;

  /**
   * The group and its buttons are separate fields; the binding keeps no link between them beyond
   * the view tree itself.
   */
  @NonNull
  public final RadioGroup rgLanguage;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbChineseSimplified, @NonNull RadioButton rbEnglish,
      @NonNull RadioButton rbGerman, @NonNull RadioButton rbSpanish,
      @NonNull RadioGroup rgLanguage) {
    this.rootView = rootView;
    this.rbChineseSimplified = rbChineseSimplified;
    this.rbEnglish = rbEnglish;
    this.rbGerman = rbGerman;
    this.rbSpanish = rbSpanish;
    this.rgLanguage = rgLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so it can create the root's layout params; attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, this bind call comes after addView, so a missing view throws only once the
    // root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The buttons are looked up before their group, but findViewById searches every descendant of
    // rootView. Order therefore only decides which ID is reported when several are absent.
    missingId: {
      id = R.id.rbChineseSimplified;
      RadioButton rbChineseSimplified = rootView.findViewById(id);
      if (rbChineseSimplified == null) {
        break missingId;
      }

      id = R.id.rbEnglish;
      RadioButton rbEnglish = rootView.findViewById(id);
      if (rbEnglish == null) {
        break missingId;
      }

      id = R.id.rbGerman;
      RadioButton rbGerman = rootView.findViewById(id);
      if (rbGerman == null) {
        break missingId;
      }

      id = R.id.rbSpanish;
      RadioButton rbSpanish = rootView.findViewById(id);
      if (rbSpanish == null) {
        break missingId;
      }

      id = R.id.rgLanguage;
      RadioGroup rgLanguage = rootView.findViewById(id);
      if (rgLanguage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout top element; the five views are passed in constructor
      // order.
      return new ActivityLanguageBinding((LinearLayout) rootView, rbChineseSimplified, rbEnglish,
          rbGerman, rbSpanish, rgLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the first ID that came back null, so a layout without rbGerman, say, gets a
    // message ending in that entry's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
