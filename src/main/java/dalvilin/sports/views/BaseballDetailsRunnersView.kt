package dalvilin.sports.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

/**
 * The three bases as diamonds, filled where a runner is on: second at the top, third at the left,
 * first at the right.
 */
class BaseballDetailsRunnersView(context: Context) : View(context) {
    private var runnersOnBase = 0
    private val filled = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 193, 7) }
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; style = Paint.Style.STROKE; strokeWidth = 2f }

    /** Bit 0 first base, bit 1 second, bit 2 third. */
    fun setRunnersOnBase(runnersOnBase: Int) {
        this.runnersOnBase = runnersOnBase
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val r = minOf(width, height) / 4f
        // first, second, third
        val centers = listOf(width - r to height / 2f + r / 2, width / 2f to r, r to height / 2f + r / 2)
        centers.forEachIndexed { base, (x, y) ->
            val diamond = Path().apply {
                moveTo(x, y - r * 0.8f); lineTo(x + r * 0.8f, y); lineTo(x, y + r * 0.8f); lineTo(x - r * 0.8f, y); close()
            }
            canvas.drawPath(diamond, if (runnersOnBase and (1 shl base) != 0) filled else outline)
        }
    }
}
