/*
 * Shows a scrollable page of label chips that the user taps to pick an occupation area. On entry
 * it asks the view model to load the labels, and the scaffold shows the page according to the view
 * model's uiState. Each chip comes from the view model's label list. Tapping a chip navigates to
 * the occupation card destination with that label's id.
 */
package app.occupation

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.page.pageScaffold
import app.topbar.ThemeColorsProvider
import app.topbar.TopAppBarWithBack
import com.google.accompanist.flowlayout.FlowRow

@Composable
fun OccupationCategoryScreen(
    navController: NavController,
    viewModel: OccupationCategoryViewModel
) {
    // Keyed on the view model instance, so loadData runs when the screen enters composition and
    // again only if a different view model is passed, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.loadData()
    }
    // The scaffold receives viewModel.uiState, which loadData sets to Dismissed on success or to a
    // retry tip on failure, alongside the content below.
    pageScaffold(
        topBar = {
            TopAppBarWithBack(title = "") {
                // Back pops this destination off the stack.
                navController.popBackStack()
            }
        },
        pageStatus = viewModel.uiState,
        readyContent = { _ ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
            ) {
                Text(
                    text = "选择您感兴趣的领域",
                    color = ThemeColorsProvider.colors.title,
                    fontSize = 18.sp,
                )
                Spacer(modifier = Modifier.height(7.5.dp))
                Text(
                    text = "根据你的选择，我们为您推荐更精准的新职业",
                    color = ThemeColorsProvider.colors.description,
                    fontSize = 14.sp,
                )
                Spacer(modifier = Modifier.height(36.5.dp))
                // FlowRow wraps the chips onto new lines, with 20dp between chips and between
                // rows.
                FlowRow(
                    mainAxisSpacing = 20.dp,
                    crossAxisSpacing = 20.dp,
                ) {
                    LabelListContent(navController, viewModel)
                }
            }
        }
    )
}

@Composable
private fun LabelListContent(
    navController: NavController,
    viewModel: OccupationCategoryViewModel
) {
    // Reading the snapshot-state list here makes the chips recompose when loadData replaces it,
    // and an empty list draws no chips.
    val labels = viewModel.labels
    for (model in labels) {
        // Modifier order matters: clip comes before clickable so the press ripple stays inside the
        // rounded corners, and padding comes after clickable so the padded area is part of the tap
        // target.
        Text(text = model.labelName,
            color = ThemeColorsProvider.colors.title,
            fontSize = 16.sp,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .border(1.dp, Color(0xFFE2E2E2), RoundedCornerShape(6.dp))
                .clickable {
                    // Passes the label's id into the card route.
                    navController.navigateToOccupation(labelId = model.labelId)
                }
                .padding(horizontal = 18.dp, vertical = 12.dp)
        )
    }
}
