package com.brilenia.pumplog.ui.settings.premium

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.brilenia.pumplog.databinding.ActivityMakePurchaseBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestPurchaseActivity2 : AppCompatActivity() {

    private lateinit var binding: ActivityMakePurchaseBinding

    private lateinit var billingClient: BillingClient
    private lateinit var skuDetailsList: List<SkuDetails>

    private val skuList = listOf(
        "premium",)

    private val TAG = "TestPurchaseActivity2"
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        Log.d(TAG, "Purchases made = $purchases")
        // A null purchases list with an OK code falls through to the generic error toast, as does
        // every other response code except USER_CANCELED.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, "purchase_cancelled_by_user", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "unexpected_error", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityMakePurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBillingClient()
        setClickListeners()

    }



    private fun setupBillingClient() {
        // The listener is registered at build time, so every completed billing flow result reaches
        // purchaseUpdateListener.
        billingClient = BillingClient.newBuilder(this@TestPurchaseActivity2)
            .enablePendingPurchases()
            .setListener(purchaseUpdateListener)
            .build()

        startConnection()
    }

    /**
     * Starts a connection to Google Billing to query information
     *
     */
    private fun startConnection() {
        billingClient

            .startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    Log.e("Billing", "Billing service disconnected. Attempting to reconnect...")

                    // Reconnects by calling startConnection again on the same client; each
                    // disconnect triggers one new attempt with no delay or limit.
                    startConnection()
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {


                        // The query runs in a new coroutine scope that is not tied to the activity
                        // lifecycle, so it can finish after the activity is destroyed.
                        CoroutineScope(Dispatchers.Main).launch {
                            queryAvailableProducts()

                        }
                    } else {
                        Log.e("Billing", "Billing setup finished with response code: ${billingResult.responseCode}")
                    }
                }
            })
    }

    /**
     * Gets available products to purchase from Google Billing
     */
    suspend fun queryAvailableProducts() {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)

        Log.e("testpurchase2", "params: $skuDetailsParams, skulist: $skuList")


        // The query is moved onto the IO dispatcher, then execution returns to the caller's
        // dispatcher before skuDetailsList is assigned.
        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(skuDetailsParams.build())
        }

        // Update the list of products for sale when any are available.
        if (skuDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

            val skuDetailsValue = skuDetailsResult.skuDetailsList
            // skuDetailsList is assigned only on an OK result with a non-empty list; otherwise it
            // stays uninitialized and a purchase click fails.
            if (!skuDetailsValue.isNullOrEmpty()) {
                skuDetailsList = skuDetailsValue

            }
        }

    }


    private suspend fun fetchPurchases() {
        // Returns silently when the connection is not ready, so no purchases are handled in that
        // case.
        if (!billingClient.isReady) {
            Log.e("Billing", "Billing client is not ready for fetching purchases.")
            return
        }

        val purchasesResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
        if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (purchase in purchasesResult.purchasesList) {
                handlePurchase(purchase)
            }
        }

    }

    /**
     * Holds purchase tokens already sent for acknowledgement; it lives only in memory, so a new
     * activity instance starts empty and may acknowledge the same token again.
     */
    private val acknowledgedPurchases = mutableSetOf<String>()

    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        Log.d(TAG, "Acknowledging purchase for SKU: ${purchase.skus}, Token: ${purchase.purchaseToken}")

        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            val isAcknowledged = responseCode == BillingClient.BillingResponseCode.OK

            Log.d(TAG, "Purchase acknowledged: $isAcknowledged")
            Log.d(TAG, "Response code: $responseCode, Debug message: $debugMessage")

            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    Log.d(TAG, "Purchase acknowledged successfully: $debugMessage")
                    Log.d(TAG, "Purchase acknowledged successfully for SKU: ${purchase.skus}")
                    Log.d(TAG, "Purchase details: $purchase") // Log purchase details for additional debugging info
                }
                else -> {
                    Log.e(TAG, "Error acknowledging purchase for SKU: ${purchase.skus}. Response code: $responseCode, Message: $debugMessage")
                }
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Only PURCHASED purchases are acknowledged; PENDING ones, allowed by
        // enablePendingPurchases, are ignored here and only arrive again through a later update or
        // fetchPurchases.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // The token is recorded right after the acknowledge request is sent, before its
            // callback reports a result, so a failed acknowledgement is still treated as done and
            // will not be retried while this activity lives.
            if (!acknowledgedPurchases.contains(purchase.purchaseToken)) {
                acknowledgePurchase(purchase)
                acknowledgedPurchases.add(purchase.purchaseToken)

                Log.e("testpurchase2", "bought premium")
            } else {
                Log.e("testpurchase2", "purchase already acknowledged")
            }
        }
    }

    /**
     * Listens for and triggers on-click actions
     *
     * */
    private fun setClickListeners() {

        binding.purchaseButton.setOnClickListener {
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(
                    skuDetailsList.firstOrNull { productDetail ->
                        productDetail.sku == "premium"
                    }!!
                )
                .build()

            billingClient.launchBillingFlow(
                this@TestPurchaseActivity2,
                flowParams
            )

        }


    }


}
