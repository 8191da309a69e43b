/*
 * Builds the button's background from XML attributes: a solid or two-colour gradient fill, a
 * shape, a stroke and per-corner radii for the normal, pressed and disabled states, combined into
 * one state list. init reads the attributes once in the three-argument constructor, and onMeasure
 * rebuilds the drawables from those fields on every measure pass. When a compound drawable
 * position is set, onLayout measures the text plus that drawable and pads the view so the content
 * fills a block at its start. onDraw then shifts the canvas to centre that block, and below API 21
 * onLayout also points the view's context field at the hosting Activity by reflection.
 */
package com.fenlazo.global.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.fenlazo.global.support.R;

import java.lang.reflect.Field;

public class YesoulButton extends AppCompatButton {
    private String TAG = YesoulButton.class.getSimpleName();

    // 对圆角进行定位
    private int TOP_LEFT = 0b001;
    private int TOP_RIGHT = 0b010;
    private int BOTTOM_RIGHT = 0b100;
    private int BOTTOM_LEFT = 0b1000;

    // 如果设置了渐变色，那么填充色无效
    private int mShapeMode = 0; // 形状
    private int mFillColor = Color.TRANSPARENT; // 背景色
    private int mPressedColor = Color.TRANSPARENT; // 按下颜色
    private int mStrokeColor = Color.TRANSPARENT; // 边框颜色
    private int mStrokeWidth = 0;
    private int mCornerRadius = 0;
    /**
     * Set from the attribute with -1 as its default, and -1 means one uniform radius on all four
     * corners instead of the bit mask.
     */
    private int mCornerPosition = 0b0000;
    private boolean mActiveEnable = true;

    // 背景渐变色
    private int mStartColor = Color.TRANSPARENT;
    private int mEndColor = Color.TRANSPARENT;
    // 不可用时背景色
    private int mDisableFillColor = Color.TRANSPARENT; // 背景色
    private int mDisableStrokeColor = Color.TRANSPARENT; // 边框颜色
    // 不可用时背景渐变色
    private int mDisableStartColor = Color.TRANSPARENT;
    private int mDisableEndColor = Color.TRANSPARENT;

    /**
     * 0 gives a top-to-bottom gradient and 1 gives left-to-right; any other value leaves the
     * drawable's orientation unchanged.
     */
    private int mOrientation = 0; //渐变方向
    // -1 不处理，0，1，2，3 对应 left, top, right, bottom
    private int mDrawablePosition = -1;

    // 默认背景
    private GradientDrawable normalGradientDrawable = new GradientDrawable();
    private GradientDrawable disableGradientDrawable = new GradientDrawable();
    private GradientDrawable pressedGradientDrawable = new GradientDrawable();


    private StateListDrawable stateListDrawable = new StateListDrawable();


    //控件内容的宽高
    private float contentWidth = 0;
    private float contentHeight = 0;

    /**
     * Doesn't call init, so every field keeps its declared default; for example the corner mask
     * stays 0, meaning no rounded corners.
     */
    public YesoulButton(Context context) {
        super(context);
    }

