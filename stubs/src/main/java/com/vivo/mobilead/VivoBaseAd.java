package com.vivo.mobilead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IAdListener;

import java.util.UUID;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): what the placeholder
 * ads share. A load with a code id is ready on the next turn of the main loop, an empty code id
 * fails; the ad shows as a solid view with a word on it and a close control.
 */
public abstract class VivoBaseAd {

    public static final int ERROR_NO_CODE_ID = 40001;
    public static final int ERROR_NOT_SHOWABLE = 40002;

    protected final Activity activity;
    protected final String codeId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected IAdListener listener;
    private boolean loaded;

    protected VivoBaseAd(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void loadAd(IAdListener adListener) {
        listener = adListener;
        handler.post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onAdFailed(error(ERROR_NO_CODE_ID, "empty code id"));
            } else {
                loaded = true;
                listener.onAdReady();
            }
        });
    }

    /** True when the ad may show on host now; otherwise reports the failed show and gives false. */
    protected boolean startShow(Activity host) {
        if (!loaded || host.isFinishing()) {
            listener.onAdFailed(error(ERROR_NOT_SHOWABLE, "ad not loaded or activity finishing"));
            return false;
        }
        loaded = false;
        return true;
    }

    public static AdError error(int code, String message) {
        return new AdError(code, message, UUID.randomUUID().toString());
    }

    /** A solid view of the colour with the word in the middle and the close control at top right. */
    public static FrameLayout placeholder(Context context, int color, String word, String close,
                                          View.OnClickListener onTap, View.OnClickListener onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        root.setOnClickListener(onTap);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button button = new Button(context);
        button.setText(close);
        button.setOnClickListener(onClose);
        root.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }
}
