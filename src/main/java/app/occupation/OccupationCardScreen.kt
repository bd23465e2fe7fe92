/*
 * Shows a swipeable card pager of occupations over a background image, with the selected
 * occupation's name, description and an action button below. On entry the view model loads the
 * list for labelId, and pageScaffold renders according to viewModel.getUiState(). The pager writes
 * the visible page into the view model with setTabIndex. InfoText and PlayerPageContent read it
 * back through getTabIndex, so the text and the single playing video follow the swipe. The button
 * runs selectOccupation in a coroutine tied to this composition.
 */
package app.occupation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.occupation.api.OccupationInfoModel
import com.google.accompanist.insets.navigationBarsHeight
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import model.VideoInfo
import app.page.pageScaffold
import app.topbar.ColumnButton
import app.topbar.ThemeColorsProvider
import ui.BackButton
import user.LocalUserInfo

@Composable
fun OccupationCardScreen(navController: NavController, viewModel: OccupationCardViewModel, labelId: String) {
  val context = LocalContext.current
  
  // Keyed on context, so loading runs when the screen first composes and again only if the context
  // changes, not on every recomposition.
  LaunchedEffect(context) {
    // A new pop-back callback is built for this navController; when it fires is decided by
    // loadList.
    viewModel.loadList(labelId, PopBackStackOnSwipe(navController))
  }
  
  pageScaffold(
    modifier = Modifier.fillMaxSize(),
    pageStatus = viewModel.getUiState()
  ) {
    // Children of a Box stack in order, so the Column below draws over the background image.
    Box(modifier = Modifier.fillMaxSize()) {
      // With fillMaxWidth, aspectRatio sets height as width divided by the ratio, e.g. a 360dp
      // wide screen gives about 371dp of height.
      Image(
        painter = painterResource(R.drawable.img_occupation_card_background),
        contentDescription = null,
        modifier = Modifier
          .fillMaxWidth()
          .aspectRatio(0.9702458f)
      )
      Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        BackButton(
          tint = Color.White,
          onClick = PopBackStackOnClick(navController)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text("左右滑动切换职业", color = ThemeColorsProvider.colors.onColoredText, fontSize = 12.sp)
        Spacer(modifier = Modifier.height(15.dp))
        occupationPager(viewModel)
        Spacer(modifier = Modifier.height(22.dp))
        // weight(1f) gives InfoText whatever vertical space is left after the fixed spacers and
        // the 360dp pager.
        InfoText(viewModel, navController, labelId, modifier = Modifier.fillMaxSize().weight(1f))
        // The height is the navigation bar inset plus 16dp, which keeps the button clear of the
        // system bar.
        Spacer(modifier = Modifier.navigationBarsHeight(16.dp))
      }
    }
  }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun occupationPager(viewModel: OccupationCardViewModel) {
  // Starts on page 0. Reading currentPage here makes this function recompose on each page change,
  // so setTabIndex runs every time the page changes.
  val pagerState = rememberPagerState()
  // Keep the view model's selection in sync with the visible page
  viewModel.setTabIndex(pagerState.currentPage)
  
  // With an empty list the count is 0 and no pages are drawn. The 52.5dp side padding leaves room
  // for neighbouring cards to show at the edges.
  HorizontalPager(
    count = viewModel.getOccupations().size,
    modifier = Modifier.fillMaxWidth().height(360.dp),
    state = pagerState,
    itemSpacing = 30.dp,
    contentPadding = PaddingValues(horizontal = 52.5.dp),
  ) { page ->
    val occ = viewModel.getOccupations()[page]
    val model = VideoInfo(occ.previewVideoUrlVertical, 0L, occ.previewImageUrlVertical)
    Card(
      elevation = 4.dp
    ) {
      // The page index is passed on so the content can tell whether this card is the selected one.
      PlayerPageContent(viewModel, page, model)
    }
  }
}

@Composable
private fun InfoText(viewModel: OccupationCardViewModel, navController: NavController, labelId: String,
             modifier: Modifier = Modifier) {
  val context = LocalContext.current
  // Coroutines launched here are cancelled when InfoText leaves the composition.
  val scope = rememberCoroutineScope()
  val currentUser = LocalUserInfo.current
  val selectedIndex = viewModel.getTabIndex()
  val occupations = viewModel.getOccupations()
  // Falls back to a default-constructed OccupationInfoModel when the index is out of range, e.g.
  // index 0 before the list has loaded.
  val occupation = occupations.getOrElse(selectedIndex) { OccupationInfoModel() }
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(occupation.name, color = ThemeColorsProvider.colors.title, fontSize = 18.sp)
    Spacer(modifier = Modifier.height(10.dp))
    // weight(1f) lets the description fill the space between the title and the button, and
    // overflow is set to ellipsis for text that runs past it.
    Text(
      occupation.description,
      modifier = Modifier
        .padding(horizontal = 40.dp)
        .weight(1f),
      color = ThemeColorsProvider.colors.description,
      fontSize = 14.sp,
      overflow = TextOverflow.Ellipsis
    )
    ColumnButton(
      "我想了解这个",
      onClick = {
        scope.launch {
          // Uses the occupation, user and context captured at the last composition, i.e. the card
          // selected when the button was drawn.
          selectOccupation(context, occupation, currentUser, viewModel, labelId, navController)
        }
      },
      modifier = Modifier
        .padding(start = 40.dp, top = 35.dp, end = 40.dp, bottom = 16.dp)
        .fillMaxWidth()
    )
  }
}
