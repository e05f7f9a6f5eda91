/*
 * Builds the app's object graph by hand and supplies Hilt's view-model machinery. The constructor
 * wraps each shared service in a DoubleCheck provider, so each is made once, on first use, and
 * every view model gets the same instances. Activities reach the component through the entry-point
 * interfaces and ask it for the set of view-model keys and for a ViewModelCBuilder. Hilt's factory
 * uses the keys to decide which view models it creates. It then builds one ViewModelC per view
 * model, holding that view model's SavedStateHandle, and looks the key up in getHiltViewModelMap.
 * Each map entry is a factory that draws its dependencies from this component's providers.
 */
package dalvilin.sports.modules.hilt;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dalvilin.sports.modules.dashboard.alerts.AlertsPageViewModel_Factory;
import dalvilin.sports.modules.dashboard.alerts.AlertsPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.dashboard.standings.StandingsPageViewModel_Factory;
import dalvilin.sports.modules.dashboard.standings.StandingsPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.playoff.games.PlayoffGamesViewModel_Factory;
import dalvilin.sports.modules.playoff.games.PlayoffGamesViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.dashboard.events.EventsPageViewModel_Factory;
import dalvilin.sports.modules.dashboard.events.EventsPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.dashboard.teams.TeamsPageViewModel_Factory;
import dalvilin.sports.modules.dashboard.teams.TeamsPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.notifications.SetNotificationsViewModel_Factory;
import dalvilin.sports.modules.notifications.SetNotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.notifications.list.NotificationsListActivityViewModel_Factory;
import dalvilin.sports.modules.notifications.list.NotificationsListActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.notifications.settings.NotificationSettingsViewModel_Factory;
import dalvilin.sports.modules.notifications.settings.NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.dashboard.boxingodds.BoxingOddsPageViewModel_Factory;
import dalvilin.sports.modules.dashboard.boxingodds.BoxingOddsPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.dashboard.rankings.PlayerRankingsPageViewModel_Factory;
import dalvilin.sports.modules.dashboard.rankings.PlayerRankingsPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.dashboard.schedule.LeagueSchedulePageViewModel_Factory;
import dalvilin.sports.modules.dashboard.schedule.LeagueSchedulePageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.leaderboard.GolfLeaderboardPageViewModel_Factory;
import dalvilin.sports.modules.leaderboard.GolfLeaderboardPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.dashboard.leaders.LeadersPageViewModel_Factory;
import dalvilin.sports.modules.dashboard.leaders.LeadersPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.news.NewsPageViewModel_Factory;
import dalvilin.sports.modules.news.NewsPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.insideedge.reasons.InsideEdgeReasonsActivityViewModel_Factory;
import dalvilin.sports.modules.insideedge.reasons.InsideEdgeReasonsActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.insideedge.teams.InsideEdgeReasonsTeamsActivityViewModel_Factory;
import dalvilin.sports.modules.insideedge.teams.InsideEdgeReasonsTeamsActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.notifications.tout.ToutNotificationsViewModel_Factory;
import dalvilin.sports.modules.notifications.tout.ToutNotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.dashboard.players.PlayersPageViewModel_Factory;
import dalvilin.sports.modules.dashboard.players.PlayersPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.player.details.PlayerDetailsActivityViewModel_Factory;
import dalvilin.sports.modules.player.details.PlayerDetailsActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.root.RootViewModel_Factory;
import dalvilin.sports.modules.root.RootViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.startup.StartupActivityViewModel_Factory;
import dalvilin.sports.modules.startup.StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.team.TeamPageViewModel_Factory;
import dalvilin.sports.modules.team.TeamPageViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.repositories.StandingsRepository;
import dalvilin.sports.storage.LocalStorage;
import dalvilin.sports.viewmodels.GameActivityViewModel_Factory;
import dalvilin.sports.viewmodels.GameActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sports.modules.event.game.lineup.BaseballLineupActivityViewModel_Factory;
import dalvilin.sports.modules.event.game.lineup.BaseballLineupActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import dalvilin.sportsdata.network.WebService;
import dalvilin.sportslib.repositories.EventRepository;
import dalvilin.sportslib.repositories.LeagueRepository;
import dalvilin.sportslib.repositories.NotificationRepository;
import dalvilin.sportslib.repositories.PlayerRepository;
import dalvilin.sportslib.repositories.TeamRepository;
import dalvilin.sportslib.repositories.ToutRepository;
import dalvilin.sportslib.repositories.UserRepository;

