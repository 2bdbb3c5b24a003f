package stubs.cloud;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;

/**
 * Host setup for the stand-in camera cloud ({@link Cloud}), which stands for a server that can't be
 * had. Tests and the start command call {@link #prepare()} before the app runs: an installed apk is
 * always signed, so the app's package gets a signing certificate, as Robolectric installs it without
 * one; and the cloud starts empty, with the cameras that the property cloud.cameras names.
 */
public final class Host {
    private static byte[] certificate;

    private Host() {
    }

    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(certificate())};
        Cloud.reset();
    }

    /** The public key of a key pair made for this run: what the signing certificate carries. */
    private static synchronized byte[] certificate() {
        if (certificate == null) {
            try {
                certificate = KeyPairGenerator.getInstance("EC").generateKeyPair().getPublic().getEncoded();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return certificate;
    }
}
