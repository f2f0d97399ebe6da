package com.vivo.mobilead.splash;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): what a splash
 * request asks for, made with its Builder.
 */
public class SplashAdParams {

    final String codeId;
    final int fetchTimeout;
    final String appTitle;
    final String appDesc;
    final int splashOrientation;

    private SplashAdParams(Builder builder) {
        codeId = builder.codeId;
        fetchTimeout = builder.fetchTimeout;
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
        splashOrientation = builder.splashOrientation;
    }

    public static class Builder {
        private final String codeId;
        private int fetchTimeout;
        private String appTitle;
        private String appDesc;
        private int splashOrientation;

        public Builder(String codeId) {
            this.codeId = codeId;
        }

        /** Seconds to wait for an ad. */
        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        /** 1 = portrait, 2 = landscape. */
        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
