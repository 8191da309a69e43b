/*
 * A progress dialog whose only content is a message text view. The message is cached in mMessage,
 * so text set before onCreate is applied once initView binds the view, and later calls update the
 * view directly.
 */
package com.fenlazo.global.support.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.fenlazo.global.support.R;

public class LoadingDialog extends AppCompatDialog {

    private static final String TAG = "loadingDialog";
    private Context context;


    private TextView mTitle;

    private String mMessage;
    private boolean showing;

    public LoadingDialog(Context context) {
        super(context, R.style.Support_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_dialog_loading);
        initView();
    }

    private void initView() {
        mTitle = findViewById(R.id.tvMsg);
        if (mMessage != null) {
            setTitle(mMessage);
        }
    }

    /**
     * Stores the text even before the view exists; an empty message leaves the current view text
     * unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
        mMessage = title.toString();
        if (mTitle != null && !TextUtils.isEmpty(mMessage))
            mTitle.setText(mMessage);

    }

    /**
     * Also passes the id to the base Dialog's setTitle, then resolves it to a string for the text
     * view.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mMessage = getContext().getString(titleId);
        if (mTitle != null && !TextUtils.isEmpty(mMessage))
            mTitle.setText(mMessage);

    }
}
