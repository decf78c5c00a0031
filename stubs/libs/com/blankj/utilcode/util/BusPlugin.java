/*
 * Stand-in for utilcodex's bus Gradle plugin (com.blankj.bus, a Gradle build step that a Maven
 * build can't run): at build time the plugin finds each @BusUtils.Bus method and writes its
 * registration into BusUtils. Here the app names those methods at start-up, and each is handed,
 * once per process, to BusUtils's own registration, so that BusUtils.post reaches the
 * registered instances of the method's class.
 */
package com.blankj.utilcode.util;

import java.util.HashSet;
import java.util.Set;

public final class BusPlugin {
    private static final Set<String> REGISTERED = new HashSet<>();

    private BusPlugin() {}

    /** A bus method without a parameter, not sticky, of priority 0. */
    public static synchronized void registerBus(String tag, Class<?> owner, String funName,
                                                BusUtils.ThreadMode threadMode) {
        if (REGISTERED.add(tag + " " + owner.getName() + " " + funName)) {
            BusUtils.registerBus4Test(tag, owner.getName(), funName, "", "", false, threadMode.name(), 0);
        }
    }
}
