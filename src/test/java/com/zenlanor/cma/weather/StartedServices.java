package com.zenlanor.cma.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The system's part in starting services, which Robolectric leaves out: each intent the program
 * starts a service with is delivered to that service (created on its first start, as the system
 * does), and the tests wait until what the services do has come about.
 */
public final class StartedServices {
    private final Map<String, ServiceController<? extends Service>> running =
            new LinkedHashMap<String, ServiceController<? extends Service>>();
    private int startId;

    /** Delivers the intents started so far; returns how many. */
    public int deliver() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int delivered = 0;
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = running.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
                        .create();
                running.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
            delivered++;
        }
        return delivered;
    }

    /**
     * Delivers started services and runs the main looper until the condition holds (the
     * services' own threads and the stand-in server answer meanwhile); fails after 20 s.
     */
    public void await(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            deliver();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Destroys the services still running, as the system does when the process ends. */
    public void destroyAll() {
        for (ServiceController<? extends Service> controller : running.values()) {
            controller.destroy();
        }
        running.clear();
    }
}
