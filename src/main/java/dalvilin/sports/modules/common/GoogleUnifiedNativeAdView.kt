/*
 * Lays out its two text views in code, with no layout file, and can be filled again with a new ad.
 */
package dalvilin.sports.modules.common

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

/** A native ad's headline over its body. */
class GoogleUnifiedNativeAdView(context: Context) : LinearLayout(context) {

    private val headlineView = TextView(context)
    private val bodyView = TextView(context)

    init {
        orientation = VERTICAL
        addView(headlineView)
        addView(bodyView)
    }

    /**
     * A null headline or body shows as empty text.
     */
    fun displayGoogleNativeAd(ad: NativeAd) {
        headlineView.text = ad.headline
        bodyView.text = ad.body
    }
}
