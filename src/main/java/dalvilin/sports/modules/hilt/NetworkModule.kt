/*
 * Supplies the network layer to Hilt as app-wide singletons: two Retrofit-backed WebService
 * instances and the repositories that wrap them. The unqualified WebService uses RestClient's
 * default Retrofit for the Application, while the one named "ip" is built on the ipApiBaseURL
 * string resource. EventRepository receives both services; every other repository here receives
 * only the unqualified one. Because each binding is @Singleton, all injection points of a
 * repository share one instance and, through it, one service.
 */
package dalvilin.sports.modules.hilt

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import dalvilin.sports.R
import dalvilin.sports.repositories.StandingsRepository
import dalvilin.sportsdata.network.RestClient
import dalvilin.sportsdata.network.WebService
import dalvilin.sportslib.repositories.EventRepository
import dalvilin.sportslib.repositories.LeagueRepository
import dalvilin.sportslib.repositories.NotificationRepository
import dalvilin.sportslib.repositories.PlayerRepository
import dalvilin.sportslib.repositories.TeamRepository
import dalvilin.sportslib.repositories.ToutRepository
import dalvilin.sportslib.repositories.UserRepository

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideWebService(application: Application): WebService =
        RestClient.getRetrofit(application).create(WebService::class.java)

    @Provides
    @Singleton
    @Named("ip")
    fun provideWebIpService(application: Application): WebService =
        RestClient.getRetrofit(application, application.getString(R.string.ipApiBaseURL)).create(WebService::class.java)

    /**
     * The second argument is qualified so Hilt passes the ip-based service rather than the default
     * one twice.
     */
    @Provides
    @Singleton
    fun provideEventRepository(webService: WebService, @Named("ip") ipService: WebService) = EventRepository(webService, ipService)

    @Provides
    @Singleton
    fun provideLeagueRepository(webService: WebService) = LeagueRepository(webService)

    @Provides
    @Singleton
    fun provideNotificationRepository(webService: WebService) = NotificationRepository(webService)

    @Provides
    @Singleton
    fun providePlayerRepository(webService: WebService) = PlayerRepository(webService)

    @Provides
    @Singleton
    fun provideStandingsRepository(webService: WebService) = StandingsRepository(webService)

    @Provides
    @Singleton
    fun provideTeamRepository(webService: WebService) = TeamRepository(webService)

    @Provides
    @Singleton
    fun provideToutRepository(webService: WebService) = ToutRepository(webService)

    @Provides
    @Singleton
    fun provideUserRepository(webService: WebService) = UserRepository(webService)
}
