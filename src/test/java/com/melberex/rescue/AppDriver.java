package com.melberex.rescue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.fastdfsclient.UploadService_;
import com.selmeza.library.helper.SharedPreferencesHelper;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user meets it: from the launcher intent, following each started screen. */
public class AppDriver {
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
    public Activity current;

    /** Starts the stub servers and grants what the user grants at the permission prompt. */
    public AppDriver() {
        closeScreensOfEarlierTests();
        server("ensureStarted");
        server("reset");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        current = start(intent);
        return current;
    }

    /**
     * Calls a static method of the stub server ({@code stubserver.ApiServer}, or another class of
     * that package as "Class.method") through the system class loader, so that one server serves
     * every test of the JVM whatever sandbox the test runs in.
     */
    public static Object server(String method, Object... args) {
        String cls = method.contains(".") ? method.substring(0, method.indexOf('.')) : "ApiServer";
        String name = method.substring(method.indexOf('.') + 1);
        try {
            for (Method m : ClassLoader.getSystemClassLoader().loadClass("stubserver." + cls).getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(method, e);
        }
        throw new IllegalArgumentException(method);
    }

    /** The case as the stub server keeps it. */
    public static JsonObject serverCase(String caseId) {
        return JsonParser.parseString((String) server("WorkflowCmds.caseJson", caseId)).getAsJsonObject();
    }

    /** The last entry with that handleMethod in the stub server's handling log of the case, or null. */
    public static JsonObject log(String caseId, String method) {
        JsonObject found = null;
        JsonElement all = serverCase(caseId).get("handles");
        for (JsonElement e : all != null && all.isJsonArray() ? all.getAsJsonArray() : new JsonArray()) {
            if (method.equals(e.getAsJsonObject().get("handleMethod").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    public static SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getDefaultInstance(RuntimeEnvironment.getApplication());
    }

    /** The photo rows the app keeps for the case. */
    public static List<PicEntity> rows(String caseId) {
        return new Select().from(PicEntity.class).where("case_id=?", caseId).execute();
    }

    /** Logs in through the login screen, as the user does, and returns the screen reached. */
    public Activity login(String name, String password) {
        launch();
        follow(1000);
        ((EditText) current.findViewById(R.id.et_username)).setText(name);
        ((EditText) current.findViewById(R.id.et_password)).setText(password);
        current.findViewById(R.id.btn_login).performClick();
        return follow(1500);
    }

    /** Searches the case number from the dispatcher home's search field. */
    public void search(Activity home, String caseId) {
        idle(300);
        SearchView.SearchAutoComplete field = home.findViewById(R.id.search_src_text);
        field.setText(caseId);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent);
            OPEN.add(screen);
            return screen.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates the screen as a rotation does, and returns the new one. */
    public Activity recreate(Activity screen) {
        for (ActivityController<? extends Activity> open : OPEN) {
            if (open.get() == screen) {
                current = open.recreate().get();
                return current;
            }
        }
        throw new IllegalArgumentException(screen.toString());
    }

    /**
     * Screens an earlier test left open keep their timers polling the server, and a click that
     * ButterKnife debounced is only enabled again by the main looper: a test starts without both,
     * with the preferences of its own application and the app's statics as a new process has them.
     */
    private static void closeScreensOfEarlierTests() {
        for (ActivityController<? extends Activity> screen : OPEN) {
            for (Runnable step : new Runnable[]{screen::pause, screen::stop, screen::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                    // the screen was already past this step
                }
            }
        }
        OPEN.clear();
        MyApplication.dialog = null;
        MyApplication.isBackground = true;
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // the preferences singleton would keep an earlier test's application
            Field prefs = SharedPreferencesHelper.class.getDeclaredField("sDefaultInstance");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for about {@code millis} of app time, letting network answers arrive. */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles, then opens the screens the current one started, until none is started for a while. */
    public Activity follow(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle(200);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                end = System.currentTimeMillis() + millis;
            }
        }
        return current;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible non-empty texts under view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The latest toast's text, from the app's custom toast view. */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Presses the button of the latest (support) alert dialog. */
    public static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    public static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapView)).getMap();
    }

    /** The screen's fragment of that type. */
    public static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** The list's items (its adapter's, without the footer). */
    public static List<Object> items(ListView list) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(list.getAdapter().getItem(i));
        }
        return out;
    }

    /** The case numbers of the list's items, comma-separated. */
    public static String caseIds(ListView list) {
        StringBuilder b = new StringBuilder();
        for (Object o : items(list)) {
            try {
                b.append(b.length() > 0 ? "," : "").append(o.getClass().getMethod("getCaseId").invoke(o));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return b.toString();
    }

    static void bindUploadService() {
        // Robolectric binds only what a test registers: the upload service's own binder, as Android hands it over
        Intent bind = UploadService_.intent(RuntimeEnvironment.getApplication()).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(UploadService_.class, bind).create().get().onBind(bind));
    }

    /** GPS on or off; with a fix at the given WGS-84 position, or none when lat is 0. */
    public static void gps(boolean on, double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location fix = null;
        if (lat != 0) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setTime(System.currentTimeMillis());
        }
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
