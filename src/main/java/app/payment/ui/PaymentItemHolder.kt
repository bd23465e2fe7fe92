/*
 * Binds one payment-option row in a list, showing its icon, its name and a selected or unselected
 * check mark, and reports taps by adapter position.
 */
package app.payment.ui

import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.PaymentItemBinding
import com.ixdalio.payment.api.PaymentItemModel
import resources.PaymentIcons

class PaymentItemHolder(
    val binding: PaymentItemBinding,
    val onItemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // The listener is set once per holder, so the position is read at tap time rather than
        // fixed when bind runs.
        binding.root.setOnClickListener {
            onItemClick(bindingAdapterPosition)
        }
    }

    fun bind(itemData: PaymentItemModel) {
        with(binding) {
            paymentIcon.setImageResource(itemData.payment.iconResId)
            paymentName.setText(itemData.payment.description)
            checkIcon.setImageResource(
                if (itemData.selected) PaymentIcons.selected
                else PaymentIcons.unselected
            )
        }
    }
}
