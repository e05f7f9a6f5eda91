/*
 * Retrofit calls that delete or rename a custom team, naming the user by a userUID query and
 * returning a Call with no body.
 */
package dalvilin.sportsdata.network.services;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/** The user's custom (tracked-player) teams. */
public interface PlayersService {

    @DELETE("customteams")
    Call<Void> deleteCustomTeam(@Query("userUID") String userUID, @Query("teamID") int teamId);

    @PUT("customteams")
    Call<Void> updateCustomTeamName(@Query("userUID") String userUID, @Query("teamID") int teamId, @Query("teamName") String teamName);
}