/**
 * The singleton component: holds the app-wide instances and serves the view models of the
 * activities and composables, which share it as their activity component.
 */
public final class AppComponent implements GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

  /**
   * Returns the Application given to the constructor; storage, both web services and several view
   * models depend on it.
   */
  private final Provider<Application> application;
  private final Provider<LocalStorage> localStorage;
  /**
   * Two separate WebService instances. The event repository takes both, while every other
   * repository and TeamsPageViewModel take only webService.
   */
  private final Provider<WebService> webService;
  private final Provider<WebService> webIpService;
  private final Provider<EventRepository> eventRepository;
  private final Provider<LeagueRepository> leagueRepository;
  private final Provider<NotificationRepository> notificationRepository;
  private final Provider<PlayerRepository> playerRepository;
  private final Provider<StandingsRepository> standingsRepository;
  private final Provider<TeamRepository> teamRepository;
  private final Provider<ToutRepository> toutRepository;
  private final Provider<UserRepository> userRepository;

  /**
   * Nothing is built yet: each DoubleCheck makes its value on the first get and returns that same
   * instance afterwards, so one component holds one LocalStorage, one of each web service and one
   * of each repository.
   */
  public AppComponent(Application app) {
    // A plain lambda needs no caching, since it always returns the same object.
    this.application = () -> app;
    // The StorageModule instance is made once here and kept inside the cached factory.
    this.localStorage = DoubleCheck.provider(StorageModule_ProvidesLocalStorageFactory.create(new StorageModule(), application));
    this.webService = DoubleCheck.provider(NetworkModule_ProvideWebServiceFactory.create(application));
    this.webIpService = DoubleCheck.provider(NetworkModule_ProvideWebIpServiceFactory.create(application));
    // Fields are passed by value, so webService and webIpService must be assigned above this line.
    // Moving them below would hand null providers to the event repository, and the same holds for
    // the repositories after it.
    this.eventRepository = DoubleCheck.provider(NetworkModule_ProvideEventRepositoryFactory.create(webService, webIpService));
    this.leagueRepository = DoubleCheck.provider(NetworkModule_ProvideLeagueRepositoryFactory.create(webService));
    this.notificationRepository = DoubleCheck.provider(NetworkModule_ProvideNotificationRepositoryFactory.create(webService));
    this.playerRepository = DoubleCheck.provider(NetworkModule_ProvidePlayerRepositoryFactory.create(webService));
    this.standingsRepository = DoubleCheck.provider(NetworkModule_ProvideStandingsRepositoryFactory.create(webService));
    this.teamRepository = DoubleCheck.provider(NetworkModule_ProvideTeamRepositoryFactory.create(webService));
    this.toutRepository = DoubleCheck.provider(NetworkModule_ProvideToutRepositoryFactory.create(webService));
    this.userRepository = DoubleCheck.provider(NetworkModule_ProvideUserRepositoryFactory.create(webService));
  }

  /**
   * Keys of all view models this component can build. Hilt's factory builds only view models whose
   * key is in this set and passes the rest to the default factory, so every key here needs an
   * entry in getHiltViewModelMap; both list the same 24 view models in the same order.
   */
  @Override
  public Set<String> getViewModelKeys() {
    // A new set is built on each call and returned unmodifiable, so callers cannot add keys.
    Set<String> keys = new HashSet<>();
    keys.add(AlertsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(InsideEdgeReasonsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(InsideEdgeReasonsTeamsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(NotificationsListActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(EventsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(GameActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(BaseballLineupActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(PlayerDetailsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(PlayersPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(RootViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(SetNotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(StandingsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(PlayoffGamesViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(TeamPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(TeamsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(ToutNotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(BoxingOddsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(PlayerRankingsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(LeagueSchedulePageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(GolfLeaderboardPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(LeadersPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(NewsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    return Collections.unmodifiableSet(keys);
  }

  /**
   * Returns a fresh builder on each call, so a handle set for one view model never carries over to
   * another.
   */
  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelCBuilder();
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Hands the factory the key set and a builder of its own; the factory uses that builder to
    // make one ViewModelC for each view model it creates.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder());
  }

  /**
   * Keeps only the SavedStateHandle for the next build. The ViewModelLifecycle passed in is not
   * stored, so no view model built here receives it.
   */
  private final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // Returns the builder for chaining. build reads the last handle set, or null if none was
      // set.
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // A new ViewModelC on each build, holding the handle of the view model being created.
      return new ViewModelC(savedStateHandle);
    }
  }

  /**
   * Scopes only the SavedStateHandle. Every other dependency comes from the outer AppComponent's
   * providers, so all view models share the same storage, services and repositories.
   */
  private final class ViewModelC implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private final Provider<SavedStateHandle> savedStateHandle;

    ViewModelC(SavedStateHandle handle) {
      // A lambda provider that returns the same handle on every get.
      this.savedStateHandle = () -> handle;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      map.put(AlertsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) AlertsPageViewModel_Factory.create(application, localStorage, notificationRepository));
      map.put(InsideEdgeReasonsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) InsideEdgeReasonsActivityViewModel_Factory.create(savedStateHandle, eventRepository));
      map.put(InsideEdgeReasonsTeamsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) InsideEdgeReasonsTeamsActivityViewModel_Factory.create(savedStateHandle, eventRepository));
      map.put(NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) NotificationSettingsViewModel_Factory.create(localStorage, teamRepository));
      map.put(NotificationsListActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) NotificationsListActivityViewModel_Factory.create(localStorage, teamRepository, playerRepository, toutRepository));
      map.put(EventsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) EventsPageViewModel_Factory.create(application, localStorage, eventRepository, teamRepository, toutRepository));
      map.put(GameActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) GameActivityViewModel_Factory.create(application, localStorage, eventRepository));
      // Gets this ViewModelC's handle, which is how the game and league extras reach the lineup
      // view model.
      map.put(BaseballLineupActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) BaseballLineupActivityViewModel_Factory.create(savedStateHandle, eventRepository));
      map.put(PlayerDetailsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) PlayerDetailsActivityViewModel_Factory.create(application, localStorage, playerRepository));
      map.put(PlayersPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) PlayersPageViewModel_Factory.create(localStorage, playerRepository, teamRepository));
      map.put(RootViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) RootViewModel_Factory.create(application, localStorage, leagueRepository, userRepository));
      map.put(SetNotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) SetNotificationsViewModel_Factory.create(application, localStorage, notificationRepository));
      map.put(StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) StartupActivityViewModel_Factory.create(application, localStorage, userRepository, leagueRepository));
      // Arguments follow the constructor's order: application, localStorage, standingsRepository,
      // leagueRepository.
      map.put(StandingsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) StandingsPageViewModel_Factory.create(application, localStorage, standingsRepository, leagueRepository));
      // Takes the handle last, unlike the other view models with a handle, so its arguments follow
      // its own factory's order.
      map.put(PlayoffGamesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) PlayoffGamesViewModel_Factory.create(eventRepository, savedStateHandle));
      map.put(TeamPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) TeamPageViewModel_Factory.create(savedStateHandle, localStorage, teamRepository));
      // TeamsPageViewModel takes webService itself rather than a repository.
      map.put(TeamsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) TeamsPageViewModel_Factory.create(application, localStorage, webService));
      map.put(ToutNotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) ToutNotificationsViewModel_Factory.create(localStorage, notificationRepository));
      map.put(BoxingOddsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) BoxingOddsPageViewModel_Factory.create(leagueRepository));
      map.put(PlayerRankingsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) PlayerRankingsPageViewModel_Factory.create(playerRepository));
      // Only leagueRepository, matching the schedule view model's single constructor parameter.
      map.put(LeagueSchedulePageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) LeagueSchedulePageViewModel_Factory.create(leagueRepository));
      map.put(GolfLeaderboardPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) GolfLeaderboardPageViewModel_Factory.create(leagueRepository));
      map.put(LeadersPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) LeadersPageViewModel_Factory.create(localStorage, leagueRepository));
      map.put(NewsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) NewsPageViewModel_Factory.create(application, localStorage, leagueRepository, teamRepository));
      return map;
    }

    /**
     * No assisted view-model factories are offered, so the map is always empty.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }
}
