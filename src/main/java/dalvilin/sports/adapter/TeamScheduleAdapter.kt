package dalvilin.sports.adapter

import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dalvilin.sports.R
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League

/** A team's games, one row each: the date (the week in football), the opponent and the result or start time. */
class TeamScheduleAdapter(private val league: League, private val teamId: Int) : RecyclerView.Adapter<TeamScheduleAdapter.GameViewHolder>() {
    private val games = ArrayList<Game>()
    private var onItemClickListener: ((Game?) -> Unit)? = null

    fun setOnItemClickListener(listener: (Game?) -> Unit) {
        onItemClickListener = listener
    }

    fun updateWith(games: List<Game>) {
        this.games.clear()
        this.games.addAll(games)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = games.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder = GameViewHolder(parent)

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val game = games[position]
        val context = holder.itemView.context
        // A bye week is a placeholder game with no teams.
        if (game.GameID == 0) {
            holder.bind(context.getString(R.string.team_schedule_week, game.Week), context.getString(R.string.team_schedule_bye), "")
            holder.itemView.setOnClickListener(null)
            return
        }
        val isHome = game.HomeTeamID == teamId
        val day = if (league.isFootballLeague) context.getString(R.string.team_schedule_week, game.Week) else DateFormat.format("ccc M/d", game.startTime).toString()
        holder.bind(day, if (isHome) "vs ${game.AwayTeamName}" else "@ ${game.HomeTeamName}", resultText(game, isHome))
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(game) }
    }

    class GameViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context)) {
        private val columns = List(3) { TextView(parent.context) }

        init {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemView.setPadding(40, 30, 40, 30)
            columns.forEachIndexed { index, column ->
                (itemView as LinearLayout).addView(column, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, if (index == 1) 2f else 1f))
            }
        }

        fun bind(vararg texts: String) {
            columns.forEachIndexed { index, column -> column.text = texts[index] }
        }
    }

    companion object {
        /** The team's side of the score ("W 24-17") once the game has started, else the start time. */
        fun resultText(game: Game, isHome: Boolean): String {
            val score = if (isHome) game.HomeScore else game.AwayScore
            val opponentScore = if (isHome) game.AwayScore else game.HomeScore
            return when (game.Status) {
                1 -> if (game.StartTimeTBD) "TBD" else DateFormat.format("h:mm a", game.startTime).toString()
                2 -> "$score-$opponentScore ${game.Period ?: ""}".trim()
                3 -> "${if (score > opponentScore) "W" else if (score < opponentScore) "L" else "T"} $score-$opponentScore"
                else -> game.Period ?: ""
            }
        }
    }
}
