package com.brilenia.pumplog.ui.settings.premium

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import com.brilenia.pumplog.R
import com.brilenia.pumplog.databinding.ActivityMakePurchaseBinding
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import dagger.hilt.android.AndroidEntryPoint
import kotlin.ReplaceWith

@AndroidEntryPoint(AppCompatActivity::class)
class PurchaseActivity : Hilt_PurchaseActivity() {

    lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var binding: ActivityMakePurchaseBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        sendScreenNameToAnalytics(this, "PurchaseActivity")
        // The name is read before setAppTheme applies it, and picks the logo variant below.
        val currentThemeName = Utils.getAppTheme(this)
        Utils.setAppTheme(this)

        binding = ActivityMakePurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Offerings load asynchronously; the purchase button is wired again when they arrive, and
        // only if an offering with ID "premium" exists.
        Qonversion.shared.offerings(object : QonversionOfferingsCallback {
            override fun onSuccess(offerings: QOfferings) {
                val premium = offerings.offeringForID("premium")
                if (premium != null) {
                    Log.e("PurchaseActivity", "oncreate before click")
                    clickListener()
                    Log.e("PurchaseActivity", "oncreate after click")
                }
            }

            // A failed offerings load shows the description as a toast and logs it; the listener
            // from the end of onCreate stays in place.
            override fun onError(error: QonversionError) {
                Utils.showToast(this@PurchaseActivity, error.description)
                firebaseAnalytics.logEvent("PurchaseActivity", Bundle().apply {
                    putString("error", error.description)
                })
            }
        })

        // Show the logo variant that fits the current theme
        val logoWhite: ImageView = findViewById(R.id.logo_white_on_black)
        val logoBlack: ImageView = findViewById(R.id.logo_black_on_white)
        // Only "Dark" and "Black" count as dark themes; any other value, including a missing one,
        // shows the black-on-white logo.
        if (currentThemeName == "Dark" || currentThemeName == "Black"  ) {
            logoWhite.visibility = View.VISIBLE
            logoBlack.visibility = View.GONE
        } else {
            logoWhite.visibility = View.GONE
            logoBlack.visibility = View.VISIBLE
        }

        // Runs regardless of offerings, so the button responds even before or without a successful
        // load.
        clickListener()
    }

    /**
     * Each call replaces the button's previous listener, so wiring it twice leaves one handler.
     */
    private fun clickListener() {
        val button = findViewById<Button>(R.id.purchaseButton)
        button.setOnClickListener {
            firebaseAnalytics.logEvent("purchase_button_clicked", null)
            Log.e("PurchaseActivity", "clicked")
            Qonversion.shared.purchase(
                this,
                "premium",
                object : QonversionEntitlementsCallback {
                    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                        val premium = entitlements["premium"]
                        // Success only counts when the "premium" entitlement is present and
                        // active; anything else gives no feedback.
                        if (premium != null && premium.isActive) {
                            Log.e("PurchaseActivity", "success")
                            firebaseAnalytics.logEvent("purchase_successful", Bundle().apply {
                                putString("purchased_item", "premium")
                            })
                            Utils.showToast(this@PurchaseActivity, "Purchase successful")
                        }
                    }

                    override fun onError(error: QonversionError) {
                        // Only a cancelled purchase is reported; other errors pass without a toast
                        // or event.
                        if (error.code == QonversionErrorCode.CanceledPurchase) {
                            Log.e("PurchaseActivity", "cancelled")
                            firebaseAnalytics.logEvent("purchase_unsuccessful", null)
                            Utils.showToast(this@PurchaseActivity, "Purchase unsuccessful")
                        }
                    }
                }
            )
        }

    }

    @Deprecated("Deprecated in Java", ReplaceWith("NavUtils.navigateUpFromSameTask(this)",
        "androidx.core.app.NavUtils"))
    override fun onBackPressed() {
        super.onBackPressed()
        NavUtils.navigateUpFromSameTask(this)
    }
}
