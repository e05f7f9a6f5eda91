/*
 * Registers the app id with WebService and returns the string the service gives back.
 */
package dalvilin.sportslib.repositories

import dalvilin.sportsdata.network.WebService

class UserRepository(private val webService: WebService) {

    suspend fun registerUser(appId: String): String = webService.registerUser(appId)
}
