package dalvilin.fanwars.modules.dashboard

import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity

/**
 * Stand-in for the Fan Wars screen, which belongs to another module of the maker that is not part of
 * this project: it shows its title only.
 */
class FWDashboardActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Fan Wars"
        setContentView(TextView(this).apply { text = title })
    }
}
