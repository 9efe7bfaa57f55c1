package payment

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.billing.PurchaseUpdateHandler

/**
 * One billing client is created at construction, and every product query, purchase flow and
 * consume goes through it.
 */
class BillingManager(context: Context, listener: PurchaseUpdateHandler) {
	val billingClient: BillingClient

	init {
		// Pending-purchase params are set before build, because construction throws
		// IllegalArgumentException without them or without a listener.
		billingClient = BillingClient.newBuilder(context)
			.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
			.setListener(listener)
			.build()
	}

	/**
	 * Launches a purchase flow for a single product. productDetails must be non-null, because the
	 * !! throws on null. A non-blank offerToken picks the offer to buy.
	 */
	fun launchBillingFlow(activity: Activity, productDetails: ProductDetails?, offerToken: String?): BillingResult {
		val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails!!)
		if (!offerToken.isNullOrBlank()) {
			paramsBuilder.setOfferToken(offerToken)
		}
		val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(paramsBuilder.build())).build()
		return billingClient.launchBillingFlow(activity, flowParams)
	}

	/**
	 * Suspends until the asynchronous product query calls back, then resumes with its result.
	 * Before any query is sent, this throws IllegalArgumentException for a "first_party" type or
	 * for a null id or type.
	 */
	suspend fun queryProductDetails(productId: String?, productType: String?): ProductDetails? = suspendCancellableCoroutine { cont: CancellableContinuation<ProductDetails?> ->
		if ("first_party" == productType) {
			throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
		}
		val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build()
		val queryParams = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
		// Only the first product found is passed on to the caller, and rb is not examined.
		billingClient.queryProductDetailsAsync(queryParams) { rb, result -> cont.resume(result.firstOrNull(), null) }
	}

	/**
	 * Starts an asynchronous consume for the token. The outcome is not reported back to the
	 * caller.
	 */
	fun consumePurchase(token: String) {
		billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build()) { rb, result -> }
	}
}
