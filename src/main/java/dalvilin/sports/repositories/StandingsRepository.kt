package dalvilin.sports.repositories

import dalvilin.sportsdata.network.WebService

class StandingsRepository(private val webService: WebService)
