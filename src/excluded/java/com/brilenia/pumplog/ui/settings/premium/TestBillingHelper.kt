package com.brilenia.pumplog.ui.settings.premium

import android.content.Context
import android.util.Log
import android.widget.Toast
import games.moisoni.google_iab.BillingConnector
import games.moisoni.google_iab.BillingEventListener
import games.moisoni.google_iab.enums.ErrorType
import games.moisoni.google_iab.enums.ProductType
import games.moisoni.google_iab.models.BillingResponse
import games.moisoni.google_iab.models.ProductInfo
import games.moisoni.google_iab.models.PurchaseInfo

/**
 * Wraps a BillingConnector and keeps, in memory only, the products and purchases reported by its
 * callbacks. Nothing is persisted, and both lists start empty for each instance.
 */
class TestBillingHelper {

    // List to store purchased infos
    val purchasedInfoList = mutableListOf<PurchaseInfo>()

    // List to store fetched product infos
    val fetchedProductInfoList = mutableListOf<ProductInfo>()

    /**
     * Initializes the BillingClient and sets up the billing event listener.
     */
    fun initializeBillingClient(context: Context) {
        // Ids listed here are registered with the connector as non-consumable. The other product
        // ids tested in the callbacks below are not registered.
        val nonConsumables = mutableListOf("premium")

        // The listener is attached after connect() in the same chain. Every callback captures the
        // given context to show toasts, so that context stays referenced as long as the connector
        // holds the listener.
        BillingConnector(context, "YOUR_GOOGLE_PLAY_BASE64_PUBLIC_KEY")
            .setNonConsumableIds(nonConsumables)
            .autoAcknowledge()
            .autoConsume()
            .enableLogging()
            .connect()
            .setBillingEventListener(object : BillingEventListener {

                // The connector may call this more than once. Each call adds to the list rather
                // than replacing it.
                override fun onProductsFetched(productDetails: List<ProductInfo>) {
                    for (productDetail in productDetails) {
                        val product = productDetail.product
                        val price = productDetail.oneTimePurchaseOfferFormattedPrice

                        // Matching here ignores case, while the purchased-products and acknowledge
                        // callbacks compare "premium" exactly. Keep this in mind before unifying
                        // the checks.
                        if (product.equals("premium", ignoreCase = true)) {
                            Log.d("BillingConnector", "Product fetched: $product")
                            Toast.makeText(context, "Product fetched: $product", Toast.LENGTH_SHORT).show()
                            Log.d("BillingConnector", "Product price: $price")
                            Toast.makeText(context, "Product price: $price", Toast.LENGTH_SHORT).show()
                        }
                        // Every fetched product is stored, not only "premium". The list is never
                        // cleared, so a repeated fetch appends duplicates.
                        fetchedProductInfoList.add(productDetail)
                    }
                }

                // Owned purchases fetched here are only reported. They are not added to
                // purchasedInfoList, so that list holds only purchases made through this listener.
                override fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseInfo>) {
                    for (purchase in purchases) {
                        // This is an exact, case-sensitive match. A product id differing only in
                        // case is skipped silently here but would be reported by
                        // onProductsFetched.
                        if (purchase.product == "premium") {
                            Log.d("BillingConnector", "Purchased product fetched: $purchase")
                            Toast.makeText(
                                context,
                                "Purchased product fetched: $purchase",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                // Purchases are appended to purchasedInfoList whatever their product id. The
                // "premium" check only controls the log and toast output.
                override fun onProductsPurchased(purchases: List<PurchaseInfo>) {
                    for (purchase in purchases) {
                        val product = purchase.product
                        val purchaseToken = purchase.purchaseToken

                        if (product.equals("premium", ignoreCase = true)) {
                            Log.d("BillingConnector", "Product purchased: $product")
                            Toast.makeText(context, "Product purchased: $product", Toast.LENGTH_SHORT)
                                .show()
                            Log.d("BillingConnector", "Purchase token: $purchaseToken")
                            Toast.makeText(context, "Purchase token: $purchaseToken", Toast.LENGTH_SHORT)
                                .show()

                        }

                        // Save purchase
                        purchasedInfoList.add(purchase)
                    }
                }

                // This callback only reports an acknowledgement. It does not change
                // purchasedInfoList.
                override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {
                    // Purchase has been acknowledged
                    if (purchase.product == "premium") {
                        Log.d("BillingConnector", "Acknowledged: ${purchase.product}")
                        Toast.makeText(context, "Acknowledged: ${purchase.product}", Toast.LENGTH_SHORT).show()
                    }
                }

                // This callback reports only "premium_consumable". Consumption of any other
                // product produces no output.
                override fun onPurchaseConsumed(purchase: PurchaseInfo) {
                    // Purchase has been consumed
                    if (purchase.product == "premium_consumable") {
                        Log.d("BillingConnector", "Consumed: ${purchase.product}")
                        Toast.makeText(context, "Consumed: ${purchase.product}", Toast.LENGTH_SHORT).show()
                    }
                }

                // Each known error type shows its own name as a toast. After that, the summary
                // below is always logged and shown as well, so known errors produce two toasts.
                override fun onBillingError(billingConnector: BillingConnector, response: BillingResponse) {
                    when (response.errorType) {
                        ErrorType.CLIENT_NOT_READY -> {
                            Toast.makeText(context, ErrorType.CLIENT_NOT_READY.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.CLIENT_DISCONNECTED -> {
                            Toast.makeText(context, ErrorType.CLIENT_DISCONNECTED.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.PRODUCT_NOT_EXIST -> {
                            Toast.makeText(context, ErrorType.PRODUCT_NOT_EXIST.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.CONSUME_ERROR -> {
                            Toast.makeText(context, ErrorType.CONSUME_ERROR.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.CONSUME_WARNING -> {
                            Toast.makeText(context, ErrorType.CONSUME_WARNING.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.ACKNOWLEDGE_ERROR -> {
                            Toast.makeText(context, ErrorType.ACKNOWLEDGE_ERROR.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.ACKNOWLEDGE_WARNING -> {
                            Toast.makeText(context, ErrorType.ACKNOWLEDGE_WARNING.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR -> {
                            Toast.makeText(context, ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.BILLING_ERROR -> {
                            Toast.makeText(context, ErrorType.BILLING_ERROR.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.USER_CANCELED -> {
                            Toast.makeText(context, ErrorType.USER_CANCELED.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.SERVICE_UNAVAILABLE -> {
                            Toast.makeText(context, ErrorType.SERVICE_UNAVAILABLE.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.BILLING_UNAVAILABLE -> {
                            Toast.makeText(context, ErrorType.BILLING_UNAVAILABLE.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.ITEM_UNAVAILABLE -> {
                            Toast.makeText(context, ErrorType.ITEM_UNAVAILABLE.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.DEVELOPER_ERROR -> {
                            Toast.makeText(context, ErrorType.DEVELOPER_ERROR.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.ERROR -> {
                            Toast.makeText(context, ErrorType.ERROR.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.ITEM_ALREADY_OWNED -> {
                            Toast.makeText(context, ErrorType.ITEM_ALREADY_OWNED.toString(), Toast.LENGTH_SHORT).show()
                        }
                        ErrorType.ITEM_NOT_OWNED -> {
                            Toast.makeText(context, ErrorType.ITEM_NOT_OWNED.toString(), Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            // This branch covers error types not listed above. They get only a log
                            // line here, but they still reach the summary toast.
                            Log.d("BillingConnector", "None of the above ErrorType match")
                        }
                    }
                    // The debug message may be null. String interpolation then prints "null"
                    // rather than failing.
                    Log.d("BillingConnector", "Error type: ${response.errorType} Response code: ${response.responseCode} Message: ${response.debugMessage}")
                    Toast.makeText(context, "Error type: ${response.errorType} Response code: ${response.responseCode} Message: ${response.debugMessage}", Toast.LENGTH_SHORT).show()
                }
            })
    }


}
