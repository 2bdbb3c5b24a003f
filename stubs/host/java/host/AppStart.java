package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import locks.LockHost;

/**
 * The start command (README): starts the app under Robolectric, its host here, with the
 * stand-ins of stubs/ (the key server among them) and Bluetooth on, and prints the screen it
 * lands on. Run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost.keyServer();
        LockHost.prepare();
        AppHost.launch();
        Activity screen = AppHost.settle(1000);
        System.out.println("Screen: " + AppHost.describe(screen));
    }
}
