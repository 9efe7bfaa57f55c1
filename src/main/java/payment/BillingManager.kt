package payment

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import billing.BillingClient
import billing.BillingResult
import billing.ExtendedBillingClient
import billing.ProductDetails
import billing.ProductParams
import billing.ProductParamsValidator
import billing.ProductQueryParamsBuilder
import billing.QueryProductParams
import billingsetup.BillingClientBuilder
import callbacks.CompletionCallback
import com.google.android.gms.internal.play_billing.C_2
import consume.ConsumeRequestBuilder
import flowparams.BillingFlowParamsBuilder
import interpolation.Interpolator
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import listeners.ConsumeListenerWrapper
import productparams.ProductDetailsParamsBuilder
import productquery.QueryProductBuilder
import app.billing.PurchaseUpdateHandler
import replacement.ReplacementParams

/**
 * One billing client is created at construction, and every product query, purchase flow and
 * consume goes through it.
 */
class BillingManager(context: Context, listener: PurchaseUpdateHandler) {
	private val billingClient: BillingClient

	init {
		val builder = BillingClientBuilder(context)
		// Pending-purchase params are set before the checks below, because construction throws
		// IllegalArgumentException without them or without a listener.
		builder.pendingPurchasesParams = Interpolator(14)
		builder.listener = listener
		if (builder.listener == null) {
			throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
		}
		if (builder.pendingPurchasesParams == null) {
			throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
		}
		val client: BillingClient
		if (builder.listener != null) {
			val pendingPurchasesParams = builder.pendingPurchasesParams as Interpolator
			val purchaseListener = builder.listener as PurchaseUpdateHandler
			// useExtendedClient decides which client type is built. Both types get the same
			// params, context and listener.
			client = if (builder.useExtendedClient()) ExtendedBillingClient(pendingPurchasesParams, context, purchaseListener) else BillingClient(pendingPurchasesParams, context, purchaseListener)
		} else {
			val pendingPurchasesParams = builder.pendingPurchasesParams as Interpolator
			client = if (builder.useExtendedClient()) ExtendedBillingClient(pendingPurchasesParams, context) else BillingClient(pendingPurchasesParams, context)
		}
		billingClient = client
	}

	/**
	 * Launches a purchase flow for a single product. productDetails must be non-null, because the
	 * !! throws on null. The default offer's token is used unless a non-blank offerToken is
	 * passed, which then replaces it.
	 */
	fun launchBillingFlow2(activity: Activity, productDetails: ProductDetails?, offerToken: String?): BillingResult {
		val paramsBuilder = ProductDetailsParamsBuilder(15)
		paramsBuilder.productDetails = productDetails
		if (productDetails!!.defaultOffer() != null) {
			val defaultOfferToken = productDetails.defaultOffer().offerToken
			if (defaultOfferToken != null) {
				paramsBuilder.offerToken = defaultOfferToken
			}
		}
		if (!offerToken.isNullOrBlank()) {
			if (TextUtils.isEmpty(offerToken)) {
				throw IllegalArgumentException("offerToken can not be empty")
			}
			paramsBuilder.offerToken = offerToken
		}
		val details = paramsBuilder.productDetails as ProductDetails?
		if (details == null) {
			throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
		}
		// A subscription product needs an offer token here, taken from either the argument or the
		// default offer. Without one this throws NullPointerException.
		if (details.subscriptionOffers != null && paramsBuilder.offerToken == null) {
			throw NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.")
		}
		val productParamsList = ArrayList(listOf(ProductParams(paramsBuilder)))
		val hasProducts = !productParamsList.isEmpty()
		if (!hasProducts) {
			throw IllegalArgumentException("Details of the products must be provided.")
		}
		productParamsList.forEach(ProductParamsValidator())
		val flowParams = BillingFlowParamsBuilder()
		// tagged is true only when the first product's tag is non-empty.
		flowParams.tagged = hasProducts && !productParamsList[0].productDetails.tag().isEmpty()
		flowParams.accountId = null
		flowParams.profileId = null
		val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
		val hasExternalTransactionId = !TextUtils.isEmpty(null)
		if (hasOldPurchase && hasExternalTransactionId) {
			throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
		}
		// The replacement params carry no old purchase token and no external transaction id, with
		// mode 0.
		val replacementParams = ReplacementParams(20, '\u0000')
		replacementParams.oldToken = null
		replacementParams.replacementMode = 0
		replacementParams.externalTransactionId = null
		flowParams.replacementParams = replacementParams
		flowParams.legacyItems = ArrayList<Any?>()
		flowParams.personalized = false
		flowParams.productParamsList = C_2.s(productParamsList)
		return billingClient.launchBillingFlow(activity, flowParams)
	}

	/**
	 * Suspends until the asynchronous product query calls back, then resumes with its result.
	 * Before any query is sent, this throws IllegalArgumentException for a "first_party" type or
	 * for a null id or type.
	 */
	suspend fun queryProductDetails(productId: String?, productType: String?): Any? = suspendCancellableCoroutine { cont: CancellableContinuation<Any?> ->
		val productBuilder = QueryProductBuilder()
		productBuilder.productId = productId
		productBuilder.productType = productType
		if ("first_party" == productType) {
			throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
		}
		if (productBuilder.productId == null) {
			throw IllegalArgumentException("Product id must be provided.")
		}
		if (productBuilder.productType == null) {
			throw IllegalArgumentException("Product type must be provided.")
		}
		val product = QueryProductParams(productBuilder)
		val paramsBuilder = ProductQueryParamsBuilder()
		val productList = listOf(product)
		if (productList.isEmpty()) {
			throw IllegalArgumentException("Product list cannot be empty.")
		}
		// play_pass_subs may be mixed with any other product type
		val productTypes = HashSet<String?>()
		// Items of type "play_pass_subs" are left out of the type set, so they never count toward
		// the single-type check below.
		for (item in productList) {
			if ("play_pass_subs" != item.productType) {
				productTypes.add(item.productType)
			}
		}
		if (productTypes.size > 1) {
			throw IllegalArgumentException("All products should be of the same product type.")
		}
		paramsBuilder.productList = C_2.s(productList)
		if (paramsBuilder.productList == null) {
			throw IllegalArgumentException("Product list must be set to a non empty list.")
		}
		val queryParams = ProductQueryParamsBuilder()
		queryParams.productList = paramsBuilder.productList
		// Only result is passed on to the caller, and rb is not examined.
		billingClient.queryProductDetailsAsync(queryParams, CompletionCallback { rb, result -> cont.resume(result, null) })
	}

	companion object {
		/**
		 * Starts an asynchronous consume for the token. The outcome is not reported back to the
		 * caller.
		 */
		fun consumePurchase(manager: BillingManager, token: String) {
			val params = ConsumeRequestBuilder(6)
			params.purchaseToken = token
			manager.billingClient.consumeAsync(params, ConsumeListenerWrapper { rb, result -> })
		}
	}
}
