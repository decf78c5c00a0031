/*
 * A Robolectric shadow of ContextImpl that makes bindService deliver the real binder of the app's
 * own services. For an intent that resolves to a service declared in the app's package, it builds
 * the service once through Robolectric's service controller and caches it in a static map by
 * component. It then registers that service's onBind result with the application shadow for the
 * intent, before the default binding runs. Intents for other packages, or ones that resolve to
 * nothing, go straight to the default behaviour.
 */
package com.calvera.medical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the app's declared services as Android does (Robolectric alone hands the connection a
 * null binder): the first bind creates the service, and its onBind binder goes to the connection.
 * Set for the tests and the start command in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowBindingContext extends ShadowContextImpl {
    /**
     * Static, so a service built by one bind is reused by later binds in the same application.
     */
    private static final Map<ComponentName, Service> running = new HashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        // resolveService looks the intent up in the loaded manifest, and null means no declared
        // service matches.
        ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
        // Only services of this app's package are built here; all others take the default path
        // unchanged.
        if (declared != null && declared.serviceInfo.packageName.equals(app.getPackageName())) {
            ComponentName name = new ComponentName(app.getPackageName(), declared.serviceInfo.name);
            Service service = running.get(name);
            // A cached service is rebuilt when its application is not the current one, since each
            // Robolectric test gets a fresh Application while this static map outlives it.
            if (service == null || service.getApplication() != app) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name.getClassName());
                    // create() runs the service's onCreate before anything binds to it.
                    service = Robolectric.buildService(type, intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("declared service without its class: " + name, e);
                }
                running.put(name, service);
            }
            // onBind is called on every bind, and the registered binder is what the default
            // bindService then hands the connection.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        }
        // The inherited implementation still performs the binding and supplies the return value.
        return super.bindService(intent, connection, flags);
    }
}
