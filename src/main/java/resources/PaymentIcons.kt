/*
 * Two drawable ids, chosen per payment row by whether it is selected.
 */
package resources

import com.ixdalio.app.zhihu.R

/**
 * Check marks of the payment method list.
 */
object PaymentIcons {
    val selected = R.drawable.ic_pay_selected
    val unselected = R.drawable.ic_pay_unselected
}
