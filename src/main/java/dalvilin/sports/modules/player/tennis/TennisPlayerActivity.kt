/*
 * Shows a tennis player's matches, or with a second player the two players' head-to-head, in one
 * PlayerMatchesFragment. Callers go through launch, which packs the title, the player ids and an
 * optional match id into intent extras. onCreate reads them back and builds the fragment only on a
 * fresh creation, because after a restore the fragment manager brings the fragment back itself.
 */
package dalvilin.sports.modules.player.tennis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dalvilin.sports.R
import dalvilin.sports.modules.player.tennis.matches.PlayerMatchesFragment

/**
 * A tennis player's matches, or with a second player the head-to-head of the two; the match it was
 * opened from, if any, does not open again.
 */
class TennisPlayerActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_MATCH_ID = "EXTRA_MATCH_ID"
        private const val EXTRA_PLAYER1_ID = "EXTRA_PLAYER1_ID"
        private const val EXTRA_PLAYER2_ID = "EXTRA_PLAYER2_ID"

        /**
         * player2Id and matchId are put only when non-null, so a missing extra is how onCreate
         * tells them apart; launch(ctx, title, 7) carries no second player and no match.
         */
        fun launch(context: Context, title: String, player1Id: Int, player2Id: Int? = null, matchId: Int? = null) {
            val intent = Intent(context, TennisPlayerActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_PLAYER1_ID, player1Id)
            player2Id?.let { intent.putExtra(EXTRA_PLAYER2_ID, it) }
            matchId?.let { intent.putExtra(EXTRA_MATCH_ID, it) }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tennis_player)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE)
        if (savedInstanceState == null) {
            // hasExtra keeps a missing second player as null rather than 0, so a one-player launch
            // stays a one-player view.
            val player2Id = if (intent.hasExtra(EXTRA_PLAYER2_ID)) intent.getIntExtra(EXTRA_PLAYER2_ID, 0) else null
            // A missing match id or first player id reads as 0.
            val fragment = PlayerMatchesFragment.newInstance(intent.getIntExtra(EXTRA_MATCH_ID, 0), intent.getIntExtra(EXTRA_PLAYER1_ID, 0), player2Id)
            // Runs only when savedInstanceState is null, so a rotation does not stack a second
            // fragment on the restored one.
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
        }
    }

    /**
     * Up only finishes, returning to whatever screen started this one.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
