package app.page

import com.ixdalio.app.zhihu.R

/**
 * Picture above the tip text of a failed page.
 */
val errorIcon = R.drawable.ic_page_error
