/*
 * Builds the app's theme from one dark-or-light choice: AppTheme provides either LightAppResources
 * or DarkAppResources through LocalAppResources and wraps the content in MaterialTheme with the
 * matching colour scheme, so the two sets always agree. Composables read the extra colours and
 * drawables from LocalAppResources.current and the standard ones from MaterialTheme. Both pairs of
 * palettes are built once from the constants in Color.kt.
 */
package dalvilin.sports.theme

import androidx.annotation.DrawableRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import dalvilin.sports.R

/**
 * Colours and images that differ between the light and dark themes, beyond the Material colour scheme.
 */
data class AppResources(
    val appBarBgColor: Color,
    val segmentedControlBgColor: Color,
    val primaryTintColor: Color,
    val dashboardHeaderBgColor: Color,
    val dashboardHeaderTextColor: Color,
    val blueTextColor: Color,
    val greenTextColor: Color,
    val redTextColor: Color,
    val headerBackgroundColor: Color,
    val headerTitleColor: Color,
    val headerTitleSelectedColor: Color,
    val headerImageTintColor: Color,
    @DrawableRes val insideEdgeReasonsLogo: Int,
    @DrawableRes val footballPossessionIcon: Int,
    @DrawableRes val splashIcon: Int
)

private val LightAppResources = AppResources(
    appBarBgColor = md_theme_light_primary,
    segmentedControlBgColor = md_theme_light_tertiaryContainer,
    primaryTintColor = md_theme_light_primary,
    dashboardHeaderBgColor = md_theme_light_primary,
    dashboardHeaderTextColor = md_theme_light_onPrimary,
    blueTextColor = md_theme_light_blue_text,
    greenTextColor = md_theme_light_green_text,
    redTextColor = md_theme_light_red_text,
    headerBackgroundColor = md_theme_light_secondaryContainer,
    headerTitleColor = md_theme_light_onSecondaryContainer,
    headerTitleSelectedColor = md_theme_light_primary,
    headerImageTintColor = md_theme_light_onSecondaryContainer,
    insideEdgeReasonsLogo = R.drawable.inside_edge_logo_football_light,
    footballPossessionIcon = R.drawable.football_possession,
    splashIcon = R.drawable.splash_icon
)

/**
 * The dark set does not mirror the light one role for role: the app bar and dashboard header use
 * secondaryContainer instead of primary, and the header background uses primaryContainer instead
 * of secondaryContainer.
 */
private val DarkAppResources = AppResources(
    appBarBgColor = md_theme_dark_secondaryContainer,
    segmentedControlBgColor = md_theme_dark_tertiaryContainer,
    primaryTintColor = md_theme_dark_primary,
    dashboardHeaderBgColor = md_theme_dark_secondaryContainer,
    dashboardHeaderTextColor = md_theme_dark_onPrimaryContainer,
    blueTextColor = md_theme_dark_blue_text,
    greenTextColor = md_theme_dark_green_text,
    redTextColor = md_theme_dark_red_text,
    headerBackgroundColor = md_theme_dark_primaryContainer,
    headerTitleColor = md_theme_dark_onSecondaryContainer,
    headerTitleSelectedColor = md_theme_dark_primary,
    headerImageTintColor = md_theme_dark_onSecondaryContainer,
    insideEdgeReasonsLogo = R.drawable.inside_edge_logo_football_dark,
    footballPossessionIcon = R.drawable.football_possession,
    splashIcon = R.drawable.img_app_logo_white
)

/**
 * Static, so a new value recomposes everything below the provider instead of tracking individual
 * readers, which suits a value that changes only when the theme flips. Read outside AppTheme, it
 * gives the light set.
 */
val LocalAppResources = staticCompositionLocalOf { LightAppResources }

/**
 * Roles not named here take lightColorScheme's default values; the same holds for darkColorScheme
 * below.
 */
private val LightColors = lightColorScheme(
    primary = md_theme_light_primary,
    onPrimary = md_theme_light_onPrimary,
    primaryContainer = md_theme_light_primaryContainer,
    onPrimaryContainer = md_theme_light_onPrimaryContainer,
    secondaryContainer = md_theme_light_secondaryContainer,
    onSecondaryContainer = md_theme_light_onSecondaryContainer,
    tertiaryContainer = md_theme_light_tertiaryContainer,
    background = md_theme_light_background
)

private val DarkColors = darkColorScheme(
    primary = md_theme_dark_primary,
    onPrimary = md_theme_dark_onPrimary,
    primaryContainer = md_theme_dark_primaryContainer,
    onPrimaryContainer = md_theme_dark_onPrimaryContainer,
    secondaryContainer = md_theme_dark_secondaryContainer,
    onSecondaryContainer = md_theme_dark_onSecondaryContainer,
    tertiaryContainer = md_theme_dark_tertiaryContainer,
    background = md_theme_dark_background
)

/**
 * useDarkTheme defaults to the system dark setting, read on each recomposition; pass a value to
 * force one theme.
 */
@Composable
fun AppTheme(useDarkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // The provider sits outside MaterialTheme, so the content sees both the AppResources and the
    // colour scheme for the same choice.
    CompositionLocalProvider(LocalAppResources provides if (useDarkTheme) DarkAppResources else LightAppResources) {
        MaterialTheme(colorScheme = if (useDarkTheme) DarkColors else LightColors, content = content)
    }
}
