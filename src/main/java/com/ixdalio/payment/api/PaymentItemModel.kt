package com.ixdalio.payment.api

/**
 * selected is mutable so the current choice can be toggled in place.
 */
data class PaymentItemModel(
    val payment: PaymentType,
    var selected: Boolean
)
