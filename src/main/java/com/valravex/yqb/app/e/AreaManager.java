/*
 * Loads a list of area items from a bundled JSON asset on a background thread and hands the result
 * back through an AreaCallback on the thread whose Handler the singleton created. getInstance
 * lazily builds the single manager; loadAreas starts an AreaLoader, which reads and parses the
 * file, appends the items to the shared areas list, then posts SuccessRunnable or FailureRunnable
 * to that Handler. getAreas returns that same list, so it is only filled after a successful load.
 */
package com.valravex.yqb.app.e;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.valravex.yqb.picker.address.entity.AreaItem;
import com.valravex.yqb.app.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

public class AreaManager {

    private static AreaManager instance;
    ArrayList<AreaItem> areas = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * first calls getInstance; callbacks run there.
     */
    Handler handler = new Handler();

    private AreaManager() {
    }

    public static AreaManager getInstance() {
        if (instance == null) {
            synchronized (AreaManager.class) {
                if (instance == null) {
                    instance = new AreaManager();
                }
            }
        }
        return instance;
    }

    public void loadAreas(AreaCallback<ArrayList<AreaItem>> callback){
        // Starts a new thread per call; each successful run appends to the same list, so calling
        // twice adds the items twice.
        new Thread(new AreaLoader(this,callback)).start();
    }

    public ArrayList<AreaItem> getAreas() {
        return areas;
    }

    public static abstract class AreaCallback<T>{
        public abstract void onResult(T data);
    }

    /**
     * Reads area.json from the assets and posts the result back on the handler's thread.
     */
    class AreaLoader implements Runnable{

        final AreaManager manager;
        final AreaCallback callback;

        AreaLoader(AreaManager manager,AreaCallback callback){
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void run() {
            BufferedReader reader = null;
            try {
                InputStream abin = MainApplication.instance.getAssets().open("area.json");
                reader = new BufferedReader(new InputStreamReader(abin, "utf-8"));
                StringBuilder json = new StringBuilder();

                String temp;
                while ((temp = reader.readLine()) != null) {
                    json.append(temp);
                }
                String data = json.toString();
                // An empty file returns here without posting anything, so the callback is never
                // invoked.
                if (TextUtils.isEmpty(data)) return;
                if (manager.areas == null) manager.areas = new ArrayList<>();
                GsonBuilder gson = new GsonBuilder();
                Gson parser = gson.create();
                // Gson parses the whole text as an array of AreaItem; a parse error is not an
                // IOException, so it escapes the catch below and no callback is posted.
                manager.areas.addAll((Collection<? extends AreaItem>) parser.fromJson(data, new TypeToken<ArrayList<AreaItem>>() {
                }.getType()));
                manager.handler.post(new SuccessRunnable(this));
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure reaches the callback as a null result rather than an empty list.
                manager.handler.post(new FailureRunnable(this));
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        class SuccessRunnable implements Runnable {

            final AreaLoader loader;

            SuccessRunnable(AreaLoader loader) {
                this.loader = loader;
            }

            @Override
            public void run() {
                if (loader.callback != null) {
                    // Hands over the manager's own list, so later loads change what the caller
                    // holds.
                    loader.callback.onResult(loader.manager.areas);
                }
            }
        }

        class FailureRunnable implements Runnable {
            final AreaLoader loader;

            FailureRunnable(AreaLoader loader) {
                this.loader = loader;
            }

            @Override
            public void run() {
                if (loader.callback != null) {
                    loader.callback.onResult(null);
                }
            }
        }
    }
}
