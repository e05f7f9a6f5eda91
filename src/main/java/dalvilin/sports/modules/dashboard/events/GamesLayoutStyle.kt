/*
 * Two ways to lay out the games: as a list or as a grid.
 */
package dalvilin.sports.modules.dashboard.events

enum class GamesLayoutStyle {
    GAMES_LAYOUT_LIST,
    GAMES_LAYOUT_GRID
}
