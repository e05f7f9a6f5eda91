/*
 * Gives typed access to the views of the activity_ftplayers layout: inflate builds the tree
 * without a parent and hands it to bind, which looks up each child by id once and keeps the
 * results in final fields.
 */
package dalvilin.sports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;
import dalvilin.sports.R;

public final class ActivityFtplayersBinding {
  private final LinearLayout rootView;
  public final ViewPager2 viewPager;
  public final TextView tvDate;
  public final ImageButton btnPrevious;
  public final ImageButton btnNext;
  public final Button btnAddPlayers;
  public final ComposeView composeView;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ActivityFtplayersBinding(LinearLayout rootView, ViewPager2 viewPager, TextView tvDate, ImageButton btnPrevious,
      ImageButton btnNext, Button btnAddPlayers, ComposeView composeView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tvDate = tvDate;
    this.btnPrevious = btnPrevious;
    this.btnNext = btnNext;
    this.btnAddPlayers = btnAddPlayers;
    this.composeView = composeView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFtplayersBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, unattached, so the
    // caller must add it to the screen itself.
    View root = inflater.inflate(R.layout.activity_ftplayers, null, false);
    return bind(root);
  }

  public static ActivityFtplayersBinding bind(View root) {
    // The cast requires a LinearLayout at the layout's root, and an id that findViewById cannot
    // find leaves its field null.
    return new ActivityFtplayersBinding((LinearLayout) root, root.findViewById(R.id.viewPager), root.findViewById(R.id.tvDate),
        root.findViewById(R.id.btnPrevious), root.findViewById(R.id.btnNext), root.findViewById(R.id.btnAddPlayers),
        root.findViewById(R.id.composeView));
  }
}
