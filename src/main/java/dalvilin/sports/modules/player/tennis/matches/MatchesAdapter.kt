/*
 * Feeds a fixed list of tennis matches into a RecyclerView, one TennisMatchListViewHolder per row,
 * and forwards row taps to an optional listener that the owner sets after constructing the
 * adapter.
 */
package dalvilin.sports.modules.player.tennis.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dalvilin.sports.R
import dalvilin.sports.adapter.viewholders.TennisMatchListViewHolder
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportslib.common.ui.adapters.base.BaseItemClickListener

class MatchesAdapter(
    private val matches: List<TennisMatch>
) : RecyclerView.Adapter<TennisMatchListViewHolder>() {

    var itemClickListener: BaseItemClickListener<TennisMatch>? = null

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int):
            TennisMatchListViewHolder {

        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        val view = inflater.inflate(R.layout.list_item_match_tennis, parent, false)
        return TennisMatchListViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: TennisMatchListViewHolder,
                                  position: Int) {
        val match = matches[position]
        holder.bindMatch(match, true)
        // The tap reads holder.adapterPosition when the tap happens, not the position bound here,
        // so it follows the holder's current row. While itemClickListener is null, taps do
        // nothing.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClicked(matches[holder.adapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return matches.size
    }
}
