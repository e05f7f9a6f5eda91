/*
 * Gives typed access to the views of the activity_game layout, whose ids use underscores while the
 * fields use camel case. inflate creates the tree with no parent and passes it to bind, which
 * resolves every child once, so callers reach the app bar, score lines, tabs and pager without
 * further lookups.
 */
package dalvilin.sports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import dalvilin.sports.R;

public final class ActivityGameBinding {
  private final LinearLayout rootView;
  public final AppBarLayout appbar;
  public final ContentLoadingProgressBar progressBar;
  public final TabLayout tabLayout;
  public final Toolbar toolbar;
  public final TextView tvGamePeriod;
  public final TextView tvTeam1Name;
  public final TextView tvTeam1Score;
  public final TextView tvTeam2Name;
  public final TextView tvTeam2Score;
  public final ViewPager2 viewPager;

  /**
   * Arguments follow the field order, and the call in bind must match it: the TextViews share one
   * type, so swapping two of them would still compile.
   */
  private ActivityGameBinding(LinearLayout rootView, AppBarLayout appbar, ContentLoadingProgressBar progressBar,
      TabLayout tabLayout, Toolbar toolbar, TextView tvGamePeriod, TextView tvTeam1Name, TextView tvTeam1Score,
      TextView tvTeam2Name, TextView tvTeam2Score, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvGamePeriod = tvGamePeriod;
    this.tvTeam1Name = tvTeam1Name;
    this.tvTeam1Score = tvTeam1Score;
    this.tvTeam2Name = tvTeam2Name;
    this.tvTeam2Score = tvTeam2Score;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityGameBinding inflate(LayoutInflater inflater) {
    // The root is returned unattached, and the caller places it.
    View root = inflater.inflate(R.layout.activity_game, null, false);
    return bind(root);
  }

  public static ActivityGameBinding bind(View root) {
    // Each id maps to the field with the matching name, e.g. tv_team1_score to tvTeam1Score; the
    // cast needs a LinearLayout root.
    return new ActivityGameBinding((LinearLayout) root, root.findViewById(R.id.appbar), root.findViewById(R.id.progress_bar),
        root.findViewById(R.id.tab_layout), root.findViewById(R.id.toolbar), root.findViewById(R.id.tv_game_period),
        root.findViewById(R.id.tv_team1_name), root.findViewById(R.id.tv_team1_score), root.findViewById(R.id.tv_team2_name),
        root.findViewById(R.id.tv_team2_score), root.findViewById(R.id.view_pager));
  }
}
