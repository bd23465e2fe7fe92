package app.agreement

import android.net.Uri
import androidx.navigation.NavController
import app.course.ui.ShareInfoModel

/**
 * Opens [NavRoute.WebRoute]: the page at shareInfo's url under [title], shared with shareInfo's title and description.
 */
fun NavController.navigateToWebView(title: String, shareInfo: ShareInfoModel, showWebTitle: Boolean = false) =
    navigate(NavRoute.WebRoute.routeWithoutArgument + Uri.encode(title) + "?url=" + Uri.encode(shareInfo.shareUrl) +
            "&description=" + Uri.encode(shareInfo.description) + "&shareTitle=" + Uri.encode(shareInfo.title) +
            "&showWebTitle=" + showWebTitle)
