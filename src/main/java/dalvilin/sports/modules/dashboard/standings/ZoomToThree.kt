/*
 * Zooms a ZoomLayout to level 3 at pan position 0, 0 without animation.
 */
package dalvilin.sports.modules.dashboard.standings

import com.otaliastudios.zoom.ZoomLayout

private object ZoomToThree : (ZoomLayout) -> Unit {
  override fun invoke(zoomLayout: ZoomLayout) {
    zoomLayout.moveTo(3f, 0f, 0f, false)
  }
}
