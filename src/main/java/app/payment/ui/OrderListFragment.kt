/*
 * Shows the activity's order list as a Compose list inside a fragment, reading orders from a view
 * model shared with the host activity. Each row's action button either starts a repeat purchase or
 * opens learning and closes the activity, depending on the order status. Tapping a row writes the
 * target page and the selected order into the shared view model. The list is reloaded on every
 * resume.
 */
package app.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.page.BaseStatefulFragment
import app.topbar.colorGreen
import app.payment.OrderCallbacks
import com.ixdalio.payment.api.OrderStatus

class OrderListFragment : BaseStatefulFragment() {
    /**
     * Scoped to the activity, so pageEvent and selectedOrder written here are visible to any other
     * fragment of the same activity that reads this view model.
     */
    private val viewModel: OrderInfoViewModel by activityViewModels()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                // Before the LiveData emits, the list starts empty, so only the footer is shown.
                val orders by viewModel.orderList.observeAsState(emptyList())
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorGreen)
                ) {
                    // orderId serves as the stable item key, so it must be unique within the list
                    // because LazyColumn rejects duplicate keys.
                    items(
                        count = orders.size,
                        key = {
                            orders[it].orderId
                        }
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(modifier = Modifier.height(10.dp))
                            OrderItem(
                                orders[it],
                                onActionClick = {
                                    when (it.statusCode) {
                                        // Inside this lambda, it is the callback's own argument
                                        // rather than the items index. Closed or unpaid orders
                                        // pass their first course to the buy-again callback, which
                                        // does nothing when unset.
                                        OrderStatus.Canceled,
                                        OrderStatus.CanceledByTimeout,
                                        OrderStatus.UnPay,
                                        OrderStatus.Refunded -> {
                                            OrderCallbacks.buyAgainCallback?.invoke(it.getFirstCourse())
                                        }

                                        // Paid or refunding orders lead to learning, and every
                                        // other status is ignored.
                                        OrderStatus.Payed,
                                        OrderStatus.Refunding -> {
                                            OrderCallbacks.learningCallback?.invoke(it.getFirstCourse())
                                            // The activity closes only after the learning callback has run.
                                            activity?.finish()
                                        }

                                        else -> {}
                                    }
                                },
                                onItemClick = {
                                    viewModel.pageEvent.value = OrderPage.OrderInfo
                                    viewModel.selectedOrder.value = it
                                }
                            )
                        }
                    }
                    // Placed after all order rows, so the footer is always the last entry, even
                    // for an empty list.
                    item {
                        NoMoreDataFooter.content(this)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the shared view model to the base class through activeViewModel.
        activeViewModel = viewModel
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the list when the user comes back from another page.
        viewModel.loadOrderList()
    }
}
