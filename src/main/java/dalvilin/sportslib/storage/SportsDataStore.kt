/*
 * Persists the chosen conference per league in a private SharedPreferences file, under a key
 * ending in the league id, and reads it back as a Flow that emits once per collection. The setter
 * writes synchronously on the IO dispatcher, so a read started after it returns sees the new id.
 */
package dalvilin.sportslib.storage

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import dalvilin.sportsdata.data.Conference

object SportsDataStore {

    private fun preferences(context: Context) = context.getSharedPreferences("SportsDataStore", Context.MODE_PRIVATE)

    /** The conference saved for the league; the first one when none is saved or it is no longer offered. */
    fun getActiveConferenceForLeague(context: Context, leagueId: Int, conferences: List<Conference>): Flow<Conference?> = flow {
        // A missing key reads as 0, so unless some conference has ID 0 the fallback below picks
        // the first one; an empty list emits null.
        val conferenceId = preferences(context).getInt("activeConference$leagueId", 0)
        emit(conferences.firstOrNull { it.ConferenceID == conferenceId } ?: conferences.firstOrNull())
    }

    suspend fun setActiveConferenceForLeague(context: Context, leagueId: Int, conferenceId: Int) {
        withContext(Dispatchers.IO) {
            // commit() blocks until the value is written, which is why it runs inside
            // withContext(Dispatchers.IO).
            preferences(context).edit().putInt("activeConference$leagueId", conferenceId).commit()
        }
    }
}
