// Stand-in for ActiveAndroid: the Application base that opens the model database.
package com.activeandroid.app;

import com.activeandroid.Cache;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Cache.initialize(this);
    }
}
