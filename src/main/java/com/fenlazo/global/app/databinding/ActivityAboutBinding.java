/*
 * Binds the views of the activity_about layout to typed fields. inflate inflates the layout and
 * passes its root to bind. bind looks up btnPrivacyPolicy, btnTerms and ivLogo in that order and
 * builds the binding only if all three are found. Otherwise it throws a NullPointerException
 * naming the first absent one.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class ActivityAboutBinding implements ViewBinding {
    public final RelativeLayout btnPrivacyPolicy;
    public final RelativeLayout btnTerms;
    public final ImageView ivLogo;
    private final LinearLayout rootView;

    private ActivityAboutBinding(LinearLayout rootView, RelativeLayout btnPrivacyPolicy, RelativeLayout btnTerms, ImageView ivLogo) {
        this.rootView = rootView;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnTerms = btnTerms;
        this.ivLogo = ivLogo;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that addView below does the attaching, while parent still
        // supplies LayoutParams; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View rootView) {
        int id = R.id.btnPrivacyPolicy;
        RelativeLayout btnPrivacyPolicy = (RelativeLayout) rootView.findViewById(R.id.btnPrivacyPolicy);
        if (btnPrivacyPolicy != null) {
            int id2 = R.id.btnTerms;
            RelativeLayout btnTerms = (RelativeLayout) rootView.findViewById(R.id.btnTerms);
            if (btnTerms != null) {
                int id3 = R.id.ivLogo;
                ImageView ivLogo = (ImageView) rootView.findViewById(R.id.ivLogo);
                if (ivLogo != null) {
                    return new ActivityAboutBinding((LinearLayout) rootView, btnPrivacyPolicy, btnTerms, ivLogo);
                }
                // Reached when ivLogo is null, so id3 replaces the initial ID and the message
                // names ivLogo; if btnPrivacyPolicy is the absent view, neither branch runs and
                // the initial value stands.
                id = id3;
            } else {
                id = id2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
