/*
 * Shows the privacy layout, looked up by name at run time, with three buttons. The link opens the
 * configured privacy URL. Agree records the first run and starts the SDKs, but only on the first
 * run. Disagree finishes the screen and ends the process.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The privacy agreement screen: initSDK opens it on first run, the customer-service button later.
 * Agreeing on first run saves that and starts the SDKs; disagreeing ends the app.
 */
public class WrapperPrivacyActiviry extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier finds resources by name, so no R class of the app is needed; it returns 0
        // for an unknown name.
        setContentView(getResources().getIdentifier("wrapper_privacy_activity", "layout", getPackageName()));

        findViewById(viewId("wrapper_privacy_link")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKHelper.openUrl(WrapperPrivacyActiviry.this, SDKWrapperConfig.getInstance().getPrivacyUrl());
            }
        });

        findViewById(viewId("wrapper_privacy_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SDKHelper.isFirstRun()) {
                    // The first-run flag is cleared before initSDK, which opens this screen on a
                    // first run; in the other order initSDK would open it again. When the screen
                    // is opened later from customer service, agreeing only closes it.
                    SDKHelper.saveFirstRun(false);
                    SDKHelper.initSDK();
                }
                finish();
            }
        });

        findViewById(viewId("wrapper_privacy_disagree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish alone would leave the game running behind this screen; System.exit ends
                // the process at once.
                System.exit(0);
            }
        });
    }

    private int viewId(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }
}
