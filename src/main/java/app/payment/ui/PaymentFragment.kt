/*
 * Hosts the checkout screen for one course: Compose views show the course summary and a pay bar,
 * and a RecyclerView lists payment methods through PayMethodAdapter. Tapping the pay bar reads the
 * selected method and checks that WeChat is installed when it is needed. It then writes the
 * channel and a Loading state into the activity-scoped OrderInfoViewModel and asks it to create
 * the order. On resume, a free course starts the order at once, while a paid one is shown as
 * Ready.
 */
package app.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.page.BaseStatefulFragment
import app.page.LoadState
import app.payment.databinding.FragmentPaymentBinding
import app.payment.isWeChatInstalled
import com.ixdalio.payment.api.BizInfoModel
import com.ixdalio.payment.api.PaymentType

class PaymentFragment(private val info: BizInfoModel = BizInfoModel("", "", "", 0.0, false)) : BaseStatefulFragment() {

    /**
     * Set in createContentView and cleared in onDestroyView, so the binding does not outlive the
     * view.
     */
    private var contentBinding: FragmentPaymentBinding? = null

    /**
     * Activity-scoped, so the same instance is shared with the host activity and with its other
     * fragments.
     */
    private val viewModel: OrderInfoViewModel by activityViewModels()

    private val methodAdapter = PayMethodAdapter()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentBinding = FragmentPaymentBinding.inflate(inflater, container, false)
        contentBinding?.apply {
            courseInfoView.setContent {
                // toInt drops the fraction, so a price of 99.9 shows as ¥99; the pay bar gets the
                // same truncated value.
                CourseInfo(info.courseImage, info.courseName, "¥${info.coursePrice.toInt()}")
            }
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = methodAdapter
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
            payBarView.setContent {
                PaymentBar(info.coursePrice.toInt()) {
                    val method = methodAdapter.getSelectedType()
                    // WeChat Pay requires the WeChat app to be installed
                    if (method == PaymentType.WeChat) {
                        val context = requireContext()
                        if (!context.isWeChatInstalled()) {
                            Toast.makeText(requireContext(), "您没有安装微信", Toast.LENGTH_SHORT).show()
                            // Leaves only the click lambda, so no view-model state is changed and
                            // no order is requested.
                            return@PaymentBar
                        }
                    }
                    viewModel.payChannel = method
                    viewModel.pageState.value = LoadState.Loading
                    viewModel.loadCreateOrder(info.courseId, info.isFree)
                }
            }
        }
        return contentBinding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activeViewModel = viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so for a free course the order is submitted again each time the
        // fragment returns to the foreground.
        viewModel.pageState.value = if (info.isFree) {
            viewModel.loadCreateOrder(info.courseId, info.isFree)
            LoadState.Loading
        } else {
            // Paid courses wait for the pay bar tap, and that tap sets Loading itself.
            LoadState.Ready
        }
    }
}
