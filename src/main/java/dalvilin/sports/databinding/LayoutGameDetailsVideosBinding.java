/*
 * Gives typed access to the list and the no-videos text of the layout_game_details_videos layout,
 * found once by bind after inflate builds the tree.
 */
package dalvilin.sports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalvilin.sports.R;

public final class LayoutGameDetailsVideosBinding {
  private final FrameLayout rootView;
  public final RecyclerView recyclerView;
  public final TextView tvNoVideos;

  private LayoutGameDetailsVideosBinding(FrameLayout rootView, RecyclerView recyclerView, TextView tvNoVideos) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvNoVideos = tvNoVideos;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutGameDetailsVideosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent's layout params are applied while the root itself is returned. It is added to
    // parent by hand below when asked, so bind always gets this layout's FrameLayout root.
    View root = inflater.inflate(R.layout.layout_game_details_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutGameDetailsVideosBinding bind(View root) {
    return new LayoutGameDetailsVideosBinding((FrameLayout) root, root.findViewById(R.id.recycler_view),
        root.findViewById(R.id.tv_no_videos));
  }
}
