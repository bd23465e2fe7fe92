/*
 * Converts OrderStatus to and from the string code each constant carries, for registration with
 * Moshi through the FromJson and ToJson annotations.
 */
package com.ixdalio.payment.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class OrderStatusAdapter
{
    @FromJson
    fun fromJson(value:String): OrderStatus
    {
        // Codes are compared in the listed order; any string matching none of them becomes
        // OrderStatus.None rather than an error.
        return when(value)
        {
            OrderStatus.Canceled.code->OrderStatus.Canceled
            OrderStatus.Deleted.code->OrderStatus.Deleted
            OrderStatus.UnPay.code->OrderStatus.UnPay
            OrderStatus.Payed.code->OrderStatus.Payed
            OrderStatus.Refunding.code->OrderStatus.Refunding
            OrderStatus.Refunded.code->OrderStatus.Refunded
            OrderStatus.CanceledByTimeout.code->OrderStatus.CanceledByTimeout
            else->OrderStatus.None
        }
    }
    @ToJson
    fun toJson(value:OrderStatus):String
    {
        // The else branch covers None and any constant not listed, writing None's code.
        return when(value)
        {
            OrderStatus.Canceled->OrderStatus.Canceled.code
            OrderStatus.Deleted->OrderStatus.Deleted.code
            OrderStatus.UnPay->OrderStatus.UnPay.code
            OrderStatus.Payed->OrderStatus.Payed.code
            OrderStatus.Refunding->OrderStatus.Refunding.code
            OrderStatus.Refunded->OrderStatus.Refunded.code
            OrderStatus.CanceledByTimeout->OrderStatus.CanceledByTimeout.code
            else->OrderStatus.None.code
        }
    }
}
