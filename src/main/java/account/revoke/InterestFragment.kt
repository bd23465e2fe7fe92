/*
 * Lists interest categories from an activity-scoped UserCategoryViewModel as checkable items in a
 * wrapping RecyclerView, and submits the checked ones. Tapping an item toggles its view, and the
 * adapter writes the new state into its own copy of the InterestItem. Because replaceData copies
 * the element references from the observed list, onSubmitClick sees those toggles when it filters
 * viewModel.interests.value. Submitting fills selectedLabels and calls submitCategoryData with a
 * callback that finishes the hosting activity.
 */
package account.revoke

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckedLayoutBinding
import app.ui.binding.RecyclerLayoutBinding
import com.google.android.flexbox.FlexboxLayoutManager

class InterestFragment : Fragment() {
    private var binding: RecyclerLayoutBinding? = null
    /**
     * activityViewModels shares this view model with the hosting activity, so interests and
     * selectedLabels outlive this fragment's view.
     */
    private val viewModel: UserCategoryViewModel by activityViewModels()
    /**
     * The adapter lives as long as the fragment rather than its view, and it is reattached each
     * time a view is created.
     */
    private val adapter = InterestAdapter()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerLayoutBinding.inflateAndAttach(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.apply {

            // The Flexbox manager flows the items along a line and wraps them onto the next line
            // when a row is full.
            this.layoutManager= FlexboxLayoutManager(context)

            this.adapter=this@InterestFragment.adapter
        }
        binding?.titleView?.setOnClickListener(this::onSubmitClick)
        viewModel.interests.observe(viewLifecycleOwner) {
            adapter.replaceData(it)
        }
    }

    private fun onSubmitClick(view: View){
        // For example, if three items arrive and the user has tapped the second one, only that
        // item has isChecked set, so this list holds one item.
        val selectedItems=viewModel.interests.value?.filter { it.isChecked}

        // The list is cleared first so that repeated taps do not add the same labels again.
        this.viewModel.selectedLabels.clear()
        selectedItems?.forEach {
            this.viewModel.selectedLabels.add(it.itemData)
            }

        // A null interests value also ends up here, with an empty selection.
        if (this.viewModel.selectedLabels.isEmpty()){
            Toast.makeText(context,"请选择兴趣分类",Toast.LENGTH_SHORT).show()
            return
        }
        // The lambda finishes the hosting activity; when it runs is decided by submitCategoryData.
        this.viewModel.submitCategoryData(this){
            this.activity?.finish()
        }
    }

    class InterestAdapter : RecyclerView.Adapter<InterestViewHolder>() {

        private val dataList = ArrayList<InterestItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
            return InterestViewHolder(
                CheckedLayoutBinding.inflateAndAttach(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ) { position, isChecked ->
                dataList[position].isChecked = isChecked
                // The row is rebound so that its view matches the stored state.
                notifyItemChanged(position)
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun replaceData(list: List<InterestItem>?) {
            dataList.clear()
            list?.let {
                dataList.addAll(it)
            }
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
            holder.bind(dataList[position])
        }
    }

    class InterestViewHolder(
        private val binding: CheckedLayoutBinding,
        private val onClick: (Int, Boolean) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.checkedTextView.setOnClickListener(this::onItemClick)
        }

        private fun onItemClick(view: View) {
            // The view is toggled first, so the value passed to onClick is the new checked state.
            binding.checkedTextView.toggle()
            onClick(bindingAdapterPosition, binding.checkedTextView.isChecked)
        }

        fun bind(itemData: InterestItem) {
            binding.checkedTextView.text = itemData.itemData.labelName
            // The checked state is set from the model on every bind, so a recycled view does not
            // keep its previous item's check mark.
            binding.checkedTextView.isChecked = itemData.isChecked
        }
    }
}
