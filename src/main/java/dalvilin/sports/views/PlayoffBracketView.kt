/*
 * setPlayoffSeries stores the series and requests a new layout and drawing. layoutBoxes() turns
 * the series into screen rectangles kept in boxes, and both onDraw and onTouchEvent use those
 * rectangles, rebuilding them first when their count does not match the series count.
 * onSizeChanged also rebuilds them for the new size.
 */
package dalvilin.sports.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import dalvilin.sportsdata.model.PlayoffSerie

/**
 * Draws a bracket: one column a round, each series a box with its two teams and wins, spread over
 * the height of the view; a tap on a box passes its series to the click listener.
 */
class PlayoffBracketView(context: Context) : View(context) {
    private var series: List<PlayoffSerie> = listOf()
    private var highlightTeamId: Int? = null
    private var seriesClickListener: ((PlayoffSerie) -> Unit)? = null
    private val boxes = LinkedHashMap<PlayoffSerie, RectF>()
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.GRAY; strokeWidth = 2f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 24f }

    /** The series to draw; [highlightTeamId]'s name is drawn in bold. */
    fun setPlayoffSeries(series: List<PlayoffSerie>, highlightTeamId: Int?, leagueId: Int) {
        this.series = series
        this.highlightTeamId = highlightTeamId
        requestLayout()
        invalidate()
    }

    fun setSeriesClickListener(listener: (PlayoffSerie) -> Unit) {
        seriesClickListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        layoutBoxes(w, h)
    }

    private fun layoutBoxes(w: Int, h: Int) {
        boxes.clear()
        val rounds = series.groupBy { it.Round }.toSortedMap()
        // Rounds are sorted by Round and each gets an equal column; with no series the divisor is
        // held at 1. For w = 900 and three rounds, each column is 300 wide, and a box in column 1
        // spans x 310 to 590.
        val columnWidth = w / rounds.size.coerceAtLeast(1).toFloat()
        rounds.values.forEachIndexed { column, roundSeries ->
            val rowHeight = h / roundSeries.size.toFloat()
            // Each box is 80 tall and centred in an equal share of the height: h = 800 with four
            // series in a round gives 200-pixel rows, so row 0 runs from 60 to 140.
            roundSeries.sortedBy { it.Position }.forEachIndexed { row, serie ->
                val top = row * rowHeight + rowHeight / 2 - 40f
                boxes[serie] = RectF(column * columnWidth + 10f, top, (column + 1) * columnWidth - 10f, top + 80f)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (boxes.size != series.size) layoutBoxes(width, height)
        for ((serie, box) in boxes) {
            canvas.drawRect(box, boxPaint)
            drawTeam(canvas, box, box.top + 32f, serie.Team1ID, serie.Team1Name, serie.Team1Wins)
            drawTeam(canvas, box, box.top + 70f, serie.Team2ID, serie.Team2Name, serie.Team2Wins)
        }
    }

    private fun drawTeam(canvas: Canvas, box: RectF, y: Float, teamId: Int, name: String, wins: Int) {
        // A null highlightTeamId matches no team, so every name is then drawn plain.
        textPaint.typeface = if (teamId == highlightTeamId) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        canvas.drawText(name, box.left + 8f, y, textPaint)
        canvas.drawText(wins.toString(), box.right - 30f, y, textPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (boxes.size != series.size) layoutBoxes(width, height)
        // A touch outside every box returns false, so the event goes to the parent; returning true
        // for a touch that starts in a box keeps the later events of the gesture coming here.
        val serie = boxes.entries.firstOrNull { it.value.contains(event.x, event.y) }?.key ?: return false
        // The listener fires only when the finger lifts inside a box, which may not be the box
        // where the touch began.
        if (event.action == MotionEvent.ACTION_UP) {
            seriesClickListener?.invoke(serie)
        }
        return true
    }
}
