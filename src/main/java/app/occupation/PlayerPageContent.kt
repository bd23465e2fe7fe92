/*
 * Draws one pager card at a 0.75 aspect ratio, so a 300dp wide card is 400dp tall. Only the card
 * whose index equals the view model's tab index gets a video player surface. Every other card
 * shows model.cover as a network image.
 */
package app.occupation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixdalio.zh.media.layout.PlayerSurfaceVertical
import model.VideoInfo
import app.topbar.NetworkImageWithLoader

@Composable
fun PlayerPageContent(viewModel: OccupationCardViewModel, index: Int, model: VideoInfo) {
  Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.75f)) {
    if (viewModel.getTabIndex() == index) {
      PlayerSurfaceVertical(
        model,
        modifier = Modifier.fillMaxSize()
      )
    } else {
      NetworkImageWithLoader(
        model.cover,
        contentDescription = null,
        modifier = Modifier.fillMaxSize()
      )
    }
  }
}
