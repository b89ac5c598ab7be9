package foreground

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * The observer BatterManagerApplication adds to the process lifecycle; it keeps the default
 * (empty) reactions to the app going to and from the foreground.
 */
class AppForegroundObserver : DefaultLifecycleObserver
