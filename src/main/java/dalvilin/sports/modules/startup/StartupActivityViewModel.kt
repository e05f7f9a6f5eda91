/*
 * Runs the startup sequence on each call to start and reports it as one Resource: Loading, then
 * Success or Error. The steps run in order on the IO dispatcher: register the user when no UID is
 * stored, fetch and store the leagues, then seed the league selection if none exists.
 */
package dalvilin.sports.modules.startup

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.utilities.Functions
import dalvilin.sportslib.repositories.LeagueRepository
import dalvilin.sportslib.repositories.UserRepository

@HiltViewModel
class StartupActivityViewModel @Inject constructor(
    application: Application,
    private val localStorage: LocalStorage,
    private val userRepository: UserRepository,
    private val leagueRepository: LeagueRepository
) : AndroidViewModel(application) {

    /**
     * Read once through Functions.getMetaStringValue under the key appID and sent with both the
     * registration and the league request.
     */
    private val appId = Functions.getMetaStringValue(application, "appID")

    var state by mutableStateOf<Resource<Unit>>(Resource.Loading())
        private set

    /**
     * Registers the user on first start, then loads the leagues; the first load selects them all.
     */
    fun start() {
        // Reset first, so a retry after an error shows Loading again.
        state = Resource.Loading()
        viewModelScope.launch {
            state = try {
                withContext(Dispatchers.IO) {
                    // An empty stored UID marks a first start; once a UID is set, later starts
                    // skip registration.
                    if (localStorage.userUID.isEmpty()) {
                        localStorage.setUserUID(userRepository.registerUser(appId))
                    }
                    val leagues = leagueRepository.getLeagues(appId)
                    // Leagues are fetched and stored again on every start.
                    localStorage.setLeagues(leagues)
                    // An existing selection is kept, even an empty one; only a missing one is
                    // seeded with every league id.
                    if (localStorage.selectedLeagues == null) {
                        localStorage.setSelectedLeagues(leagues.map { it.LeagueID })
                    }
                }
                Resource.Success(Unit)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "Unknown error")
            }
        }
    }
}
