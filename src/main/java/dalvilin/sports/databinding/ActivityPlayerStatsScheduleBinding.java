/*
 * Gives typed access to the web view, progress bar and Compose host of the
 * activity_player_stats_schedule layout, found once by bind after inflate builds the tree with no
 * parent.
 */
package dalvilin.sports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.compose.ui.platform.ComposeView;
import dalvilin.sports.R;

public final class ActivityPlayerStatsScheduleBinding {
  private final LinearLayout rootView;
  public final WebView webView;
  public final ProgressBar progressBar;
  public final ComposeView monthSelectorView;

  private ActivityPlayerStatsScheduleBinding(LinearLayout rootView, WebView webView, ProgressBar progressBar, ComposeView monthSelectorView) {
    this.rootView = rootView;
    this.webView = webView;
    this.progressBar = progressBar;
    this.monthSelectorView = monthSelectorView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPlayerStatsScheduleBinding inflate(LayoutInflater inflater) {
    // The root comes back unattached, for the caller to place.
    View root = inflater.inflate(R.layout.activity_player_stats_schedule, null, false);
    return bind(root);
  }

  public static ActivityPlayerStatsScheduleBinding bind(View root) {
    // The cast requires a LinearLayout root, and an id not present leaves that field null.
    return new ActivityPlayerStatsScheduleBinding((LinearLayout) root, root.findViewById(R.id.webView),
        root.findViewById(R.id.progressBar), root.findViewById(R.id.monthSelectorView));
  }
}
