/*
 * Lists a club's games, one row each with a date, home and away names and a result, and passes the
 * tapped game to onClick. The list is fixed at construction. On an empty list getActivePosition
 * gives -1, from games.size - 1.
 */
package dalvilin.sports.modules.team.schedule

import android.text.format.DateFormat
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dalvilin.sports.adapter.TeamScheduleAdapter
import dalvilin.sportsdata.model.Game

/** A club's season, home team first on each row. */
class SoccerTeamScheduleAdapter(private val games: List<Game>, private val teamId: Int, private val onClick: (Game?) -> Unit) : RecyclerView.Adapter<TeamScheduleAdapter.GameViewHolder>() {

    /** The first game not yet final, or the last game when all are. */
    fun getActivePosition(): Int = games.indexOfFirst { it.Status != 3 }.takeIf { it >= 0 } ?: (games.size - 1)

    override fun getItemCount(): Int = games.size

    /**
     * GameViewHolder builds its own view from the parent; there is one view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamScheduleAdapter.GameViewHolder = TeamScheduleAdapter.GameViewHolder(parent)

    override fun onBindViewHolder(holder: TeamScheduleAdapter.GameViewHolder, position: Int) {
        val game = games[position]
        // The pattern gives a short day and month/day, such as Sat 3/9; resultText also receives
        // whether this team is the home side.
        holder.bind(DateFormat.format("ccc M/d", game.startTime).toString(), "${game.HomeTeamName} - ${game.AwayTeamName}", TeamScheduleAdapter.resultText(game, game.HomeTeamID == teamId))
        // Each bind sets a new listener holding the game at that position, so a recycled row
        // reports its current game.
        holder.itemView.setOnClickListener { onClick(game) }
    }
}
