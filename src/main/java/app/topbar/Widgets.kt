/*
 * Builds settings-style list rows that all go through Container. Container lays out a full-width
 * Row at least 45 dp tall: a 15 dp inset, an optional leading slot, the label, a weight-1 spacer,
 * an optional trailing slot at weight 3, an optional arrow and a closing 15 dp inset. The other
 * composables only choose what goes into those slots and whether the arrow shows.
 */
package app.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.binding.R

@Composable
fun LabeledRow(
    iconRes: Int,
    label: String,
    modifier: Modifier = Modifier,
    subtitle: String = ""
) {
    // Passes leading and trailing by position, so the icon fills the leading slot and the subtitle
    // block fills the trailing one.
    Container(label, modifier, {
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(17.dp))
    }, {
        // An empty subtitle draws nothing, leaving only the arrow after the label.
        if (subtitle.isNotEmpty()) {
            Text(subtitle, fontSize = 12.sp, color = getColorGray())
        }
    })
}

@Composable
fun InfoRow(label: String, info: String, modifier: Modifier = Modifier) {
    // Fills only the trailing slot, so the label gets no icon and the arrow stays on.
    Container(label, modifier, trailing = {
        Text(info, fontSize = 16.sp, color = getColorGray(), modifier = Modifier.padding(vertical = 4.dp))
    })
}

/**
 * checked only decides whether the arrow is drawn; it is not a selection state.
 */
@Composable
fun Container(
    label: String,
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    checked: Boolean = true
) {
    // defaultMinSize keeps short rows at 45 dp while taller slot content can still grow the row.
    Row(
        modifier = modifier.fillMaxWidth().defaultMinSize(minHeight = 45.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(15.dp))
        // The gap after the icon exists only when an icon is given, so rows without one keep a
        // single 15 dp inset.
        leading?.let {
            it()
            Spacer(Modifier.width(15.dp))
        }
        Text(label, fontSize = 16.sp, color = getColorBlack())
        // The weight-1 spacer pushes trailing content and the arrow to the end; with a weight-3
        // trailing row, free width splits 1:3, so trailing gets three quarters.
        Spacer(Modifier.weight(1f))
        trailing?.let {
            // Arrangement.End pushes the slot content to the right edge of its three-quarter
            // share.
            Row(modifier = Modifier.weight(3f), horizontalArrangement = Arrangement.End) {
                it()
                // Keeps 10 dp between the slot content and the arrow or the closing inset.
                Spacer(Modifier.width(10.dp))
            }
        }
        // Trailing indicator icon at the end of the row
        if (checked) {
            Image(
                painter = painterResource(R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier.size(7.dp, 13.dp)
            )
        }
        // The closing inset mirrors the opening one, so rows have 15 dp on both sides.
        Spacer(Modifier.width(15.dp))
    }
}

@Composable
fun Chip(
    label: String,
    modifier: Modifier = Modifier
) {
    // Same as Container with no leading or trailing content, so only label and arrow show.
    Container(label, modifier, checked = true)
}

@Composable
fun CheckboxRow(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Passes checked = false to Container so the arrow is hidden beside the switch; the switch
    // itself shows the checked argument.
    Container(label, modifier, trailing = {
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = getColorPeach(),
                checkedTrackColor = getColorPeachDark(),
                checkedTrackAlpha = 1f,
                uncheckedThumbColor = getColorLightGray(),
                uncheckedTrackColor = getColorUncheckedTrack(),
                uncheckedTrackAlpha = 1f
            )
        )
    }, checked = false)
}

/**
 * size sets the avatar's diameter; with 60 dp the row is 60 dp of content plus 10.5 dp above and
 * below, 81 dp in all. An empty avatarUrl switches the border from translucent peach to faint
 * grey.
 */
@Composable
fun AvatarRow(label: String, avatarUrl: String, size: Dp, modifier: Modifier = Modifier) {
    // Vertical padding of 10.5 dp on each side makes the row taller than the 45 dp minimum when
    // the avatar is large.
    Container(label, modifier.padding(vertical = 10.5.dp), trailing = {
        NetworkImageWithLoader(
            avatarUrl,
            null,
            Modifier.clip(CircleShape).size(size).border(
                1.dp,
                if (avatarUrl.isEmpty()) getColorGray().copy(alpha = 0.08f) else getColorPeach().copy(alpha = 0.3f),
                CircleShape
            )
        )
    })
}
