/*
 * Draws a two-choice toggle: an elevated, rounded card holding a row of two fixed-size icon
 * buttons. The caller owns the selection state. It passes the current index in and receives taps
 * through onSelect, and the control changes nothing until it is recomposed with a new selected
 * value.
 */
package dalvilin.sports.modules.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dalvilin.sports.theme.LocalAppResources

@Composable
fun SegmentedControl(
    @DrawableRes icon1: Int,
    @DrawableRes icon2: Int,
    selected: Int,
    onSelect: (Int) -> Unit
) {
    // The card's background color comes from the app's resources composition local rather than the
    // Material color scheme.
    val resources = LocalAppResources.current
    ElevatedCard(
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(
            containerColor = resources.segmentedControlBgColor
        ),
    ) {
        Row(
            modifier = Modifier
                .padding(2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Pairing the icons with withIndex gives index 0 to icon1 and 1 to icon2, and onSelect
            // receives those same values. A selected value outside 0..1 leaves both buttons
            // unhighlighted.
            for ((index, icon) in arrayOf(icon1, icon2).withIndex()) {
                Button(
                    onClick = { onSelect(index) },
                    modifier = Modifier
                        .width(40.dp)
                        .height(32.dp),
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (selected == index) MaterialTheme.colorScheme.primaryContainer else Color.Transparent
                    ),
                    contentPadding = PaddingValues(2.dp)
                ) {
                    // The selected icon is tinted with the app's primary tint over a
                    // primaryContainer background. An unselected icon uses onPrimaryContainer over
                    // a transparent background.
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier
                            .width(20.dp),
                        tint = if (selected == index) LocalAppResources.current.primaryTintColor else MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                }
            }
        }
    }
}
