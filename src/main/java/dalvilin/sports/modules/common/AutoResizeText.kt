package dalvilin.sports.modules.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// Auto Resize Text
@Composable
fun AutoResizeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    minFontSize: TextUnit = 10.sp,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    // The size restarts from fontSize whenever the text changes, so a new string is measured again
    // from the full size, hidden until it fits.
    var fontSizeValue by remember(text) { mutableStateOf(fontSize) }
    var readyToDraw by remember(text) { mutableStateOf(false) }
    // Hide the text until a font size that fits has been found
    val modifiedModifier = modifier.drawWithContent {
        if (readyToDraw) {
            drawContent()
        }
    }
    Text(
        text = text,
        modifier = modifiedModifier,
        color = color,
        fontSize = fontSizeValue,
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = { result ->
            if (result.didOverflowHeight) {
                // Each overflow shrinks the laid-out size (the style's when fontSize is unspecified)
                // by 10% and triggers another layout, for example 20sp, then 18sp, then 16.2sp.
                val newFontSize = result.layoutInput.style.fontSize * 0.9
                // Stop at minFontSize and show the text even if it still overflows, so shrinking
                // always ends.
                if (newFontSize <= minFontSize) {
                    fontSizeValue = minFontSize
                    readyToDraw = true
                } else {
                    fontSizeValue = newFontSize
                }
            } else {
                // The text fits at the current size, so it can now be drawn.
                readyToDraw = true
            }
        }
    )
}

// Auto Resize Text
@Composable
fun AutoResizeText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    minFontSize: TextUnit = 10.sp,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    // Same rules as the String version: the size restarts from fontSize for each new text.
    var fontSizeValue by remember(text) { mutableStateOf(fontSize) }
    var readyToDraw by remember(text) { mutableStateOf(false) }
    // Hide the text until a font size that fits has been found
    val modifiedModifier = modifier.drawWithContent {
        if (readyToDraw) {
            drawContent()
        }
    }
    Text(
        text = text,
        modifier = modifiedModifier,
        color = color,
        fontSize = fontSizeValue,
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = { result ->
            if (result.didOverflowHeight) {
                // The size shrinks by 10% per overflowing layout until it fits or reaches
                // minFontSize.
                val newFontSize = result.layoutInput.style.fontSize * 0.9
                if (newFontSize <= minFontSize) {
                    fontSizeValue = minFontSize
                    readyToDraw = true
                } else {
                    fontSizeValue = newFontSize
                }
            } else {
                readyToDraw = true
            }
        }
    )
}
