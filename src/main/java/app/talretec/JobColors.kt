package app.talretec

import androidx.compose.ui.graphics.Color

/**
 * The salary colour of a job card: the blue of the "找工作" entry card.
 */
val colorJobBlue = Color(0xFF497DFE)
