package app.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.LoadStatus
import app.payment.databinding.FragmentPaymentBinding
import app.payment.util.isWeChatInstalled
import app.topbar.DividerDecoration
import com.ixdalio.payment.api.PaymentInfo
import com.ixdalio.payment.api.PaymentMethod

class PaymentFragment(private val info: PaymentInfo) : BaseFragment() {

    private var binding: FragmentPaymentBinding? = null

    private val viewModel: PaymentViewModel by activityViewModels()

    private val methodAdapter = PaymentMethodAdapter()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentBinding.inflate(inflater, container, false)
        binding?.apply {
            courseInfoView.setContent {
                // toInt() drops any fractional part, so 99.9 is shown as "¥99".
                CourseInfo(info.imageUrl, info.courseName, "¥${info.price.toInt()}")
            }
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = methodAdapter
                addItemDecoration(DividerDecoration(context, 1))
            }
            payBarView.setContent {
                // The bar gets the same truncated whole-number price as the course header, so both
                // always show the same figure.
                PayBar(info.price.toInt()) {
                    val method = methodAdapter.selectedMethod
                    // WeChat Pay requires the WeChat app to be installed
                    if (method == PaymentMethod.WeChat) {
                        val context = requireContext()
                        if (!isWeChatInstalled(context)) {
                            Toast.makeText(requireContext(), "您没有安装微信", Toast.LENGTH_SHORT).show()
                            // Stops here, so no method is stored and the status stays as it was
                            // when WeChat is missing.
                            return@PayBar
                        }
                    }
                    // The method is stored before the status changes to Loading and before the
                    // order is submitted.
                    viewModel.setPaymentMethod(method)
                    viewModel.status.value = LoadStatus.Loading
                    viewModel.submitOrder(info.orderId, info.autoSubmit)
                }
            }
        }
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound in onCreate, before any view exists, and shared with the activity through
        // activityViewModels.
        bindViewModel(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment holds no views after they are destroyed; the binding is
        // recreated in createContentView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so with autoSubmit the order is submitted again each time the
        // fragment returns to the foreground.
        viewModel.status.value = if (info.autoSubmit) {
            viewModel.submitOrder(info.orderId, info.autoSubmit)
            LoadStatus.Loading
        } else {
            LoadStatus.Ready
        }
    }
}
