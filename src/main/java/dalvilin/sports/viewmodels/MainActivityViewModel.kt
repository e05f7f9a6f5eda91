/*
 * Holds the selected league, the game style flag and the games layout style as LiveData, and
 * creates its web, picks and games services from the RestClient Retrofit instance in init. Numeric
 * navigation codes link init, the title lookup and the two menu-id mappings, so all four must use
 * the same numbers. loadLeaders cancels any pending leaders call, then starts one chosen by sport
 * and publishes the result through dayWeekLeaders. Conferences are cached per league ID and loaded
 * on a background coroutine on a miss. confirmPurchase reports a purchase to the picks service and
 * stores the premium flag from the outcome.
 */
package dalvilin.sports.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dalvilin.sports.R
import dalvilin.sports.SportsApplication
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.model.BaseballDailyStatLeaders
import dalvilin.sportsdata.model.BasketballDailyStatLeaders
import dalvilin.sportsdata.model.FootballWeeklyStatLeaders
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.network.RestClient
import dalvilin.sportsdata.network.WebService
import dalvilin.sportsdata.network.services.GamesService
import dalvilin.sportsdata.network.services.PicksService
import dalvilin.sportsdata.utilities.DateUtils
import dalvilin.sportsdata.utilities.Functions
import dalvilin.sportslib.repositories.LeagueRepository
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivityViewModel(application: Application) : AndroidViewModel(application) {
    private val league: MutableLiveData<League>
    private val gameStyle: MutableLiveData<Boolean> = MutableLiveData()
    private val gamesLayoutStyle : MutableLiveData<GamesLayoutStyle>
    private val localStorage : LocalStorage
    /**
     * A concurrent map, because it is written from the IO coroutine in getActiveLeagueConferences
     * and read on the caller's thread; it holds no null values, which is why the stored data is
     * forced non-null.
     */
    private val conferencesMap: MutableMap<Int, List<Conference>> = ConcurrentHashMap()
    private val webService: WebService
    private val picksService : PicksService
    private var gamesService: GamesService
    private val leagueRepository: LeagueRepository

    /**
     * Typed Any? because it carries baseball, basketball or football leaders. An empty object
     * means nothing to fetch, and null means a failed or empty response.
     */
    val dayWeekLeaders = MutableLiveData<Any?>()

    var shouldSaveOffset = false
    /**
     * One of the navigation codes used by getNavItemIdFrom, set once in init and read by
     * getCurrentNavItemTitle.
     */
    var currentNavItem: Int

    /**
     * The pending calls are kept so the next loadLeaders can cancel them before a new request
     * starts.
     */
    private var requestBaseballLeaders: Call<BaseballDailyStatLeaders>? = null
    private var requestBasketballLeaders: Call<BasketballDailyStatLeaders>? = null
    private var requestFootballLeaders: Call<FootballWeeklyStatLeaders>? = null

    companion object {
        /**
         * The number of leaders requested from every leaders endpoint.
         */
        private const val kLeadersCount = 10
    }

    init {
        // The start screen is chosen from the league read here once; a later setLeague does not
        // change currentNavItem.
        val selectedLeague = SportsApplication.getLeague()
        league = MutableLiveData(selectedLeague)
        localStorage = LocalStorage.from(application)
        // The layout style is restored from storage, so the last choice made through
        // setGamesLayoutStyle survives a restart.
        gamesLayoutStyle = MutableLiveData(localStorage.gamesLayoutStyle)
        webService = RestClient.getRetrofit(application).create(WebService::class.java)
        picksService = RestClient.getRetrofit(application).create(PicksService::class.java)
        gamesService = RestClient.getRetrofit(application).create(GamesService::class.java)
        leagueRepository = LeagueRepository(webService, localStorage)

        // Start on the screen that fits the league
        currentNavItem = when {
            // Branches are tried in order, so a golf league gets 12 (leaderboard) even if a later
            // branch would also match; a null league falls through to 0 (games).
            league.value?.isGolf == true -> {
                12
            }

            // LeagueID 59, SportID 9 and LeagueID 60 map to the tournaments (10) and fight-odds
            // (13) menu items by way of getNavItemIdFrom.
            league.value?.LeagueID == 59 -> {
                10
            }

            league.value?.SportID == 9 -> {
                10
            }

            (league.value?.LeagueID == 60) -> {
                13
            }

            else -> {
                0
            }
        }
    }

    /**
     * The league comes from SportsApplication rather than the LiveData, so it can differ from
     * getLeague() after setLeague. Code 0 and any unlisted code return null.
     */
    fun getCurrentNavItemTitle(): String? {
        val league = SportsApplication.getLeague()
        var title : String? = null
        when (currentNavItem) {
            0 -> {

            }
            12 -> title = league.Name + " Leaderboard"
            13 ->  title = "Upcoming Fights"
            10 -> league.apply {
                // SportIDs 8 and 9 get "Events" and all others get "Tournaments"; for example, a
                // league named X with SportID 9 gives "X Events".
                title = if (SportID != 8 && SportID != 9) "$Name Tournaments" else "$Name Events"
            }
            11 -> title = league.Name + " Rankings"
            1 -> {
                // When the favorite-teams flag is set, it replaces the league-based title.
                if (localStorage.isFavoriteTeamsSelected) {
                    title = "Favorite Teams"
                } else {
                    title = String.format(Locale.getDefault(), "%s %s", league.Name,
                        when {
                            league.isSoccerLeague -> getApplication<Application>().getString(R.string.teams_soccer_activity_title)
                            else -> getApplication<Application>().getString(R.string.teams_activity_title)
                        }
                    )
                }
            }
            2 -> {
                title = String.format(
                    Locale.getDefault(), "%s %s", league.Name,
                    when {
                        league.isSoccerLeague -> "Table"
                        else -> "Standings"
                    }
                )
            }
            3 -> title = league.Name + " Players"
            4 -> {
                val format = getApplication<SportsApplication>().getString(R.string.league_leaders_activity_title)
                // A null StatsSeason is passed to the format string as an empty string.
                title = String.format(format, league.Name, league.StatsSeason ?: "")
            }
            5 -> title = league.Name + " News"
        }
        return title
    }

    /**
     * Unknown menu ids give -1, while the reverse mapping gives null for unknown codes; code 4 has
     * a title but no menu id in either direction.
     */
    fun getNavItemFromId(navItemId : Int): Int {
        return when (navItemId)
        {
            R.id.menu_navigation_view_games -> 0
            R.id.menu_navigation_view_teams -> 1
            R.id.menu_navigation_view_standings -> 2
            R.id.menu_navigation_view_players -> 3
            R.id.menu_navigation_view_league_news -> 5
            R.id.menu_navigation_view_tournaments -> 10
            R.id.menu_navigation_view_rankings -> 11
            R.id.menu_navigation_view_leaderboard -> 12
            R.id.menu_navigation_view_fightodds -> 13
            else -> -1
        }
    }

    fun getNavItemIdFrom(navItem : Int): Int? {
        return when (navItem)
        {
            0 -> R.id.menu_navigation_view_games
            1 -> R.id.menu_navigation_view_teams
            2 -> R.id.menu_navigation_view_standings
            3 -> R.id.menu_navigation_view_players
            5 -> R.id.menu_navigation_view_league_news
            10 -> R.id.menu_navigation_view_tournaments
            11 -> R.id.menu_navigation_view_rankings
            12 -> R.id.menu_navigation_view_leaderboard
            13 -> R.id.menu_navigation_view_fightodds
            else -> null
        }
    }

    /**
     * This is false while favorite games are selected; a null league passes 0 to
     * supportsDayWeekLeaders.
     */
    val supportDayWeekLeaders: Boolean get() {
        return !localStorage.isFavoriteGamesSelected &&
            League.supportsDayWeekLeaders(league.value?.LeagueID ?: 0)
    }

    fun getLeague(): LiveData<League> {
        return league
    }

    /**
     * Only the LiveData changes; currentNavItem and the conference cache are left as they are.
     */
    fun setLeague(value: League?) {
        league.value = value
    }

    /**
     * This has no value until setGameStyle is first called.
     */
    fun getGameStyle(): LiveData<Boolean> {
        return gameStyle
    }

    fun setGameStyle(value: Boolean) {
        gameStyle.value = value
    }

    fun getGamesLayoutStyle(): LiveData<GamesLayoutStyle> { return gamesLayoutStyle }

    fun setGamesLayoutStyle(newStyle: GamesLayoutStyle) {
        // Storage is written and observers are notified only on a real change, so setting the same
        // style again emits nothing.
        if (gamesLayoutStyle.value != newStyle) {
            localStorage.gamesLayoutStyle = newStyle
            gamesLayoutStyle.value = newStyle
        }
    }

    /**
     * The appID comes from the manifest meta-data. Any HTTP reply sets premium to whether the
     * status was successful, and a network failure sets it to false.
     */
    fun confirmPurchase(purchase: Purchase) {
        val appID = Functions.getMetaStringValue(getApplication(), "appID")
        picksService.completeProductPurchase(appID, this.localStorage.userUID, purchase.originalJson, purchase.signature).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                localStorage.setPremium(response.isSuccessful)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                localStorage.setPremium(false)
            }
        })
    }

    fun loadLeaders(selectedDate : DateTime, week : Int) {
        // All three calls are cancelled whatever the sport, so a late reply for a previous league
        // or date cannot overwrite the new result.
        requestBaseballLeaders?.cancel()
        requestBasketballLeaders?.cancel()

        // cancel previous call, if exists
        requestFootballLeaders?.cancel()

        // With no league, the pending calls are still cancelled but dayWeekLeaders keeps its old
        // value.
        val league = this.league.value ?: return

        // SportIDs other than 1, 3 and 2 start no request and leave dayWeekLeaders unchanged.
        when (league.SportID) {
            1 -> {
                // Future dates publish an empty object without a network call.
                if (selectedDate.isAfter(DateTime.now())) {
                    dayWeekLeaders.value = BaseballDailyStatLeaders()
                    return
                }

                // The date is sent as text built by the server date formatter.
                requestBaseballLeaders = gamesService.getBaseballDailyLeaders(league.LeagueID, DateUtils.getServerDateFormatter().print(selectedDate),
                    null, kLeadersCount)
                requestBaseballLeaders?.enqueue(object: Callback<BaseballDailyStatLeaders> {
                    override fun onResponse(
                        call: Call<BaseballDailyStatLeaders>,
                        response: Response<BaseballDailyStatLeaders>
                    ) {
                        // response.body() is null for an unsuccessful HTTP status, so observers
                        // receive null in that case too.
                        dayWeekLeaders.value = response.body()
                    }

                    override fun onFailure(call: Call<BaseballDailyStatLeaders>, t: Throwable) {
                        // A cancelled call reaches onFailure; it is skipped so it does not clear a
                        // value that the newer request will set.
                        if (!call.isCanceled) {
                            dayWeekLeaders.value = null
                        }
                    }
                })
            }

            3 -> {
                if (selectedDate.isAfter(DateTime.now())) {
                    dayWeekLeaders.value = BasketballDailyStatLeaders()
                    return
                }

                requestBasketballLeaders = gamesService.getBasketballDailyLeaders(league.LeagueID, DateUtils.getServerDateFormatter().print(selectedDate),
                    null, kLeadersCount)
                requestBasketballLeaders?.enqueue(object: Callback<BasketballDailyStatLeaders> {
                    override fun onResponse(
                        call: Call<BasketballDailyStatLeaders>,
                        response: Response<BasketballDailyStatLeaders>
                    ) {
                        dayWeekLeaders.value = response.body()
                    }

                    override fun onFailure(call: Call<BasketballDailyStatLeaders>, t: Throwable) {
                        if (!call.isCanceled) {
                            dayWeekLeaders.value = null
                        }
                    }
                })
            }

            2 -> {
                val defaultWeek = league.defaultWeek
                // An out-of-range week publishes an empty object. For example, with defaultWeek 5,
                // week 6 is skipped but week 5 is fetched. With defaultWeek -2, week -3 is skipped
                // (-2 ≤ -2 and -2 ≤ -1) but week -2 is fetched. With defaultWeek -1, any week
                // above 0 is skipped.
                if ((week + 1 <= defaultWeek && defaultWeek <= -1) || (week > 0 && week > defaultWeek)) {
                    dayWeekLeaders.value = FootballWeeklyStatLeaders()
                    return
                }

                requestFootballLeaders = gamesService.getFootballWeeklyLeaders(league.LeagueID, week,
                    null, kLeadersCount)
                requestFootballLeaders?.enqueue(object :
                    Callback<FootballWeeklyStatLeaders> {
                    override fun onResponse(
                        call: Call<FootballWeeklyStatLeaders>,
                        response: Response<FootballWeeklyStatLeaders>
                    ) {
                        dayWeekLeaders.value = response.body()
                    }

                    override fun onFailure(call: Call<FootballWeeklyStatLeaders>, t: Throwable) {
                        if (!call.isCanceled)
                        {
                            dayWeekLeaders.value = null
                        }
                    }
                })
            }
        }
    }

    fun getActiveLeagueConferences(): LiveData<List<Conference>?> {
        val activeLeague = league.value
        // A new LiveData is returned on each call, so callers must observe the returned object.
        val conferencesValue = MutableLiveData<List<Conference>?>()
        if (activeLeague != null && activeLeague.hasConferences()) {
            // A cache hit is set synchronously, so observers get it straight away.
            val cacheConferences = conferencesMap[activeLeague.LeagueID]
            if (cacheConferences != null) {
                conferencesValue.value = cacheConferences
            } else {
                // This runs on the IO dispatcher, so results go out through postValue rather than
                // value.
                viewModelScope.launch(Dispatchers.IO) {
                    when (val response = leagueRepository.loadConferences(activeLeague.LeagueID)) {
                        is Resource.Success -> {
                            // The !! throws if a Success carries null data.
                            conferencesMap[activeLeague.LeagueID] = response.data!!
                            conferencesValue.postValue(response.data)
                        }
                        else -> {
                            // Failures are not cached, so the next call retries the load.
                            conferencesValue.postValue(null)
                        }
                    }
                }
            }
        } else {
            // With no league or no conferences the result is an empty list, which keeps it apart
            // from null, the failure case.
            conferencesValue.value = arrayListOf()
        }

        return conferencesValue
    }
}
