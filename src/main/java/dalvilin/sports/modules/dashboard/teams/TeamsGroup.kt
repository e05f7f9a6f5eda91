package dalvilin.sports.modules.dashboard.teams

import dalvilin.sportsdata.data.Team

/** A league's favorite teams, shown under the league's name. */
data class TeamsGroup(val title: String, val teams: List<Team>)
