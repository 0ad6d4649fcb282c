/** Stand-in for ARouter (com.alibaba:arouter-api, which finds its routes in dex files this build has none of): only the members this app calls. */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens an activity by the path of its @Route. The route table is read at init from the
 * activities declared in the app's manifest.
 */
public final class ARouter {
    private static final ARouter instance = new ARouter();
    private static Application application;
    private static final Map<String, Class<?>> routes = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application app) {
        application = app;
        routes.clear();
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (ActivityInfo activity : info.activities) {
            try {
                Class<?> c = Class.forName(activity.name, false, app.getClassLoader());
                Route route = c.getAnnotation(Route.class);
                if (route != null) {
                    routes.put(route.path(), c);
                }
            } catch (ClassNotFoundException e) {
                // A manifest entry with no class has no route.
            }
        }
    }

    public static ARouter getInstance() {
        return instance;
    }

    /**
     * Fills a target's @Autowired fields. This app declares none, so there is nothing to fill.
     */
    public void inject(Object target) {
    }

    public Postcard build(String path) {
        return new Postcard(application, path, routes.get(path));
    }
}
