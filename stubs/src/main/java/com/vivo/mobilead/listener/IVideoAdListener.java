package com.vivo.mobilead.listener;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): a video ad also tells
 * whether its play time ran out (completion) or it was closed before that (skipped, reported before
 * onAdClose).
 */
public interface IVideoAdListener extends IAdListener {

    void onVideoCompletion();

    void onVideoSkipped();
}
