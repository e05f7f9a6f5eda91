/*
 * Embeds a Google native ad view in Compose, building one view for each ad object and binding the
 * ad to it.
 */
package dalvilin.sports.modules.common

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.nativead.NativeAd

@Composable
fun NativeAdWrapper(ad: NativeAd) {
    val context = LocalContext.current
    // Because remember is keyed on ad, a new view is built only when a different ad object
    // arrives.
    val googleAdView = remember(ad){
        GoogleUnifiedNativeAdView(context).apply {
            displayGoogleNativeAd(ad)
        }
    }
    // The update block binds the ad again after recomposition; the height stays between 24dp and
    // 120dp.
    AndroidView(
            {googleAdView},
        Modifier.heightIn(min = 24.dp, max = 120.dp),
        update = {
            it.displayGoogleNativeAd(ad)
        }
    )
}
