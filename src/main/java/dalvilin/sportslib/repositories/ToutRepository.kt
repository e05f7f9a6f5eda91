package dalvilin.sportslib.repositories

import dalvilin.sportsdata.data.Tout
import dalvilin.sportsdata.network.WebService

class ToutRepository(private val webService: WebService) {

    suspend fun getTouts(): List<Tout> = webService.getTouts()
}
