/*
 * Shows a game's videos in a list or, when there are none, a no-videos message instead. The caller
 * sets onVideoClicked and calls displayVideos; each call builds a new adapter, given the screen
 * width, and routes item clicks to the listener.
 */
package dalvilin.sports.modules.event.game

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import dalvilin.sports.databinding.LayoutGameDetailsVideosBinding
import dalvilin.sportsdata.model.VideoItem
import dalvilin.sportslib.common.ui.adapters.base.BaseItemClickListener
import dalvilin.sportslib.utils.UIUtils

class GameVideosView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutGameDetailsVideosBinding.inflate(LayoutInflater.from(context), this, true)
    var onVideoClicked: BaseItemClickListener<VideoItem>? = null
    fun displayVideos(videoItems: List<VideoItem>) {
        if (videoItems.isNotEmpty()) {
            binding.tvNoVideos.visibility = GONE
            binding.recyclerView.visibility = VISIBLE
            val adapter = VideosAdapter(UIUtils.getScreenWidth(context), videoItems)
            // The listener is read at click time, so setting onVideoClicked after this call still
            // takes effect.
            adapter.setItemClickListener { item -> onVideoClicked?.onItemClicked(item) }
            binding.recyclerView.adapter = adapter
        } else {
            binding.tvNoVideos.visibility = VISIBLE
            binding.recyclerView.visibility = GONE
        }
    }
}
