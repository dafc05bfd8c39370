/*
 * Sets a static handle to itself in onCreate and creates the shared RequestQueue when the first
 * request is added.
 */
package com.obraren.yes.qqb;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * The application: holds the one request queue that every network call goes through.
 */
public class AppController extends Application {
    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static AppController getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two first requests cannot each create their own queue.
     */
    public synchronized <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) requestQueue = new RequestQueue();
        requestQueue.add(request);
    }
}
