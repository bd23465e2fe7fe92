/*
 * Pairs a LabelModel tag with a mutable flag that marks whether it is selected.
 */
package account.revoke

import com.ixdalio.user.api.LabelModel

data class InterestItem(
    val itemData: LabelModel, // 原始标签数据
    var isChecked: Boolean         // 是否选中
)
