package com.lorrorel.xiaobai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.lorrorel.xiaobai.config.ConfigStatic;

import org.junit.rules.ExternalResource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Starts the back-end replacement on a free loopback port and points the app at it. */
public class TestBackend extends ExternalResource {

    public BackendServer server;
    public Path uploads;

    @Override
    protected void before() throws Exception {
        uploads = Files.createTempDirectory("uploads");
        server = new BackendServer(0, Paths.get("stubs/server/backend/data.txt"), uploads);
        System.setProperty(ConfigStatic.BASE_URL_SETTING, "http://127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(ConfigStatic.BASE_URL_SETTING);
    }

    /** Runs the main looper until condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
