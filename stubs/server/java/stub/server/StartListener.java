// Starts the stand-in backend once per test JVM (surefire RunListener), outside Robolectric's sandbox.
package stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartListener extends RunListener {
    private static boolean started;

    private static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            Server.start();
        }
    }

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    @Override
    public void testStarted(Description description) throws Exception {
        start();
    }
}
