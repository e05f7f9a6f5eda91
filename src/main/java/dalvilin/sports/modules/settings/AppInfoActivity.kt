/*
 * Shows an app information screen in Jetpack Compose: a top bar whose back button closes the
 * activity, a logo, three outlined buttons and two text buttons that each hand a Uri to the system
 * through an ACTION_VIEW intent, and a version line. All of the UI is set once in onCreate. Each
 * click handler builds its Uri only when tapped, so values such as the stored user id are read at
 * that moment, not when the screen is first drawn.
 */
package dalvilin.sports.modules.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportslib.utils.ApplicationUtils
import dalvilin.sportsdata.utilities.Functions

/**
 * Declares no fields. The screen lives entirely inside onCreate, and the top bar's back icon
 * leaves it by calling finish().
 */
class AppInfoActivity : AppCompatActivity() {

    /**
     * The opt-in is needed because Material 3 marks TopAppBar and TopAppBarDefaults as
     * experimental API, and the call site will not compile without it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate has to run before setContent so that AppCompat can set up the window and
        // restore any saved state first.
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // Scaffold passes the space taken by the top bar as innerPadding. The outer Column
                // applies it so the content starts below the bar instead of underneath it.
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(stringResource(id = R.string.app_info)) },
                            navigationIcon = {
                                IconButton(onClick = { finish() } ) {
                                    // Tapping this icon calls finish(), which closes the screen
                                    // and returns to whichever screen started it.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_back),
                                        contentDescription = stringResource(id = R.string.abc_action_bar_up_description)
                                    )
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = MaterialTheme.colorScheme.background,
                            )
                        )
                    }
                ) { innerPadding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // weight(1f) gives this column all the height left over after the Row and
                        // the version Text are measured. That pushes those two to the bottom of
                        // the screen, however tall the buttons are.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The drawable id comes from whatever LocalAppResources provides at
                            // this point in the composition. A null contentDescription marks the
                            // image as decorative, so accessibility services skip it.
                            Image(
                                painter = painterResource(id = LocalAppResources.current.splashIcon),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 50.dp)
                                    .width(150.dp)
                                    .height(100.dp)
                            )

                            // String.format fills the template's placeholders in order: the
                            // contact address first, then the value Functions returns for the key
                            // leagueName, then the stored userUID. For a template with three %s
                            // placeholders, the first receives the address. The formatted text is
                            // parsed as a Uri and passed to any app that handles ACTION_VIEW for
                            // it.
                            OutlinedButton(
                                onClick = {
                                    // Opens a prefilled support mail with the league name and user id
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                String.format(
                                                    this@AppInfoActivity.getString(R.string.settings_activity_send_email),
                                                    this@AppInfoActivity.getString(R.string.contactAddress),
                                                    Functions.getMetaStringValue(this@AppInfoActivity, "leagueName"),
                                                    LocalStorage.from(this@AppInfoActivity).userUID
                                                )
                                            )
                                        )
                                    )
                                },
                                modifier = Modifier
                                    .padding(top = 40.dp)
                                    .width(240.dp),
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
                            ) {
                                // The label uses Activity.getString rather than stringResource.
                                // Its text is therefore read when this composable runs, the same
                                // way as in the click handlers.
                                Text(getString(R.string.contact_us))
                            }

                            // Builds exactly the same Uri as the contact button, from the same
                            // template and arguments. Only the label differs, so any change to the
                            // template or its arguments affects both buttons.
                            OutlinedButton(
                                onClick = {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                String.format(
                                                    this@AppInfoActivity.getString(R.string.settings_activity_send_email),
                                                    this@AppInfoActivity.getString(R.string.contactAddress),
                                                    Functions.getMetaStringValue(this@AppInfoActivity, "leagueName"),
                                                    LocalStorage.from(this@AppInfoActivity).userUID
                                                )
                                            )
                                        )
                                    )
                                },
                                modifier = Modifier
                                    .padding(top = 16.dp)
                                    .width(240.dp),
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
                            ) {
                                Text(getString(R.string.report_bug))
                            }

                            // The Uri comes straight from the twitterURL string resource, with no
                            // formatting and no user data added.
                            OutlinedButton(
                                onClick = {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(getString(R.string.twitterURL))
                                        )
                                    )
                                },
                                modifier = Modifier
                                    .padding(top = 16.dp)
                                    .width(240.dp),
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
                            ) {
                                // The buttons above share a width of 240dp and a 1dp
                                // primary-colored border, so they line up in one centered column.
                                Text(getString(R.string.followUs))
                            }
                        }

                        // The Row has no width modifier, so it only wraps its two buttons. The
                        // outer column's CenterHorizontally then centers it.
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Unlike the buttons above, this one opens an address written directly
                            // in the code rather than one from a string resource. Changing the
                            // address therefore means editing this line.
                            TextButton(
                                onClick = {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://www.sampleapps.example/sports-alerts-terms.html")
                                        )
                                    )
                                }
                            ) {
                                Text(getString(R.string.termsOfService))
                            }

                            // The 60dp start padding is the only thing that separates this button
                            // from the terms button, because the Row uses Arrangement.Start and
                            // adds no spacing of its own.
                            TextButton(
                                onClick = {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://www.sampleapps.example/privacy.html")
                                        )
                                    )
                                },
                                modifier = Modifier.padding(start = 60.dp)
                            ) {
                                Text(getString(R.string.privacyPolicy))
                            }
                        }

                        Text(
                            text = "version ${ApplicationUtils.getAppVersion(this@AppInfoActivity)} " +
                                    "(${ApplicationUtils.getAppBuild(this@AppInfoActivity)})    © Sample Apps, Inc.",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, top = 10.dp, end = 0.dp, bottom = 20.dp),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}
