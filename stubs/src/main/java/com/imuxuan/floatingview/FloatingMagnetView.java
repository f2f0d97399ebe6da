/*
 * Shows one image filling the view and passes itself to the listener on a tap, if one is set.
 */
package com.imuxuan.floatingview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the floating-view library's button view: shows an icon, and a tap goes to the
 * MagnetViewListener.
 */
public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener mListener;

    public FloatingMagnetView(Context context, int icon) {
        super(context);
        ImageView image = new ImageView(context);
        image.setImageResource(icon);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(FloatingMagnetView.this);
                }
            }
        });
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        mListener = listener;
    }
}
