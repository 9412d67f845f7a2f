// Stand-in for LogCatBroadcaster, which hands the app's log to an IDE that is not here: it does
// nothing.
package unnamed;

import android.content.Context;

public final class LogCatBroadcaster {

	public static void start(Context context) {
	}
}
