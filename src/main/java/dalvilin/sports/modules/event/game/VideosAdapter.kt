/*
 * Binds a list of videos to RecyclerView rows inflated from list_item_game_video. Each row shows
 * the video's title and a thumbnail that Glide loads from ThumbnailURL on every bind. The
 * thumbnail's height is set once, when the holder is created, to nine sixteenths of screenWidth. A
 * tap hands the row's item to the listener from setItemClickListener, if one is set.
 */
package dalvilin.sports.modules.event.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import dalvilin.sports.R
import dalvilin.sportsdata.model.VideoItem

/** A row a video: its thumbnail across the screen's width at 16:9, and its title. */
class VideosAdapter(private val screenWidth: Int, private val items: List<VideoItem>) :
    RecyclerView.Adapter<VideosAdapter.VideoViewHolder>() {

    /**
     * Null until setItemClickListener is called; taps before then do nothing.
     */
    private var itemClickListener: ((VideoItem) -> Unit)? = null

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_thumbnail)
        val title: TextView = ViewCompat.requireViewById(itemView, R.id.tv_title)
    }

    fun setItemClickListener(listener: (VideoItem) -> Unit) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val holder = VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_game_video, parent, false))
        // Integer division: a width of 1080 gives 1080 * 9 / 16 = 607.
        holder.thumbnail.layoutParams.height = screenWidth * 9 / 16
        return holder
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.Title
        Glide.with(holder.thumbnail).load(item.ThumbnailURL).into(holder.thumbnail)
        // Set again on every bind, so a recycled row reports the item it shows now.
        holder.itemView.setOnClickListener { itemClickListener?.invoke(item) }
    }

    override fun getItemCount() = items.size
}
