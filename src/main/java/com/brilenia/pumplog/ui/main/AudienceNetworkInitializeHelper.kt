package com.brilenia.pumplog.ui.main

import android.content.Context
import android.util.Log

import com.facebook.ads.AudienceNetworkAds

class AudienceNetworkInitializeHelper : AudienceNetworkAds.InitListener {

    /**
     * Only logs the SDK's result message; success and failure are handled alike.
     */
    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        Log.d("FBAudienceNetwork", result.message)
    }

    companion object {
        internal fun initialize(context: Context) {
            // Initialization is skipped when the SDK already reports itself initialized, so
            // calling this repeatedly builds no new settings.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(AudienceNetworkInitializeHelper())
                    .initialize()
            }
        }
    }
}
