package dalvilin.sports.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import dalvilin.sportsdata.model.Game

/**
 * A strip of the field, away end zone at the left, with a line every ten yards and a mark where
 * the ball is, pointing the way the team in possession goes.
 */
class FootballFieldView(context: Context) : View(context) {
    private var ballYard = -1f
    private var towardsHome = true
    private val grass = Paint().apply { color = Color.rgb(46, 125, 50) }
    private val endZone = Paint().apply { color = Color.rgb(27, 94, 32) }
    private val line = Paint().apply { color = Color.WHITE; strokeWidth = 2f }
    private val ball = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 193, 7) }

    fun setGame(game: Game) {
        // Yards from the away goal line: the ball on the away side's 20 is at 20, on the home 20 at 80
        ballYard = when (game.BallSpotField) {
            "A" -> game.BallSpotYard.toFloat()
            "H" -> 100f - game.BallSpotYard
            else -> if (game.BallSpotYard == 50) 50f else -1f
        }
        towardsHome = game.Possession == "A"
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val yard = width / 120f
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), grass)
        canvas.drawRect(0f, 0f, 10 * yard, height.toFloat(), endZone)
        canvas.drawRect(110 * yard, 0f, width.toFloat(), height.toFloat(), endZone)
        for (x in 10..110 step 10) {
            canvas.drawLine(x * yard, 0f, x * yard, height.toFloat(), line)
        }
        if (ballYard >= 0) {
            val x = (10 + ballYard) * yard
            val direction = if (towardsHome) 1 else -1
            canvas.drawCircle(x, height / 2f, height / 4f, ball)
            canvas.drawLine(x, height / 2f, x + direction * 5 * yard, height / 2f, ball.apply { strokeWidth = 3f })
        }
    }
}
