package app.exam.theme

import androidx.compose.ui.graphics.Color

/** 考试通过的文字颜色 */
val examPassedColor = Color(0xFF2E9E4F)

/** 考试未通过的文字颜色 */
val examFailedColor = Color(0xFFF04B3C)
