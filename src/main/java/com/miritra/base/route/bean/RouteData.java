/*
 * Pairs a Context with a route path string; the constructor is the only place either is set, and
 * neither is checked for null.
 */
package com.miritra.base.route.bean;

import android.content.Context;

public class RouteData {
    //路由地址
    private String routePath;
    private Context context;

    public RouteData(Context context, String routePath) {
        this.context = context;
        this.routePath = routePath;
    }

    public String getRoutePath() {
        return routePath;
    }

    public Context getContext() {
        return context;
    }
}
