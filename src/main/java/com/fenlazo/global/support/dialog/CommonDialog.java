/*
 * A confirm-style dialog with a title, a message and one or two buttons, set up either through its
 * own setters or through the nested Builder. The Builder only records values; the private
 * constructor keeps it, and onCreate inflates the layout, binds the four views and then replays
 * the recorded values through the same setters a caller would use. Button clicks go through
 * onClick, which may dismiss and then reports to an OnClickListener with a positive/negative flag.
 * Long presses reach an OnLongClickListener through one shared view listener. Back presses are
 * swallowed when dismissWhenBackClick is false.
 */
package com.fenlazo.global.support.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.fenlazo.global.support.R;
import com.fenlazo.global.support.utils.ScreenUtils;

/**
 * The view fields are null until onCreate runs, so the dialog's own setters must only be called
 * after the dialog has been created, for example after show(). The Builder path avoids this by
 * deferring its values to onCreate.
 */
public class CommonDialog extends AppCompatDialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNegative;
    private TextView btnPositive;
    private OnClickListener onClickListener;
    /**
     * When true, either button dismisses the dialog before the click listener is called.
     */
    private boolean dismissWhenClick = true;
    /**
     * When false, onBackPressed skips the base call, so the back key leaves the dialog open.
     */
    private boolean dismissWhenBackClick = true;
    /**
     * Set only by the private constructor and read once in onCreate; it stays null for dialogs
     * made with the public constructor.
     */
    private Builder builder;
    /**
     * Default button text colors; onCreate replaces each one only when the Builder supplies a
     * non-null color.
     */
    private Integer mNegativeColor = Color.parseColor("#433856");
    private Integer mPositiveColor = Color.parseColor("#FFFFFF");
    private OnLongClickListener onLongClickListener;
    /**
     * Shared by both buttons: isPositive is true only when the pressed view's id is btnPositive.
     * Returning false when no listener is set leaves the long press unconsumed.
     */
    private View.OnLongClickListener onViewLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (onLongClickListener != null) {
                return onLongClickListener.onLongClick(CommonDialog.this, view != null && view.getId() == R.id.btnPositive);
            }
            return false;
        }
    };

    /**
     * Applies the library's dialog style; a dialog built this way has no Builder, so all content
     * must come from the setters after creation.
     */
    public CommonDialog(Context context) {
        super(context, R.style.Support_Dialog);
        this.context = context;
    }

    /**
     * Delegates to the public constructor for the style, then copies the listeners so they are in
     * place even before onCreate.
     */
    private CommonDialog(Builder builder) {
        this(builder.context);
        this.builder = builder;
        this.onClickListener = builder.onClickListener;
        this.onLongClickListener = builder.onLongClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_dialog_common);
        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        btnNegative = findViewById(R.id.btnNegative);
        btnPositive = findViewById(R.id.btnPositive);
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        btnPositive.setOnLongClickListener(onViewLongClickListener);
        btnNegative.setOnLongClickListener(onViewLongClickListener);
        btnPositive.setOnClickListener(this);

        // Builder values are applied here because the views exist only after setContentView; the
        // Builder itself never touches views.
        if (builder != null) {
            setTitle(builder.title);
            setMessage(builder.message);
            // Only the last button call on the Builder counts, since each one overwrites
            // isSingleButton.
            if (builder.isSingleButton) {
                setSingleButtonText(builder.positiveButton);
            } else {
                setButtonText(builder.positiveButton, builder.negativeButton);
            }
            // The Builder defaults to Gravity.LEFT, so a Builder-made dialog always sets the
            // message gravity, even if the caller never chose one.
            setMessageGravity(builder.messageGravity);
            setDismissWhenBackClick(builder.dismissWhenBackClick);
            setDismissWhenClick(builder.dismissWhenClick);
            setOnClickListener(builder.onClickListener);
            setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            if (builder.mNegativeColor != null) {
                mNegativeColor = builder.mNegativeColor;
            }
            if (builder.mPositiveColor != null) {
                mPositiveColor = builder.mPositiveColor;
            }
        }

        // Colors are applied after the Builder block, so a Builder color wins over the field
        // default.
        btnNegative.setTextColor(mNegativeColor);
        btnPositive.setTextColor(mPositiveColor);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Window window = getWindow();
            // In landscape the window is centered and its width set to half the screen width, e.g.
            // (int)(1920 * 0.5) = 960 px; portrait keeps the width from the style.
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER); //默认居中
            //设置大小
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.5);
            window.setAttributes(lp);
        }

    }

    /**
     * Converts dp to pixels with the current display density, e.g. 16 dp at density 2.0 gives 32
     * px.
     */
    private float dp2px(Float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }


    /**
     * A null or empty title sets the title view to GONE so it takes no space; any other text makes
     * it visible.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
    }

    public void setDismissWhenClick(boolean dismissWhenClick) {
        this.dismissWhenClick = dismissWhenClick;
    }

    public void setDismissWhenBackClick(boolean dismissWhenBackClick) {
        this.dismissWhenBackClick = dismissWhenBackClick;
    }

    /**
     * Unlike the CharSequence overload, this one always shows the title view, whatever the
     * resource holds.
     */
    @Override
    public void setTitle(int titleId) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titleId);
    }

    /**
     * The message view is never hidden; null or empty text just leaves it blank.
     */
    public void setMessage(String message) {
        tvMsg.setText(message);
    }

    public void setMessage(int messageId) {
        tvMsg.setText(messageId);
    }

    /**
     * Switches to two-button mode: shows the negative button and gives the positive one the
     * two-button background. Null or empty text leaves a button's current label, so the Builder's
     * "" defaults keep the labels from the layout.
     */
    public void setButtonText(String positiveText, String negativeText) {
        btnNegative.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            btnNegative.setText(negativeText);
        }
        btnPositive.setBackgroundResource(R.drawable.support_btn_dialog_common_positive);
    }

    /**
     * The ids go straight to setText with no empty check, so both must be valid string resources.
     */
    public void setButtonText(int positiveId, int negativeId) {
        btnNegative.setVisibility(View.VISIBLE);
        btnPositive.setText(positiveId);
        btnNegative.setText(negativeId);
        btnPositive.setBackgroundResource(R.drawable.support_btn_dialog_common_positive);
    }

    public void setMessageGravity(int gravity) {
        tvMsg.setGravity(gravity);
    }

    /**
     * Single-button mode sets the negative button to GONE and gives the positive one the
     * single-button background; empty text keeps the current label.
     */
    public void setSingleButtonText(String positiveText) {
        btnNegative.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }
        btnPositive.setBackgroundResource(R.drawable.support_btn_dialog_common_single);
    }

    public void setSingleButtonText(int textId) {
        btnNegative.setVisibility(View.GONE);
        btnPositive.setText(textId);
        btnPositive.setBackgroundResource(R.drawable.support_btn_dialog_common_single);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    /**
     * Dismissal happens before the callback. With dismissWhenClick false the dialog stays open and
     * the listener decides whether to close it.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btnPositive) {
            if (dismissWhenClick) {
                dismiss();
            }
            if (onClickListener != null) {
                onClickListener.onClick(this, true);
            }

        } else if (i == R.id.btnNegative) {
            if (dismissWhenClick) {
                dismiss();
            }
            if (onClickListener != null) {
                onClickListener.onClick(this, false);
            }

        }
    }

    /**
     * The base call is what cancels the dialog, so skipping it keeps the dialog on screen.
     */
    @Override
    public void onBackPressed() {
        if (dismissWhenBackClick) {
            super.onBackPressed();
        }
    }

    /**
     * isPositive is true for btnPositive and false for btnNegative.
     */
    public interface OnClickListener {
        void onClick(DialogInterface dialog, boolean isPositive);
    }

    /**
     * The returned value becomes the button's long-click result, so true consumes the long press.
     */
    public interface OnLongClickListener {
        boolean onLongClick(DialogInterface dialog, boolean isPositive);
    }


    /**
     * Collects settings without touching views. Resource-id setters resolve their strings
     * immediately through the Context's Resources, so the dialog only ever receives text.
     */
    public static class Builder {
        private Context context;
        private Resources resources;
        /**
         * Left null by default, which makes the title view hidden.
         */
        private String title;
        /**
         * Empty defaults mean the layout's own labels stay unless button text is set.
         */
        private String message = "";
        private String positiveButton = "";
        private String negativeButton = "";
        private boolean isSingleButton = false;
        private boolean canceledOnTouchOutside = true;
        private boolean dismissWhenClick = true;
        private boolean dismissWhenBackClick = true;
        private OnClickListener onClickListener;
        private int messageGravity = Gravity.LEFT;
        private Integer mNegativeColor;
        private Integer mPositiveColor;
        private OnLongClickListener onLongClickListener;

        public Builder(Context context) {
            this.context = context;
            resources = context.getResources();
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.title = resources.getString(titleId);
            return this;
        }

        public Builder setDismissWhenClick(boolean dismiss) {
            this.dismissWhenClick = dismiss;
            return this;
        }

        public Builder setDismissWhenBackClick(boolean dismiss) {
            this.dismissWhenBackClick = dismiss;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = resources.getString(messageId);
            return this;
        }

        public Builder setButtonText(String positive, String negative) {
            this.isSingleButton = false;
            this.positiveButton = positive;
            this.negativeButton = negative;
            return this;
        }

        public Builder setButtonText(int positiveId, int negativeId) {
            this.isSingleButton = false;
            this.positiveButton = resources.getString(positiveId);
            this.negativeButton = resources.getString(negativeId);
            return this;
        }

        public Builder setSingleButtonText(String positiveText) {
            this.isSingleButton = true;
            this.positiveButton = positiveText;
            return this;
        }

        public Builder setSingleButtonText(int textId) {
            this.isSingleButton = true;
            this.positiveButton = resources.getString(textId);
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public Builder setOnLongClickListener(OnLongClickListener listener) {
            this.onLongClickListener = listener;
            return this;
        }

        public Builder setNegativeColor(Integer color) {
            this.mNegativeColor = color;
            return this;
        }

        public Builder setPostiveColor(Integer color) {
            this.mPositiveColor = color;
            return this;
        }

        /**
         * Returns a dialog that is not shown yet; the Builder's values are applied when it is
         * first created or shown.
         */
        public CommonDialog create() {
            return new CommonDialog(this);
        }

        /**
         * Each call builds and shows a new dialog, so calling it twice shows two dialogs.
         */
        public CommonDialog show() {
            CommonDialog dialog = new CommonDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
