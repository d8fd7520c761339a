package support.base.app;

import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;

/**
 * Base of SatelliteChannelsActivity: an AppCompat activity that follows the language chosen in the
 * app, like the project's other activities.
 */
public class BaseActivity extends LocaleAwareCompatActivity {
}
