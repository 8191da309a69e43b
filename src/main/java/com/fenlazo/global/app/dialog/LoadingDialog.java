/*
 * A borderless loading popup with a spinning image and an optional message. The window is made
 * transparent, undimmed and a fixed 110dp square. The message can be set before or after the
 * dialog is created: mMessage keeps it until onCreate builds the views and then replays it into
 * the text view. show starts the image animation each time the dialog appears.
 */
package com.fenlazo.global.app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.fenlazo.global.app.R;
import com.fenlazo.global.app.databinding.DialogLoadingBinding;

public class LoadingDialog extends AppCompatDialog {

    private static final String TAG = "loadingDialog";
    protected String mMessage;
    private DialogLoadingBinding viewBinding;
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.Support_Dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates from the constructor's context rather than the dialog's themed context.
        viewBinding = DialogLoadingBinding.inflate(LayoutInflater.from(mContext));
        setContentView(viewBinding.getRoot());
        Window win = getWindow();
        win.setBackgroundDrawableResource(R.color.transparent);
        // Dim amount 0 leaves the screen behind the popup at full brightness.
        win.setDimAmount(0);
        WindowManager.LayoutParams lp = win.getAttributes();
        Resources resources = mContext.getResources();
        lp.width = resources.getDimensionPixelOffset(R.dimen.dp_110);
        lp.height = resources.getDimensionPixelOffset(R.dimen.dp_110);
        getWindow().setAttributes(lp);

        viewBinding.ivLoading.setClearsAfterDetached(false);

        // Applies a title set before onCreate, when the binding did not exist yet.
        if (mMessage != null) {
            setTitle(mMessage);
        }
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show creates the dialog first if needed, so the binding is set by this point.
        viewBinding.ivLoading.startAnimation();
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mMessage = getContext().getString(titleId);
        // Before onCreate the text is only stored in mMessage; an empty string leaves the current
        // text unchanged.
        if (viewBinding != null && !TextUtils.isEmpty(mMessage)) {
            viewBinding.tvMsg.setText(mMessage);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mMessage = title.toString();
        if (viewBinding != null && !TextUtils.isEmpty(title)) {
            viewBinding.tvMsg.setText(title);
        }
    }
}
