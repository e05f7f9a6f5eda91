/*
 * Turns an alert type on or off on the server for a league, a custom team or a player. Each
 * function picks add or delete from checked and passes the view model's appId and userUID, the
 * category's ID and the notification type to the view model's notification repository. They are
 * suspend functions, so callers must run them in a coroutine.
 */
package dalvilin.sports.modules.notifications

import dalvilin.sportsdata.data.Notification

/**
 * Keyed by the league's LeagueID.
 */
suspend fun toggleLeagueNotificationRequest(checked: Boolean, viewModel: SetNotificationsViewModel, category: SetNotificationsCategory.CategoryLeague, notification: Notification) {
    if (checked) {
        viewModel.notificationRepository.addLeagueNotification(viewModel.appId, viewModel.userUID, category.league.LeagueID, notification.NotificationType)
    } else {
        viewModel.notificationRepository.deleteLeagueNotification(viewModel.appId, viewModel.userUID, category.league.LeagueID, notification.NotificationType)
    }
}

/**
 * Keyed by the custom team's teamId, not the league.
 */
suspend fun toggleCustomTeamNotificationRequest(checked: Boolean, viewModel: SetNotificationsViewModel, category: SetNotificationsCategory.CategoryCustomTeam, notification: Notification) {
    if (checked) {
        viewModel.notificationRepository.addCustomTeamNotification(viewModel.appId, viewModel.userUID, category.teamId, notification.NotificationType)
    } else {
        viewModel.notificationRepository.deleteCustomTeamNotification(viewModel.appId, viewModel.userUID, category.teamId, notification.NotificationType)
    }
}

/**
 * Keyed by playerId.
 */
suspend fun togglePlayerNotificationRequest(checked: Boolean, viewModel: SetNotificationsViewModel, category: SetNotificationsCategory.CategoryPlayer, notification: Notification) {
    if (checked) {
        viewModel.notificationRepository.addPlayerNotification(viewModel.appId, viewModel.userUID, category.playerId, notification.NotificationType)
    } else {
        viewModel.notificationRepository.deletePlayerNotification(viewModel.appId, viewModel.userUID, category.playerId, notification.NotificationType)
    }
}
