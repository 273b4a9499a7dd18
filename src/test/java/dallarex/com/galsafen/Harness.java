/*
 * Owns the test backend's lifetime and drives the Robolectric main looper, so tests can wait for
 * asynchronous HTTP replies. startBackend and stopBackend share the static server field.
 */
package dallarex.com.galsafen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the backend replacement for the tests and waits for the app's HTTP replies.
 */
public final class Harness {

    /**
     * Null before the first start, after stopBackend, and when another process already holds the
     * port.
     */
    private static HttpServer backend;

    /** Starts the backend once for the run; one that already listens on its port is used as it is. */
    public static void startBackend() throws IOException {
        if (backend == null) {
            try {
                backend = Backend.start();
            } catch (BindException alreadyRunning) {
                // started outside the tests (README): the same server answers
            }
        }
    }

    public static void stopBackend() {
        backend.stop(0);
        backend = null;
    }

    /** Runs the main looper, where the replies arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit; once it passes, the test fails instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Runs the posted callbacks, then sleeps briefly so the HTTP threads can make progress
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
