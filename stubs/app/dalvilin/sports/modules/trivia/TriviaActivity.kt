package dalvilin.sports.modules.trivia

import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity

/**
 * Stand-in for the Sports Trivia screen, which belongs to another module of the maker that is not part of
 * this project: it shows its title only.
 */
class TriviaActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Sports Trivia"
        setContentView(TextView(this).apply { text = title })
    }
}
