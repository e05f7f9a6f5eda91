/*
 * Gives typed access to the views of the fragment_team_schedule layout: a month selector, a
 * header, a list inside a SwipeRefreshLayout, a no-games text and a progress bar. inflate builds
 * the tree against an optional parent, and bind resolves each child by id once.
 */
package dalvilin.sports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import dalvilin.sports.R;

public final class FragmentTeamScheduleBinding {
  private final LinearLayout rootView;
  /**
   * bind stores whatever findViewById returns, and the annotation marks that this id can be absent
   * from the inflated layout, so callers must check it for null.
   */
  @Nullable
  public final ComposeView monthSelectorView;
  public final LinearLayout headerLayout;
  public final TextView tvHeader;
  public final SwipeRefreshLayout swipeLayout;
  public final RecyclerView recyclerView;
  public final TextView tvNoGamesScheduled;
  public final ProgressBar progressBar;

  private FragmentTeamScheduleBinding(LinearLayout rootView, @Nullable ComposeView monthSelectorView,
      LinearLayout headerLayout, TextView tvHeader, SwipeRefreshLayout swipeLayout, RecyclerView recyclerView,
      TextView tvNoGamesScheduled, ProgressBar progressBar) {
    this.rootView = rootView;
    this.monthSelectorView = monthSelectorView;
    this.headerLayout = headerLayout;
    this.tvHeader = tvHeader;
    this.swipeLayout = swipeLayout;
    this.recyclerView = recyclerView;
    this.tvNoGamesScheduled = tvNoGamesScheduled;
    this.progressBar = progressBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTeamScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root the parent's layout params
    // but returns the root itself, so bind gets this layout's root whether or not it is attached
    // below.
    View root = inflater.inflate(R.layout.fragment_team_schedule, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTeamScheduleBinding bind(View root) {
    return new FragmentTeamScheduleBinding((LinearLayout) root, root.findViewById(R.id.monthSelectorView),
        root.findViewById(R.id.headerLayout), root.findViewById(R.id.tvHeader), root.findViewById(R.id.swipeLayout),
        root.findViewById(R.id.recyclerView), root.findViewById(R.id.tvNoGamesScheduled), root.findViewById(R.id.progressBar));
  }
}
