/*
 * Gives typed access to the progress bar, SwipeRefreshLayout and RecyclerView of the
 * fragment_tennis_player_matches layout; inflate builds the tree and bind finds each child once by
 * id.
 */
package dalvilin.sports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import dalvilin.sports.R;

public final class FragmentTennisPlayerMatchesBinding {
  private final FrameLayout rootView;
  public final ContentLoadingProgressBar progressBar;
  public final SwipeRefreshLayout swipeLayout;
  public final RecyclerView recyclerView;

  private FragmentTennisPlayerMatchesBinding(FrameLayout rootView, ContentLoadingProgressBar progressBar, SwipeRefreshLayout swipeLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeLayout = swipeLayout;
    this.recyclerView = recyclerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentTennisPlayerMatchesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The attach flag goes straight to inflate. With false, the layout's own root comes back, not
    // yet in parent but carrying its layout params.
    View root = inflater.inflate(R.layout.fragment_tennis_player_matches, parent, attachToParent);
    return bind(root);
  }

  public static FragmentTennisPlayerMatchesBinding bind(View root) {
    // The cast needs a FrameLayout root, and a missing id leaves that field null.
    return new FragmentTennisPlayerMatchesBinding((FrameLayout) root, root.findViewById(R.id.progressBar),
        root.findViewById(R.id.swipeLayout), root.findViewById(R.id.recyclerView));
  }
}
