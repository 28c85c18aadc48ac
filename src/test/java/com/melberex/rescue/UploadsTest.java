/*
 * These Robolectric tests drive the app through AppDriver: each seeds PicEntity rows and files,
 * logs in, then checks how attachments are uploaded, kept or dropped, how an expired token ends an
 * upload run, how a camera photo is stored for a case and how arrival starts audio recording.
 * Started services do not run on their own under Robolectric, so runServices takes each queued
 * start intent and delivers it to one controller per service class, kept in services. runUntil
 * alternates that with idling the app until a condition holds. After each test, every service
 * controller the test created is destroyed.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.fastdfsclient.UploadService;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.HomeActivity;
import com.melberex.rescue.ui.activities.ImageUploadActivity;
import com.melberex.rescue.ui.fragments.SignedTaskListFragment;
import com.melberex.rescue.ui.services.RecordService;
import com.melberex.rescue.widgets.CustomImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadsTest {
    static {
        System.setProperty("stub.log", "true");
        // Runs once, when the class loads, before any test; Robolectric log output goes to
        // standard out.
        ShadowLog.stream = System.out;
    }

    /**
     * Keyed by service class name, so a second start of the same class reaches the instance
     * already created. JUnit makes a new test object per test, so this map starts empty in each
     * test.
     */
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Shared by all services in a test, so each startCommand gets a distinct, rising start id.
     */
    private int startId;

    /** Runs the services the app started, as Android does: one instance per class, one start command per start. */
    private void runServices() {
        // getNextStartedService removes the intent it returns. Services started from inside a
        // startCommand are picked up by later passes of this same loop, which ends when the queue
        // is empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ServiceController<?> c = services.get(i.getComponent().getClassName());
            if (c == null) {
                try {
                    // create() runs only on a class's first start. A class that cannot be loaded
                    // fails the test through the IllegalStateException.
                    c = Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(i.getComponent().getClassName(), c);
            }
            // withIntent makes this start's intent, with its extras, the one onStartCommand
            // receives.
            c.withIntent(i).startCommand(0, ++startId);
        }
    }

    @After
    public void endServices() {
        // Runs onDestroy on every service the test started.
        for (ServiceController<?> c : services.values()) {
            c.destroy();
        }
    }

    /** A photo as the camera leaves it: a JPEG with the camera's make and model. */
    private static File photo(String name) throws Exception {
        // mkdirs because the image directory may not exist yet in a fresh run.
        File f = new File(Constants.IMAGE_PATH, name);
        f.getParentFile().mkdirs();
        // Writes a black 64x48 JPEG.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        ExifInterface exif = new ExifInterface(f.getPath());
        // The make and model written here are what the first test expects to find in fileInfo as
        // "Xiaomi(HM 1SC),os version:...".
        exif.setAttribute(ExifInterface.TAG_MAKE, "Xiaomi");
        exif.setAttribute(ExifInterface.TAG_MODEL, "HM 1SC");
        exif.saveAttributes();
        return f;
    }

    private static PicEntity row(String caseId, int status, int type, File file) {
        // Every row gets the same coordinates and time. The first test expects that time back as
        // each attachment's fileTime.
        PicEntity p = new PicEntity().setCaseId(caseId).setCastStatus(status).setImgType(type).setImgLocalPath(file.getPath())
                .setLatitude(22.527).setLongitude(114.04).setTime("2025-03-01 10:20:30");
        p.save();
        return p;
    }

    private static List<PicEntity> pending() {
        // Rows with status 36 or 38 are the ones the tests expect an upload run to handle and then
        // remove.
        return new Select().from(PicEntity.class).where("cast_status=? or cast_status=?", 36, 38).execute();
    }

    /** Runs the started services and the app until {@code done} holds (at most 15 s). */
    private void runUntil(AppDriver app, BooleanSupplier done) {
        // 15000 ms of wall-clock time. Reaching the deadline does not fail the test; the
        // assertions that follow do.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            runServices();
            app.idle(200);
        }
    }

    @Test
    public void pendingPhotoAndAudioAreUploadedAndRecordedOnTheCase() throws Exception {
        File jpg = photo("rescue_1.jpg");
        File amr = new File(Constants.AUDIO_PATH, "RC1013_20250301102000.amr");
        amr.getParentFile().mkdirs();
        // These bytes, like the photo's, are kept in local and compared with what the server later
        // serves.
        Files.write(amr.toPath(), "#!AMR\n<frames>".getBytes("US-ASCII"));
        Map<String, byte[]> local = new HashMap<>();
        local.put("jpg", Files.readAllBytes(jpg.toPath()));
        local.put("amr", Files.readAllBytes(amr.toPath()));
        // Both rows belong to case RC1013 with status 36: the photo has type 102 and the audio has
        // type 901.
        row("RC1013", 36, 102, jpg);
        row("RC1013", 36, 901, amr);
        AppDriver app = new AppDriver();
        Activity home = app.login("jishi1", "js123456");
        assertTrue(home instanceof HomeActivity);
        TextView label = home.findViewById(R.id.tv_attachment);
        // The label counts the two pending rows.
        assertEquals("附件上传(2)", label.getText().toString());
        label.performClick();
        Activity list = app.follow(500);
        assertTrue(list instanceof ImageUploadActivity);
        assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        // Menu item 1 starts a manual upload, which the toast confirms.
        shadowOf(list).clickMenuItem(1);
        assertEquals("手动上传", AppDriver.toast());
        // The label is hidden once no rows are pending, which marks the end of the run.
        runUntil(app, () -> label.getVisibility() == View.GONE);

        // Asks the server for the attachments it recorded for the case, as a JSON array.
        JsonArray att = JsonParser.parseString((String) AppDriver.server("UploadCmds.attachments", "RC1013")).getAsJsonArray();
        assertEquals(att.toString(), 2, att.size());
        for (JsonElement e : att) {
            JsonObject a = e.getAsJsonObject();
            String url = a.get("fileUrl").getAsString();
            // Expected shape: the fixed host, group1/M00, two two-character directories and a
            // 30-character name with the original extension.
            assertTrue(url, url.matches("http://203\\.0\\.113\\.10/group1/M00/../../.{30}\\.(jpg|amr)"));
            boolean photo = url.endsWith("jpg");
            assertEquals(photo ? 102 : 901, a.get("fileType").getAsInt());
            assertEquals("2025-03-01 10:20:30", a.get("fileTime").getAsString());
            // Only photos carry fileInfo, built from the EXIF make and model.
            assertEquals(photo, a.has("fileInfo") && a.get("fileInfo").getAsString().startsWith("Xiaomi(HM 1SC),os version:"));
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            // Downloads each stored file and compares it byte for byte with the local copy read
            // before upload.
            try (InputStream in = new URL(url).openStream()) {
                for (int b; (b = in.read()) >= 0; ) {
                    served.write(b);
                }
            }
            assertArrayEquals(local.get(photo ? "jpg" : "amr"), served.toByteArray());
        }
        assertTrue(pending().isEmpty());
        // After a successful upload, both local files are deleted.
        assertFalse(jpg.exists() || amr.exists());
        assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void refusedSubmitStaysAndMissingFileIsDropped() throws Exception {
        row("RC1014", 36, 102, photo("rescue_2.jpg"));
        // Status 38 with a path that does not exist: this row is expected to be removed rather
        // than left pending.
        row("RC1013", 38, 2, new File("/nonexistent/rescue_3.jpg"));
        AppDriver app = new AppDriver();
        Activity home = app.login("jishi1", "js123456");
        // Waits for the failure message for the one photo that was uploaded but whose submit to
        // the case was refused.
        runUntil(app, () -> AppDriver.texts(home).contains("1张照片上传失败，请手动上传"));
        List<PicEntity> left = pending();
        assertEquals(1, left.size());
        assertEquals("RC1014", left.get(0).getCaseId());
        // The file reached storage, so the row keeps its URL, yet the server recorded no
        // attachment for RC1014.
        assertTrue(left.get(0).getImgUrl().startsWith("http://203.0.113.10/group1/M00/"));
        assertEquals("[]", AppDriver.server("UploadCmds.attachments", "RC1014"));
        assertEquals("附件上传(1)", ((TextView) home.findViewById(R.id.tv_attachment)).getText().toString());
        assertTrue(AppDriver.texts(home).contains("1张照片上传失败，请手动上传"));
    }

    @Test
    public void runThatMetAnExpiredTokenEndsAndTheRowUploadsAfterLoggingInAgain() throws Exception {
        row("RC1013", 36, 102, photo("rescue_4.jpg"));
        AppDriver app = new AppDriver();
        app.login("jishi1", "js123456");
        // Resets the server after login, so the run's next request meets a token the server no
        // longer accepts.
        AppDriver.server("reset");
        // An upload_failed_action broadcast marks the end of that run.
        runUntil(app, () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "upload_failed_action".equals(i.getAction())));
        // The app has cleared its token.
        assertEquals("", MyApplication.getInstance().getToken());
        assertTrue(app.login("jishi1", "js123456") instanceof HomeActivity);
        // Logging in again lets the same row upload.
        runUntil(app, () -> pending().isEmpty());
        assertTrue(pending().isEmpty());
        assertEquals(1, JsonParser.parseString((String) AppDriver.server("UploadCmds.attachments", "RC1013")).getAsJsonArray().size());
    }

    /** A phone with a camera, memory, an SD card and a GPS fix, as the technician's. */
    private static void device() {
        // The GPS fix at latitude 22.556 is why later checks expect 22.55 within 0.01.
        AppDriver.gps(true, 22.556, 114.06);
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 2L << 30 bytes, that is 2 GiB of available memory.
        mem.availMem = 2L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Constants' paths are fixed when the first test of this JVM loads it: the SD card is where they are
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.BASE_FILE_PATH).getParentFile().toPath());
    }

    /** Logs in and opens the technician's first in-progress task. */
    private static Activity openFirstTask(AppDriver app, String name, String pwd, String caseId) {
        Activity home = app.login(name, pwd);
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        app.idle(1000);
        shadowOf((ListView) AppDriver.fragment(home, SignedTaskListFragment.class).getView().findViewById(R.id.listview)).performItemClick(0);
        Activity detail = app.follow(1000);
        assertTrue(AppDriver.texts(detail).contains(caseId));
        while (shadowOf(detail).getNextStartedActivityForResult() != null) {
            // drops the screens started before (this list is shared)
        }
        return detail;
    }

    @Test
    public void cameraPhotoInASlotIsSavedForTheCase() throws Exception {
        device();
        AppDriver app = new AppDriver();
        Activity detail = openFirstTask(app, "jishi1", "js123456", "RC1007");

        GridView slots = detail.findViewById(R.id.gv_img);
        ((CustomImageView) slots.getChildAt(0)).getImageView().performClick();
        // Clicking a slot opens a dialog; its camera button sends the capture intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the file the URI names (external-path "." of res/xml/file_paths.xml)
        assertTrue(out.toString(), out.toString().startsWith("content://com.melberex.rescue.provider/external/"));
        // "/external/" is 10 characters, so substring(10) leaves the path relative to external
        // storage, where the file is placed for the app to read.
        Files.copy(photo("camera.jpg").toPath(), new File(Environment.getExternalStorageDirectory(), out.getPath().substring(10)).toPath());
        // Returns RESULT_OK with no data intent, so the app has to use the file it named in
        // EXTRA_OUTPUT.
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The slot grid grows from 1 to 2 items once the photo is taken in.
        runUntil(app, () -> slots.getAdapter().getCount() == 2);

        List<PicEntity> rows = AppDriver.rows("RC1007");
        assertEquals(1, rows.size());
        PicEntity p = rows.get(0);
        assertEquals(2, p.getImgType());
        // A photo taken from a slot is saved with type 2 and status 30, not the 36 that marks a
        // pending upload.
        assertEquals(30, p.getCastStatus());
        assertEquals(22.55, p.getLatitude(), 0.01);
        assertEquals(114.06, p.getLongitude(), 0.01);
        assertTrue(p.getImgLocalPath(), p.getImgLocalPath().startsWith(Constants.IMAGE_PATH + "rescue_"));
        // The case id is written into the photo's EXIF image description.
        assertTrue(new ExifInterface(p.getImgLocalPath()).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION).contains("RC1007"));

        // The idle lets the grid re-render before its first item is clicked again.
        app.idle(300);
        ((CustomImageView) slots.getChildAt(0)).getImageView().performClick();
        // The gallery shows "1/1": the case now has exactly one photo.
        assertEquals("1/1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery_index)).getText().toString());
    }

    @Test
    public void arrivalRecordsAudioAsARowHeldUntilTheCaseEnds() throws Exception {
        device();
        // A photo the case already holds, stored with the same status 30 as a slot photo.
        row("RC1008", 30, 2, photo("scene.jpg"));
        AppDriver app = new AppDriver();
        Activity detail = openFirstTask(app, "jishi2", "js654321", "RC1008");
        Button arrive = detail.findViewById(R.id.btn3);
        // The arrival button of the in-progress task.
        assertEquals("到达现场", arrive.getText().toString());
        arrive.performClick();
        // Confirms arrival in the dialog.
        AppDriver.press(DialogInterface.BUTTON_POSITIVE);
        // Arrival started both RecordService and UploadService, and both are run here.
        runServices();
        app.idle(1000);

        assertTrue(services.containsKey(RecordService.class.getName()) && services.containsKey(UploadService.class.getName()));
        List<PicEntity> audio = new Select().from(PicEntity.class).where("img_type=?", 901).execute();
        assertEquals(1, audio.size());
        assertEquals("RC1008", audio.get(0).getCaseId());
        // Status -1 keeps the audio row out of pending() until the case ends.
        assertEquals(-1, audio.get(0).getCastStatus());
        String amr = audio.get(0).getImgLocalPath();
        // The recording file is named after the case and stored under the audio directory.
        assertTrue(amr, amr.startsWith(Constants.AUDIO_PATH + "RC1008_") && amr.endsWith(".amr"));
        assertEquals(22.55, audio.get(0).getLatitude(), 0.01);
    }
}
