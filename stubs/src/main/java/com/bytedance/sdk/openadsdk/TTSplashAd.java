package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for ByteDance's ad SDK type (the SDK is not used here): only named in the ad library's
 * listener and splash signatures.
 */
public interface TTSplashAd {
}
