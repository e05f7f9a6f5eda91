/*
 * Compose helpers for icons: AppIcon draws a painter with a given tint, and the String extension
 * turns an icon name into a painter. The prefix is optional, because removePrefix leaves other
 * strings unchanged, and any name other than ArrowBack throws IllegalArgumentException.
 */
package dalvilin.sports.modules.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/**
 * A null contentDescription marks the icon as decorative.
 */
@Composable
fun AppIcon(painterResource: Painter, contentDescription: String?, tint: Color) {
    Icon(painter = painterResource, contentDescription = contentDescription, tint = tint)
}

/**
 * Resolves an icon name of the form "materialIcon:Name" to its painter.
 */
@Composable
fun String.resourceAsPainterResource(): Painter = when (removePrefix("materialIcon:")) {
    "ArrowBack" -> rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowBack)
    else -> throw IllegalArgumentException("Unknown icon $this")
}
