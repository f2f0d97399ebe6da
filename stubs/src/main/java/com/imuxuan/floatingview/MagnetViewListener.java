package com.imuxuan.floatingview;

/**
 * Stand-in for the floating-view library's listener (the library is not served by a registry).
 */
public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
