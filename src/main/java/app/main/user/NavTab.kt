/*
 * Defines the fixed set of bottom-bar tabs, each tying a navigation route to its icon pair and
 * label. MainNavigation matches these routes against the current destination and shows name as the
 * label text.
 */
package app.main.user

import com.ixdalio.app.zhihu.R

/**
 * Sealed, with one object per tab. Route strings must stay unique, or two tabs would highlight
 * together.
 */
sealed class NavTab(
    val route: String,
    val icon: IconProvider,
    val name: String
) {
    object HomeTab : NavTab(
        route = "Home",
        icon = IconProvider(
            checked = R.drawable.ic_main_home_checked,
            unchecked = R.drawable.ic_main_home_unchecked
        ),
        name = "首页"
    )

    object LearningTab : NavTab(
        route = "Learning",
        icon = IconProvider(
            checked = R.drawable.ic_main_learning_checked,
            unchecked = R.drawable.ic_main_learning_unchecked
        ),
        name = "学习"
    )

    object UserTab : NavTab(
        route = "User",
        icon = IconProvider(
            checked = R.drawable.ic_main_user_checked,
            unchecked = R.drawable.ic_main_user_unchecked
        ),
        name = "我的"
    )

    object EmploymentTab : NavTab(
        route = "Employment",
        icon = IconProvider(
            checked = R.drawable.ic_main_job_checked,
            unchecked = R.drawable.ic_main_job_unchecked
        ),
        name = "求职"
    )
}
