/*
 * Exposes the KeyModule name string as a Factory. get() and the static provide() both call
 * KeyModule.provide() and pass the result through Preconditions.checkNotNullFromProvides, which
 * throws if a @Provides method returns null.
 */
package dalvilin.sports.modules.dashboard.schedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LeagueSchedulePageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LeagueSchedulePageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller; it is built when
    // InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LeagueSchedulePageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LeagueSchedulePageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeagueSchedulePageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
