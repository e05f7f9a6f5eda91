/*
 * Base activity that reaches the application's component manager and sends its default ViewModel
 * factory through DefaultViewModelFactories.
 */
package dalvilin.sports.modules.playoff.games;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PlayoffGamesActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  @Override
  public GeneratedComponentManager<?> componentManager() {
    // The Application must implement GeneratedComponentManager, or this cast throws
    // ClassCastException.
    return (GeneratedComponentManager<?>) getApplication();
  }

  @Override
  public Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The platform default factory is passed along as the delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
