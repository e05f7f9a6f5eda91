/*
 * Fixed colour constants for the light and dark palettes. Theme.kt turns the md_theme_ role
 * colours into the Material colour schemes and AppResources, and each light role has a dark
 * counterpart with the same name.
 */
package dalvilin.sports.theme

import androidx.compose.ui.graphics.Color

val md_theme_light_primary = Color(0xFF1B5FA8)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFF2F4F8)
val md_theme_light_onPrimaryContainer = Color(0xFF1A1C1E)
val md_theme_light_secondaryContainer = Color(0xFFFFFFFF)
val md_theme_light_onSecondaryContainer = Color(0xFF43474E)
val md_theme_light_tertiaryContainer = Color(0xFFDCE3EE)
val md_theme_light_background = Color(0xFFFDFCFF)

val md_theme_dark_primary = Color(0xFFA4C8FF)
val md_theme_dark_onPrimary = Color(0xFF00315F)
val md_theme_dark_primaryContainer = Color(0xFF1A1C1E)
val md_theme_dark_onPrimaryContainer = Color(0xFFE3E2E6)
val md_theme_dark_secondaryContainer = Color(0xFF2B2F35)
val md_theme_dark_onSecondaryContainer = Color(0xFFC3C6CF)
val md_theme_dark_tertiaryContainer = Color(0xFF3A4048)
val md_theme_dark_background = Color(0xFF111316)

/**
 * Used only for the AppResources text colours, not for the Material colour schemes.
 */
val md_theme_light_blue_text = Color(0xFF1565C0)
val md_theme_light_green_text = Color(0xFF2E7D32)
val md_theme_light_red_text = Color(0xFFC62828)
val md_theme_dark_blue_text = Color(0xFF64B5F6)
val md_theme_dark_green_text = Color(0xFF81C784)
val md_theme_dark_red_text = Color(0xFFE57373)
