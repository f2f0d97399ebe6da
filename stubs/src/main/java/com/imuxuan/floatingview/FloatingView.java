/*
 * Builder holding icon, layout params and listener: add() builds the view from the values set so
 * far, and attach or detach move it into or out of the activity's content frame, doing nothing if
 * it isn't built or is already there.
 */
package com.imuxuan.floatingview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the floating-view library (not served by a registry): builds a floating button
 * with an icon and layout params, and puts it into or takes it out of an activity's content
 * FrameLayout.
 */
public class FloatingView {

    private final Context mContext;
    private FrameLayout.LayoutParams mLayoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    private int mIcon;
    private FloatingMagnetView mMagnetView;
    private MagnetViewListener mListener;

    public FloatingView(Context context) {
        mContext = context;
    }

    public FloatingView layoutParams(FrameLayout.LayoutParams params) {
        mLayoutParams = params;
        if (mMagnetView != null) {
            mMagnetView.setLayoutParams(params);
        }
        return this;
    }

    public FloatingView icon(int resId) {
        mIcon = resId;
        return this;
    }

    /** Builds the magnet view showing the icon. */
    public FloatingView add() {
        mMagnetView = new FloatingMagnetView(mContext, mIcon);
        mMagnetView.setLayoutParams(mLayoutParams);
        mMagnetView.setMagnetViewListener(mListener);
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        mListener = listener;
        if (mMagnetView != null) {
            mMagnetView.setMagnetViewListener(listener);
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        FrameLayout container = activity.findViewById(android.R.id.content);
        if (mMagnetView == null || container == null || mMagnetView.getParent() == container) {
            return this;
        }
        if (mMagnetView.getParent() != null) {
            ((ViewGroup) mMagnetView.getParent()).removeView(mMagnetView);
        }
        container.addView(mMagnetView);
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = activity.findViewById(android.R.id.content);
        if (mMagnetView != null && container != null && mMagnetView.getParent() == container) {
            container.removeView(mMagnetView);
        }
        return this;
    }
}
