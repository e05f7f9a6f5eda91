package dalvilin.sports.modules.dashboard.events

import dalvilin.sportsdata.model.Event

/**
 * The events shown under one header of the games list, e.g. one day of a week or one tournament.
 */
data class EventGroup(val header: String, val events: List<Event>)
