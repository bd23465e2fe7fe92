/*
 * Defines the app's fixed colours as opaque ARGB values, where the leading 0xFF is full alpha. It
 * adds alias names that point at the same values and read-only composable getters. Nothing here
 * depends on a theme mode; AppTheme's palette picks several of these as its entries.
 */
package app.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The app's colour names in one place: brand plum purple (梅子紫), price orange, black and grey
 * text, light grey lines and backgrounds.
 */
val colorPurple = Color(0xFF8E4585)             // 品牌 - 梅子紫
val colorBrandLight = Color(0xFFF3E6F1)         // 品牌浅
val colorRed = Color(0xFFF04B3C)                // 操作/强调, white text on it
val colorYellow = Color(0xFFF59A23)             // gradient start, light accents
val colorOrange = Color(0xFFFF6A00)             // 价格
val colorOrangeLight = Color(0xFFFF8A3D)
val colorPeach = Color(0xFFFF9F7A)              // 标签
val colorPeachDark = Color(0xFFE3CFC5)          // lines and borders with a warm tint
val colorGreen = Color(0xFFF2F5F3)              // page background behind white groups
val colorBlack = Color(0xFF333333)              // 标题/正文
val colorGray = Color(0xFF999999)               // 描述
val colorLightGray = Color(0xFFAAAAAA)          // small secondary text
val colorDivider = Color(0xFFEEEEEE)            // 分割线
val colorBorder = Color(0xFFCCCCCC)
val colorUncheckedTrack = Color(0xFFE0E0E0)
val colorPlaceholderBackground = Color(0xFFF5F5F5)
val colorGradientStart = Color(0xFFFF9A3C)
val colorGradientEnd = Color(0xFFF04B3C)

/**
 * Aliases hold the same Color as their source, so changing colorPurple also changes colorPrimary,
 * BrandColor, TintColor and the palette's brand.
 */
val colorPrimary = colorPurple
val colorPrimaryText = colorBlack
val colorSecondaryText = Color(0xFF666666)
val colorTitleText = colorBlack
val colorTextGray = colorGray
val colorPriceText = colorOrange

val BrandColor = colorPurple
/**
 * DividerColor is its own value, 0xFFE5E5E5, not colorDivider's 0xFFEEEEEE, so the two divider
 * names draw different greys.
 */
val DividerColor = Color(0xFFE5E5E5)
val TitleColor = colorBlack
val ContentColor = colorGray
val AppBarTitleColor = colorBlack
val TintColor = colorPurple
val titlePrimaryColor = colorBlack
val iconGrayWithTwoColor = colorGray

/**
 * ReadOnlyComposable marks these as pure reads, so Compose skips group bookkeeping for the calls;
 * they can still be called only from composable code.
 */
@Composable @ReadOnlyComposable fun getColorRed(): Color = colorRed
@Composable @ReadOnlyComposable fun getColorBlack(): Color = colorBlack
@Composable @ReadOnlyComposable fun getColorGray(): Color = colorGray
@Composable @ReadOnlyComposable fun getColorYellow(): Color = colorYellow
@Composable @ReadOnlyComposable fun getColorOrange(): Color = colorOrange
@Composable @ReadOnlyComposable fun getColorPeach(): Color = colorPeach
@Composable @ReadOnlyComposable fun getColorPeachDark(): Color = colorPeachDark
@Composable @ReadOnlyComposable fun getColorLightGray(): Color = colorLightGray
@Composable @ReadOnlyComposable fun getColorUncheckedTrack(): Color = colorUncheckedTrack
