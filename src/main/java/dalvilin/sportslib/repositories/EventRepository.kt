package dalvilin.sportslib.repositories

import dalvilin.sportsdata.network.WebService

class EventRepository(private val webService: WebService, private val ipService: WebService)
