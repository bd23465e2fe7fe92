/*
 * Shows a two-pane picker for choosing a home occupation. The left pane lists top-level categories
 * from SwitchOccupationViewModel, and tapping one sets selectedOccupation, which highlights that
 * entry and fills the right pane with its children. Tapping a child launches updateHomeOccupation
 * on the Context and pops the back stack. The view model holds the shared state, and loadData runs
 * when the screen composes with a given view model.
 */
package app.occupation

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.topbar.ThemeColorsProvider
import app.topbar.TopAppBarWithBack

import app.page.pageScaffold

import app.occupation.preferences.updateHomeOccupation

import com.ixdalio.zh.occupation.api.OccupationCategoryModel

import kotlinx.coroutines.launch

import androidx.navigation.NavController

@Composable
fun SwitchOccupationScreen(navController: NavController, viewModel: SwitchOccupationViewModel) {
    // Keyed on the view model instance, so loadData is not repeated on recomposition; passing a
    // different instance runs it again.
    LaunchedEffect(viewModel) {
        viewModel.loadData()
    }
    pageScaffold(
        pageStatus = viewModel.uiState,
        topBar = {
            TopAppBarWithBack(title = "切换职业", onBackClick = { navController.popBackStack() })
        }) { paddingValues ->
        Row(
            modifier = Modifier.fillMaxSize().padding(paddingValues)
        ) {
            // Left pane: top-level occupation categories
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.25f)
                    .background(Color(0xFFF5F5F5))
                    .verticalScroll(rememberScrollState())
            ) {
                // Each category's click only reassigns selectedOccupation, which is read in the
                // right pane below and in OccupationItem to decide the highlight.
                viewModel.occupations.forEach { occupation ->
                    OccupationItem(
                        occupation = occupation,
                        onClick = {
                            viewModel.selectedOccupation = it
                        }
                    )
                }
            }
            // Right pane: children of the selected category
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(Color.White)
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // Read once into a local so the header and the child list use the same selection
                // in this composition.
                val selectedOccupation = viewModel.selectedOccupation
                Text(
                    text = selectedOccupation.name,
                    modifier = Modifier.padding(
                        start = 20.dp, top = 14.5.dp, end = 20.dp, bottom = 20.dp
                    ),
                    color = ThemeColorsProvider.colors.title,
                    fontSize = 12.sp
                )
                val context = LocalContext.current
                // The scope belongs to this composable's place in the composition; the save runs
                // asynchronously while popBackStack is called at once without waiting for it.
                val scope = rememberCoroutineScope()
                for (occupation in selectedOccupation.children) {
                    SectionItem(
                        occupation = occupation,
                        onClick = {
                            scope.launch {
                                context.updateHomeOccupation(it)
                            }
                            navController.popBackStack()
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun OccupationItem(
    occupation: OccupationCategoryModel, onClick: (OccupationCategoryModel) -> Unit
) {
    // The highlight compares against the view model returned by viewModel() for the current owner,
    // not the one passed to SwitchOccupationScreen.
    val viewModel: SwitchOccupationViewModel = viewModel()
    // Matching is by id, so categories sharing an id would all show as selected.
    val isSelected = viewModel.selectedOccupation.id == occupation.id
    val bgColor = if (isSelected) Color.White else Color.Transparent
    // Only the text color animates when the selection changes; the background switches to bgColor
    // immediately.
    val textColor by animateColorAsState(
        if (isSelected) ThemeColorsProvider.colors.title
        else ThemeColorsProvider.colors.description
    )
    // background comes before padding so the fill covers the padded area, and clickable comes
    // before padding so the whole padded box takes taps.
    Box(
        modifier = Modifier
            .background(bgColor)
            .fillMaxWidth()
            .clickable { onClick(occupation) }
            .padding(horizontal = 16.dp, vertical = 12.5.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = occupation.name,
            color = textColor,
            fontSize = 14.sp,
        )
    }
}

@Composable
fun SectionItem(
    occupation: OccupationCategoryModel, onClick: (OccupationCategoryModel) -> Unit
) {
    // clickable precedes padding(20.dp), so taps in the padding also pick this child; the label is
    // start-aligned, unlike the centred category labels.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(occupation) }
            .padding(20.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = occupation.name,
            color = ThemeColorsProvider.colors.title,
            fontSize = 16.sp
        )
    }
}
