/*
 * Supplies the app's colours and Material theme to a Compose tree. AppTheme picks a ThemeColors
 * for the mode and animates every colour toward it. It packs the current animated values into a
 * fresh ThemeColors and provides that through LocalColors. It then wraps AppContent in
 * MaterialTheme with the app's text styles and shapes. The static colors value is both the palette
 * for both modes and LocalColors' default when no AppTheme is above a reader.
 */
package app.topbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.TweenSpec
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

import app.topbar.ThemeColorsProvider.ThemeMode
import ui.AppContent

/**
 * Single palette shared by both theme modes and used as the default for LocalColors.
 */
val colors = ThemeColors(
    price= colorOrange,
    title = colorBlack,
    bottomBar = Color.White,                   // 底部导航
    tag = colorPeach, //标签
    onColoredText = Color.White,               // 彩色背景上的强调文字
    brand = colorPurple,                       // 品牌/交互元素 - 梅子紫
    brandLight = colorBrandLight,              // 品牌浅
    divider = colorDivider,                    // 分割线
    description = colorGray,
    background = Color.White, //背景
    content = colorYellow, //内容
    learningTag = Color(0xFFF8F8F8) //学习标签
)
/**
 * Any composable read outside AppTheme falls back to the static, unanimated palette.
 */
val LocalColors = compositionLocalOf { colors }

/**
 * Defaults to Light; content is handed to AppContent rather than composed here directly.
 */
@Composable
fun AppTheme(themeMode: ThemeMode = ThemeMode.Light, content:@Composable () -> Unit) {
    // Both branches return the same palette, so switching modes currently changes no colour.
    val colorScheme = when (themeMode) {
        ThemeMode.Light -> colors
        ThemeMode.Dark -> colors
    }

    // Each colour is animated separately over 600 ms, so a palette change fades instead of
    // jumping; a colour added to ThemeColors needs its own animation here and a slot below, or it
    // stays fixed.
    val title = animateColorAsState(
        colorScheme.title,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    // Same spec as title: every colour uses a 600 ms tween and no finish listener, so a palette
    // change moves all colours together.
    val description = animateColorAsState(
        colorScheme.description,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    val contentColor = animateColorAsState(
        colorScheme.content,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    val price = animateColorAsState(
        colorScheme.price,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    val bottomBar = animateColorAsState(
        colorScheme.bottomBar,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    val tag = animateColorAsState(
        colorScheme.tag,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    val learningTag = animateColorAsState(
        colorScheme.learningTag,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    val onColoredText = animateColorAsState(
        colorScheme.onColoredText,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    val brand = animateColorAsState(
        colorScheme.brand,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    val brandLight = animateColorAsState(
        colorScheme.brandLight,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    val divider = animateColorAsState(
        colorScheme.divider,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )
    //背景颜色
    val background = animateColorAsState(
        colorScheme.background,
        TweenSpec(durationMillis = 600),
        finishedListener = null
    )

    // Rebuilt on every animation frame from the current animated values, so readers of LocalColors
    // recompose while a transition runs.
    val animatedColorScheme = ThemeColors(
        title = title.value,
        description = description.value,
        content = contentColor.value,
        price = price.value,
        bottomBar = bottomBar.value,
        tag = tag.value,
        learningTag = learningTag.value,
        onColoredText = onColoredText.value,
        brand = brand.value,
        brandLight = brandLight.value,
        divider = divider.value,
        background = background.value,
    )

    // LocalColors is provided outside MaterialTheme, so composables inside both the Material theme
    // and AppContent see the animated palette.
    CompositionLocalProvider(
        LocalColors provides animatedColorScheme
    ) {
        // Material components inside get AppTextStyles.textStyle as typography and defaultInsets
        // as shapes; no colors argument is passed, so Material colours stay as MaterialTheme has
        // them.
        MaterialTheme(
            typography = AppTextStyles.textStyle,
            shapes = defaultInsets,
        ) {
            // A when with only an else branch always runs it, so AppContent is composed on every
            // pass.
            when {
                else -> AppContent(
                    content = content
                )
            }
        }
    }
}
