/*
 * Binds one tennis match to a list row: a date line the caller can hide, then one text line per
 * player with the name and that player's games set by set, with the winner in bold.
 */
package dalvilin.sports.adapter.viewholders

import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dalvilin.sports.R
import dalvilin.sportsdata.model.TennisMatch

class TennisMatchListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes a layout that lacks any of these ids fail when the holder is built, not later
     * while binding.
     */
    private val tvMatchDate = itemView.findViewById<TextView>(R.id.tvMatchDate)!!
    private val tvPlayer1 = itemView.findViewById<TextView>(R.id.tvPlayer1)!!
    private val tvPlayer2 = itemView.findViewById<TextView>(R.id.tvPlayer2)!!

    /**
     * Each player's line holds the name and the games of every set, a tie-break's points in
     * brackets ("7(5)"); the winner is bold.
     */
    fun bindMatch(match: TennisMatch, showDate: Boolean) {
        tvMatchDate.visibility = if (showDate && match.startTime != null) View.VISIBLE else View.GONE
        // With no start time the date text keeps its old value, but the line above hides the view,
        // so a recycled row never shows another match's date.
        match.startTime?.let { tvMatchDate.text = DateFormat.format("MMM d, yyyy", it) }
        val sets = match.Sets.orEmpty()
        // Example: sets 6-4 and 7-6 with 5 tie-break points give "First Last   6   7(5)", because
        // items are joined by three spaces.
        tvPlayer1.text = listOf("${match.Player1AFirstName} ${match.Player1ALastName}")
            .plus(sets.map { if (it.Player1SubScore != null) "${it.Player1Score}(${it.Player1SubScore})" else "${it.Player1Score}" })
            .joinToString("   ")
        tvPlayer2.text = listOf("${match.Player2AFirstName} ${match.Player2ALastName}")
            .plus(sets.map { if (it.Player2SubScore != null) "${it.Player2Score}(${it.Player2SubScore})" else "${it.Player2Score}" })
            .joinToString("   ")
        // Both lines get a typeface on every bind, so a recycled row drops an earlier winner's
        // bold; a WinnerCode other than 1 or 2 leaves both lines normal.
        tvPlayer1.setTypeface(null, if (match.WinnerCode == 1) Typeface.BOLD else Typeface.NORMAL)
        tvPlayer2.setTypeface(null, if (match.WinnerCode == 2) Typeface.BOLD else Typeface.NORMAL)
    }
}