    public YesoulButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public YesoulButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YesoulButton);
        mShapeMode = a.getInt(R.styleable.YesoulButton_yb_shapeMode, 0);
        mFillColor = a.getColor(R.styleable.YesoulButton_yb_fillColor, Color.WHITE);
        // The pressed colour defaults to the fill colour, and while the two are equal no pressed
        // state is added to the background.
        mPressedColor = a.getColor(R.styleable.YesoulButton_yb_pressedColor, mFillColor);
        mStrokeColor = a.getColor(R.styleable.YesoulButton_yb_strokeColor, Color.TRANSPARENT);
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.YesoulButton_yb_strokeWidth, 0);
        mCornerRadius = a.getDimensionPixelSize(R.styleable.YesoulButton_yb_cornerRadius, 0);
        mCornerPosition = a.getInt(R.styleable.YesoulButton_yb_cornerPosition, -1);
        mActiveEnable = a.getBoolean(R.styleable.YesoulButton_yb_activeEnable, true);
        mDrawablePosition = a.getInt(R.styleable.YesoulButton_yb_drawablePosition, -1);
        mStartColor = a.getColor(R.styleable.YesoulButton_yb_startColor, Color.WHITE);
        mEndColor = a.getColor(R.styleable.YesoulButton_yb_endColor, Color.WHITE);
        mOrientation = a.getColor(R.styleable.YesoulButton_yb_orientation, 0);
        // Each disabled colour falls back to its enabled colour, so the disabled look matches the
        // normal one unless it is set separately.
        mDisableFillColor = a.getColor(R.styleable.YesoulButton_yb_disableFillColor, mFillColor);
        mDisableStrokeColor = a.getColor(R.styleable.YesoulButton_yb_disableStrokeColor, mStrokeColor);
        mDisableStartColor = a.getColor(R.styleable.YesoulButton_yb_disableStartColor, mStartColor);
        mDisableEndColor = a.getColor(R.styleable.YesoulButton_yb_disableEndColor, mEndColor);
        a.recycle();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // Clickability follows the listener, so passing null also makes the button stop reacting
        // to touches as a click.
        setClickable(l != null);
    }

    private void setYesoulButtonDrawable() {
        // Two white ends, which are also the defaults, mean no gradient was asked for, so the
        // plain fill colour is used. Any other pair, for example white to black, replaces the fill
        // with a gradient.
        if (mStartColor == Color.WHITE && mEndColor == Color.WHITE) {
            normalGradientDrawable.setColor(mFillColor);
        } else {
            normalGradientDrawable.setColors(new int[]{mStartColor, mEndColor});
            if (mOrientation == 0)
                normalGradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            else if (mOrientation == 1)
                normalGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }

        if (mDisableStartColor == Color.WHITE && mDisableEndColor == Color.WHITE) {
            disableGradientDrawable.setColor(mDisableFillColor);
        } else {
            disableGradientDrawable.setColors(new int[]{mDisableStartColor, mDisableEndColor});
            if (mOrientation == 0)
                disableGradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            else if (mOrientation == 1)
                disableGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }

        if (mShapeMode == 0) {
            normalGradientDrawable.setShape(GradientDrawable.RECTANGLE);
            disableGradientDrawable.setShape(GradientDrawable.RECTANGLE);
            pressedGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        } else if (mShapeMode == 1) {
            normalGradientDrawable.setShape(GradientDrawable.OVAL);
            disableGradientDrawable.setShape(GradientDrawable.OVAL);
            pressedGradientDrawable.setShape(GradientDrawable.OVAL);
        } else if (mShapeMode == 2) {
            normalGradientDrawable.setShape(GradientDrawable.LINE);
            disableGradientDrawable.setShape(GradientDrawable.LINE);
            pressedGradientDrawable.setShape(GradientDrawable.LINE);
        } else if (mShapeMode == 3) {
            normalGradientDrawable.setShape(GradientDrawable.RING);
            disableGradientDrawable.setShape(GradientDrawable.RING);
            pressedGradientDrawable.setShape(GradientDrawable.RING);
        }

        if (mCornerPosition == -1) {
            normalGradientDrawable.setCornerRadius(mCornerRadius);
            disableGradientDrawable.setCornerRadius(mCornerRadius);
            pressedGradientDrawable.setCornerRadius(mCornerRadius);
        } else {
            normalGradientDrawable.setCornerRadii(getCornerRadiusByPosition());
            disableGradientDrawable.setCornerRadii(getCornerRadiusByPosition());
            pressedGradientDrawable.setCornerRadii(getCornerRadiusByPosition());
        }

        // A transparent stroke colour skips setStroke, which leaves the default of no border.
        if (mStrokeColor != Color.TRANSPARENT) {
            normalGradientDrawable.setStroke(mStrokeWidth, mStrokeColor);
            pressedGradientDrawable.setStroke(mStrokeWidth, mStrokeColor);
        }
        pressedGradientDrawable.setColor(mPressedColor);
        if (mDisableStrokeColor != Color.TRANSPARENT)
            disableGradientDrawable.setStroke(mStrokeWidth, mDisableStrokeColor);

        // A new StateListDrawable is made on each call so that states from earlier calls don't
        // pile up in it.
        stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableGradientDrawable);
        if (mPressedColor != mFillColor)
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedGradientDrawable);
        stateListDrawable.addState(new int[]{}, normalGradientDrawable);
        setBackground(stateListDrawable);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The background is rebuilt on every measure pass, so changes made through setFillColor or
        // to the fields show up on the next layout.
        setYesoulButtonDrawable();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mDrawablePosition > -1) {
            Drawable img = getCompoundDrawables()[mDrawablePosition];
            int drawablePadding = getCompoundDrawablePadding();
            if (mDrawablePosition == 0 || mDrawablePosition == 2) {
                // For a left or right drawable the block width is text width plus drawable width
                // plus padding. For example 100 + 24 + 8 = 132 on a 300 px button gives a right
                // padding of 168, and the text centres inside the leftmost 132 px.
                int imgHeight = img.getIntrinsicWidth();
                float textWidth = getPaint().measureText(getText().toString());
                contentWidth = textWidth + imgHeight + drawablePadding;
                setPadding(0, 0, (int) (getWidth() - contentWidth), 0);
            } else if (mDrawablePosition == 1 || mDrawablePosition == 3) {
                int imgHeight = img.getIntrinsicHeight();
                // Each line's height is ceil(descent - ascent); extra spacing is added between
                // lines only. For example two 20 px lines with 4 px extra, plus a 24 px image and
                // 8 px padding, give 76 px.
                Paint.FontMetrics fm = getPaint().getFontMetrics();
                float baseTextHeight = (float) Math.ceil(fm.descent - fm.ascent);
                float textHeightTotal = (baseTextHeight * getLineCount());
                float interval = (getLineCount() - 1) * getLineSpacingExtra();
                contentHeight = textHeightTotal + interval;

                contentHeight += imgHeight + drawablePadding;
                setPadding(0, 0, 0, (int) (getHeight() - contentHeight));
            }
        }
        // Gravity is forced to centre on every layout, so a gravity set in XML or in code doesn't
        // last past layout.
        setGravity(Gravity.CENTER);
        changeTintContextWrapperToActivity();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (contentWidth > 0 && (mDrawablePosition == 0 || mDrawablePosition == 2)) {
            // Moves the block padded into the leftmost contentWidth pixels to the middle. With the
            // numbers above it is (300 - 132) / 2 = 84 px.
            float left = (getWidth() - contentWidth) / 2;
            canvas.translate(left, 0);
            super.onDraw(canvas);
        } else {
            // Top and bottom drawables are centred the same way along the vertical axis, using
            // contentHeight.
            if (contentHeight > 0 && (mDrawablePosition == 1 || mDrawablePosition == 3)) {
                float top = (getHeight() - contentHeight) / 2;
                canvas.translate(0, top);
            }
            super.onDraw(canvas);
        }
    }

    public void setFillColor(int fillColor) {
        try {
            // The pressed colour follows the fill only while the two are equal. For example fill =
            // pressed = red, then setFillColor(blue), sets both to blue, so no pressed state
            // appears.
            if (mFillColor == mPressedColor) mPressedColor = fillColor;
            mFillColor = fillColor;
            setYesoulButtonDrawable();
        } catch (Exception e) {
        }
        invalidate();
    }

    /**
     * Android 5.0 以下，通过反射将 mContext 替换为所在的 Activity
     */
    private void changeTintContextWrapperToActivity() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = getActivity();

            // Walks from the runtime class up through its superclasses until one declares
            // mContext, sets that field, and stops. A failed lookup is printed and the search goes
            // on with the superclass.
            Class clz = getClass();
            while (clz != null) {
                try {
                    String fieldName = "mContext";
                    Field context = clz.getDeclaredField(fieldName);
                    context.setAccessible(true);
                    context.set(this, activity);

                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clz = clz.getSuperclass();
            }
        }
    }

    /**
     * 获取上下文中的Activity
     */
    private Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity appears; a context chain with no
        // Activity yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    private float[] getCornerRadiusByPosition() {
        // GradientDrawable.setCornerRadii takes four x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, and both values of a pair get the same radius here.
        float[] floatRadius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        if (containsFlag(mCornerPosition, TOP_LEFT)) {
            floatRadius[0] = mCornerRadius;
            floatRadius[1] = mCornerRadius;
        }
        if (containsFlag(mCornerPosition, TOP_RIGHT)) {
            floatRadius[2] = mCornerRadius;
            floatRadius[3] = mCornerRadius;
        }
        if (containsFlag(mCornerPosition, BOTTOM_RIGHT)) {
            floatRadius[4] = mCornerRadius;
            floatRadius[5] = mCornerRadius;
        }
        if (containsFlag(mCornerPosition, BOTTOM_LEFT)) {
            floatRadius[6] = mCornerRadius;
            floatRadius[7] = mCornerRadius;
        }

        return floatRadius;
    }

    private boolean containsFlag(int flags, int flag) {
        // True only when every bit of flag is already set in flags. For example flags 0b0101 with
        // flag 0b0100 gives 0b0101 | 0b0100 = 0b0101, which is a match.
        return (flags | flag) == flags;
    }


}
