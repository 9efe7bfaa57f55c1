package com.android.billingclient.api

/** A completed purchase as Google Play hands it to the app's listener: tests play Play's part with it. */
fun playPurchase(product: String, token: String) = Purchase(listOf(product), token, Purchase.PurchaseState.PURCHASED, false)

/** Play's answer with [code] (0 is OK). */
fun playResult(code: Int) = BillingResult(code, "")
