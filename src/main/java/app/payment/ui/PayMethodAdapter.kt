/*
 * Lists a fixed set of two payment methods and keeps one chosen. Each holder reports a tap by
 * position through onSelect. onSelect sets the selected flag on the models, then rebinds every
 * row. getSelectedType reads the flag back, falling back to the first method's type.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.PaymentItemBinding
import com.ixdalio.payment.api.PaymentItemModel
import com.ixdalio.payment.api.PaymentType

/**
 * 支付方式列表
 */
class PayMethodAdapter : RecyclerView.Adapter<PaymentItemHolder>() {
    /**
     * The list itself is fixed, but each model's selected flag changes. The first entry starts
     * selected.
     */
    val payMethods =
        listOf(
            PaymentItemModel(PaymentType.WeChat, true),
            PaymentItemModel(PaymentType.AliPay, false),
        )

    override fun onBindViewHolder(holder: PaymentItemHolder, position: Int) {
        holder.bind(payMethods[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentItemHolder {
        val binding = PaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Passes onSelect by reference, so the holder reports taps by adapter position.
        return PaymentItemHolder(binding, ::onSelect)
    }

    override fun getItemCount(): Int {
        return payMethods.size
    }

    private fun onSelect(position: Int) {
        val newSelected = payMethods[position]
        for (i in payMethods.indices) {
            // Matches by payment type rather than by index, so entries that share a type are
            // selected together.
            payMethods[i].selected = payMethods[i].payment == newSelected.payment
        }
        // Rebinds all rows, since the previously selected row could be anywhere in the list.
        notifyItemRangeChanged(0, payMethods.size)
    }

    fun getSelectedType(): PaymentType {
        // Returns WeChat when no entry is selected.
        return payMethods.firstOrNull { it.selected }?.payment ?: PaymentType.WeChat
    }
}
