package dalvilin.sportslib.picks.touts

import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity

/**
 * Stand-in for the Expert Handicappers screen, which belongs to another module of the maker that is not part of
 * this project: it shows its title only.
 */
class ToutsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Expert Handicappers"
        setContentView(TextView(this).apply { text = title })
    }
}
