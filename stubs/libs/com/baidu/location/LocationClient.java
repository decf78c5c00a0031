/*
 * Stand-in for the Baidu location SDK's LocationClient (vendor, not served; it locates through
 * Baidu's servers). start() takes the device's position from Android's LocationManager (the last
 * fix of the GPS, else the network provider), then, off the main thread, asks the server of the
 * app.server setting ("lbs/location?lat=&lng=") for what the option wants: the city of that
 * position and the places near it. The listeners get the result on the main thread. Without a
 * fix, or without that setting, the result has no city and no places.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        final Location fix = deviceFix();
        final LocationClientOption asked = option;
        new Thread(() -> {
            final BDLocation result = locate(fix, asked);
            main.post(() -> {
                if (!started) return;
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(result);
                }
            });
        }, "LocationClient").start();
    }

    public void stop() {
        started = false;
    }

    private Location deviceFix() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null; // no location permission
        }
    }

    private static BDLocation locate(Location fix, LocationClientOption asked) {
        String base = System.getProperty("app.server");
        if (fix == null || base == null || !(asked.needAddress || asked.needPoiList)) {
            return new BDLocation(null, null);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "lbs/location?lat=" + fix.getLatitude()
                    + "&lng=" + fix.getLongitude()).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                List<Poi> pois = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray("pois")) {
                    JsonObject p = e.getAsJsonObject();
                    pois.add(new Poi(p.get("id").getAsString(), p.get("name").getAsString(),
                            p.get("rank").getAsDouble(), null, p.get("addr").getAsString()));
                }
                String city = o.has("city") ? o.get("city").getAsString() : null;
                return new BDLocation(asked.needAddress ? city : null, asked.needPoiList ? pois : null);
            }
        } catch (Exception e) {
            return new BDLocation(null, null);
        }
    }
}
