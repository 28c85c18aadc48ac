/*
 * Walks a technician's signed cases through TaskDetailActivity: arrival, start, staged photos and
 * completion, empty drive and send-back, price negotiation, payment, rescue-item changes, offline
 * replay and the in-app camera. open reaches the detail by logging in or relaunching, paging home
 * to the in-progress list and clicking the case. The detail is then started from the intent that
 * was recorded. Robolectric records started activities instead of running them, and it does not
 * deliver their results. For that reason child starts the screen the detail asked for, and back
 * feeds its result in, the two sharing `request`. photo imitates a gallery pick with a generated
 * JPEG. Outcomes are read from server records through AppDriver.log and serverCase, and from
 * stored pictures through rows.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melberex.rescue.camera.CameraActivity;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.ui.activities.NegotiatedPriceActivity;
import com.melberex.rescue.ui.activities.QrCodeActivity;
import com.melberex.rescue.ui.activities.SelectRescueTypeActivity;
import com.melberex.rescue.ui.fragments.SignedTaskListFragment;
import com.melberex.rescue.widgets.CustomImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import static com.melberex.rescue.AppDriver.fragment;
import static com.melberex.rescue.AppDriver.gps;
import static com.melberex.rescue.AppDriver.press;
import static com.melberex.rescue.AppDriver.rows;
import static com.melberex.rescue.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Technician jobs J7–J11 on a signed case, from the in-progress list through TaskDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class TechWorkflowTest {
    /**
     * The folder and the JPEGs photo writes into it are removed after each test.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    private final AppDriver app = new AppDriver();
    /**
     * Set by open; every other helper reads it, so each test calls open first.
     */
    private Activity detail;

    // ---- device ----

    private NetworkInfo network;

    /** Network off or back on, as the phone announces it. */
    private void online(boolean on) {
        // online(true) restores only the NetworkInfo that online(false) saved, so calls must go
        // off then on.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
        // The connectivity broadcast makes the app notice the change instead of waiting for its
        // next check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.idle(200);
    }

    private static AlertDialog dialog() {
        // The latest dialog is cast to the support AlertDialog, which dialogs with list items and
        // buttons are expected to be.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // ---- screens ----

    /** Logs in (or starts again with the saved login) and opens the in-progress task caseId. */
    private Activity open(String name, String pwd, String caseId) {
        // A null name means relaunch using the login saved by an earlier open in the same test.
        Activity home;
        if (name != null) {
            home = app.login(name, pwd);
        } else {
            // Empties the started-activity queue so the intent read for the detail is the one this
            // click produces.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // screens started before: the new start opens none of them
            }
            app.launch();
            home = app.follow(1500);
        }
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 holds SignedTaskListFragment; the idle lets it load its cases.
        app.idle(600);
        ListView list = fragment(home, SignedTaskListFragment.class).getView().findViewById(R.id.listview);
        // Every adapter position whose case id matches is clicked; each click queues one detail
        // intent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TaskEntity) list.getAdapter().getItem(i)).getCaseId().equals(caseId)) {
                shadowOf(list).performItemClick(i);
            }
        }
        // The detail is started from the intent the click recorded.
        detail = app.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        app.idle(500);
        assertTrue(AppDriver.texts(detail).contains(caseId));
        // Empties the detail's for-result queue, so child and photo only see requests made after
        // the detail opened.
        drain();
        return detail;
    }

    private void drain() {
        while (shadowOf(detail).getNextStartedActivityForResult() != null) {
            // the started screens are kept in one list for all activities
        }
    }

    /** The screen the detail started for a result. */
    private Activity child() {
        // Kept so back can pair the child's result with the request that started it.
        request = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity a = app.start(request);
        app.idle(800);
        return a;
    }

    private Intent request;

    /** Hands the finished child's result back to the detail. */
    private void back(Activity child) {
        // The result is read only once the child has finished.
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to the detail as the platform would.
        shadowOf(detail).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.idle(500);
    }

    private void tap(int button) {
        // Idles first so pending main-looper work, such as relabelled buttons, is applied before
        // the click.
        app.idle(300);
        detail.findViewById(R.id.rl_bottom).findViewById(button).performClick();
    }

    private String label(int id) {
        return ((TextView) detail.findViewById(R.id.rl_bottom).findViewById(id)).getText().toString();
    }

    /** The photo grid titled slot, or the scene grid of the not-yet-arrived screen when slot is null. */
    private GridView grid(String slot) {
        // With a null slot, the first gv_img in the detail is returned: the scene grid shown
        // before arrival.
        app.idle(300);
        if (slot == null) {
            return detail.findViewById(R.id.gv_img);
        }
        ViewGroup content = detail.findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View item = content.getChildAt(i);
            // Slots are matched by their tv_title text; when no title matches, the error lists
            // every slot title.
            if (slot.equals(((TextView) item.findViewById(R.id.tv_title)).getText().toString())) {
                return item.findViewById(R.id.gv_img);
            }
        }
        throw new AssertionError("no slot " + slot + " in " + slots());
    }

    private List<String> slots() {
        app.idle(300);
        List<String> out = new ArrayList<>();
        ViewGroup content = detail.findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            out.add(((TextView) content.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /** Adds a photo to a slot as the user does: the add cell, "album" under the example picture, a picked JPEG. */
    private File photo(String slot) throws Exception {
        GridView grid = grid(slot);
        // The last cell is the add cell, so count - 1 is clicked, and the grid must grow by one
        // afterwards.
        int count = grid.getAdapter().getCount();
        // Empties older requests so the request taken after the gallery button is the pick itself.
        drain();
        ((CustomImageView) grid.getChildAt(count - 1).findViewById(R.id.imageView)).getImageView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        File f = tmp.newFile();
        // A 64×48 black JPEG stands in for the album picture.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        // Answers the pick with RESULT_OK and the file's Uri, as a gallery does.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The new picture appears asynchronously, so the grid is polled for up to five seconds of
        // real time.
        for (long end = System.currentTimeMillis() + 5000; grid.getAdapter().getCount() == count && System.currentTimeMillis() < end; ) {
            app.idle(100);
        }
        assertEquals(count + 1, grid.getAdapter().getCount());
        return f;
    }

    // ---- J7 ----

    @Test
    public void arriveStartStagedPhotosAndComplete() throws Exception {
        gps(true, 22.5401, 114.0501);
        open("jishi1", "js123456", "RC1007");
        assertEquals("到达现场", label(R.id.btn3));
        // Arriving without a scene photo is refused with a toast.
        tap(R.id.btn3);
        assertEquals("请上传现场照片", toast());
        photo(null);
        tap(R.id.btn3);
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(1000);
        // The arrival is logged as method 32 with the fix's latitude.
        JsonObject arrived = AppDriver.log("RC1007", "32");
        assertEquals(22.54, arrived.get("lat").getAsDouble(), 0.001);
        // Characters 11 to 16 of a "yyyy-MM-dd HH:mm:ss" handle time are HH:mm, which the
        // arrived-time field must show.
        assertEquals(arrived.get("handleTime").getAsString().substring(11, 16), ((TextView) detail.findViewById(R.id.tv_arrived_time)).getText().toString());

        // After arrival only the licence slot is open and the button offers start.
        assertEquals(Arrays.asList("行驶证或车架号"), slots());
        assertEquals("开始救援", label(R.id.btn3));
        photo("行驶证或车架号");
        tap(R.id.btn3);
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(1000);
        // Starting the rescue sets the case status to 34.
        assertEquals(34, AppDriver.serverCase("RC1007").get("caseStatus").getAsInt());
        assertEquals(Arrays.asList("背车上车"), slots());
        tap(R.id.btn3);
        assertEquals("请上传背车上车照片", toast());
        photo("背车上车");
        tap(R.id.btn3);
        // After the loading photo the button opens the four destination slots.
        assertEquals(Arrays.asList("目的地门头照", "背车下车", "工作照", "确认书"), slots());
        photo("目的地门头照");
        photo("背车下车");
        photo("确认书");
        // The fix moves before completion, yet the completion log and every picture still carry
        // 22.54.
        gps(true, 22.6001, 114.1001);
        app.idle(1500);
        tap(R.id.btn3);
        // Tapping with the work photo slot still empty moves to a summary listing all eight slots.
        assertEquals(Arrays.asList("路况(可选)", "现场照", "行驶证或车架号", "背车上车", "目的地门头照", "背车下车", "工作照", "确认书"), slots());
        assertEquals("完成救援", label(R.id.btn3));
        tap(R.id.btn3);
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(1000);

        assertTrue(detail.isFinishing());
        JsonObject done = AppDriver.log("RC1007", "36");
        assertEquals(22.54, done.get("lat").getAsDouble(), 0.001);
        assertEquals(36, AppDriver.serverCase("RC1007").get("caseStatus").getAsInt());
        List<PicEntity> pics = rows("RC1007");
        // Six pictures, one per photo call, each with a distinct image type.
        assertEquals(6, pics.size());
        HashSet<Integer> types = new HashSet<>();
        for (PicEntity p : pics) {
            types.add(p.getImgType());
            // Each stored picture takes completion status 36, the latitude 22.54 and the
            // completion day.
            assertEquals(36, p.getCastStatus());
            assertEquals(22.54, p.getLatitude(), 0.001);
            assertTrue(p.getTime().startsWith(done.get("handleTime").getAsString().substring(0, 10)));
        }
        assertEquals(new HashSet<>(Arrays.asList(2, 4, 101, 108, 102, 3)), types);
    }

    @Test
    public void arriveWithoutPositionAsksFirst() throws Exception {
        // At 0,0 confirming arrival raises a second dialog; the negative button cancels without
        // logging method 32.
        gps(true, 0, 0);
        open("jishi1", "js123456", "RC1007");
        photo(null);
        tap(R.id.btn3);
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_NEGATIVE);
        app.idle(500);
        assertEquals(null, AppDriver.log("RC1007", "32"));
        assertEquals("到达现场", label(R.id.btn3));
        tap(R.id.btn3);
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(300);
        // Confirming the second dialog too records arrival without a position: the log has no lat,
        // but the status becomes 32.
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(1000);
        JsonObject arrived = AppDriver.log("RC1007", "32");
        assertFalse(arrived.has("lat"));
        assertEquals(32, AppDriver.serverCase("RC1007").get("caseStatus").getAsInt());
        assertEquals("开始救援", label(R.id.btn3));
    }

    // ---- J8 ----

    @Test
    public void emptyDriveThenSendBack() throws Exception {
        gps(true, 22.5401, 114.0501);
        open("jishi1", "js123456", "RC1007");
        photo(null);
        // The label keeps its inner spaces exactly as shown.
        assertEquals("空    驶", label(R.id.btn1));
        tap(R.id.btn1);
        // Item 1 of the empty-drive reasons gives handleReason 2, logged as method 38 and stamped
        // on the stored picture.
        shadowOf(dialog().getListView()).performItemClick(1);
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(1000);
        assertTrue(detail.isFinishing());
        JsonObject empty = AppDriver.log("RC1007", "38");
        assertEquals("2", empty.get("handleReason").getAsString());
        assertEquals(22.54, empty.get("lat").getAsDouble(), 0.001);
        assertEquals(38, rows("RC1007").get(0).getCastStatus());

        // Relaunches with the saved login and opens another case of the same technician.
        open(null, null, "RC1011");
        File pic = photo("搭电");
        // Send-back with reason 1 and a remark deletes the case's stored pictures and their file.
        detail.findViewById(R.id.btn_send_back).performClick();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spr_back_reason)).setSelection(1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_reason_desc)).setText("车辆故障无法前往");
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(1000);
        assertTrue(detail.isFinishing());
        assertTrue(rows("RC1011").isEmpty());
        assertFalse(pic.exists());
        JsonObject cs = AppDriver.serverCase("RC1011");
        // On the server the case returns to status 20 with jisBackFlag 1, and its back log keeps
        // the remark.
        assertEquals(20, cs.get("caseStatus").getAsInt());
        assertEquals(1, cs.get("jisBackFlag").getAsInt());
        assertEquals("车辆故障无法前往", AppDriver.log("RC1011", "back").get("remark").getAsString());
    }

    // ---- J9 ----

    @Test
    public void negotiatePriceShowsTheNewFee() {
        AppDriver.bindUploadService();
        open("jishi1", "js123456", "RC1009");
        assertEquals("议    价", label(R.id.btn1));
        tap(R.id.btn1);
        // The price screen was started for a result from the detail, so child starts it and back
        // returns it.
        Activity price = child();
        assertTrue(price instanceof NegotiatedPriceActivity);
        ((Spinner) price.findViewById(R.id.spr_price_type)).setSelection(2);
        ((EditText) price.findViewById(R.id.et_price)).setText("350");
        ((EditText) price.findViewById(R.id.et_desc)).setText("地下二层");
        price.findViewById(R.id.btn_submit).performClick();
        app.idle(800);
        assertEquals("议价成功", toast());
        back(price);
        // The returned result updates the detail's fee, and the server's realCost is 350.
        assertEquals("350 元", ((TextView) detail.findViewById(R.id.tv_insurance_fee)).getText().toString());
        assertEquals("350", AppDriver.serverCase("RC1009").get("realCost").getAsString());

        tap(R.id.btn1);
        price = child();
        // Reopening the price screen fills in the last negotiated price and type.
        assertEquals("350", ((EditText) price.findViewById(R.id.et_price)).getText().toString());
        assertEquals(2, ((Spinner) price.findViewById(R.id.spr_price_type)).getSelectedItemPosition());
    }

    /** Takes jishi2's accident case RC1012 through its tow photos to the payment method choice. */
    private void toPaymentChoice() throws Exception {
        // RC1012 starts unpaid, so the paid mark is hidden.
        gps(true, 22.5401, 114.0501);
        open("jishi2", "js654321", "RC1012");
        assertEquals(View.GONE, detail.findViewById(R.id.iv_pay).getVisibility());
        photo("背车上车");
        tap(R.id.btn3);
        photo("目的地门头照");
        photo("背车下车");
        // Once the loading and destination photos are in, the main button turns to collecting
        // payment, and its tap opens the method list.
        assertEquals("收      款", label(R.id.btn3));
        tap(R.id.btn3);
        app.idle(500);
    }

    @Test
    public void collectPaymentByQrCode() throws Exception {
        toPaymentChoice();
        // Item 0 starts QrCodeActivity for the first payment method, with the case fee of 260.
        shadowOf(dialog().getListView()).performItemClick(0);
        app.idle(800);
        Activity qr = child();
        assertTrue(qr instanceof QrCodeActivity);
        assertEquals("支付宝", ((TextView) qr.findViewById(R.id.tv_pay_type)).getText().toString());
        assertEquals("费用：260 元", ((TextView) qr.findViewById(R.id.tv_cost)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // The pixel array holds width × height ints, read row by row with the width as stride.
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // the screen shows the bare code, so it is read as one: without PURE_BARCODE the finder-pattern
        // search misses about 6 codes in 1,000, and the order number (a time) changes the code
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded code is the payment URL ending in the trade number the server issued.
        assertEquals("https://qr.alipay.example/" + AppDriver.serverCase("RC1012").get("tradeNo").getAsString(), text);

        // Once the server marks the trade paid, the QR screen closes itself; it is polled for up
        // to eight seconds.
        AppDriver.server("TechCmds.payTrade", "RC1012");
        for (long end = System.currentTimeMillis() + 8000; !qr.isFinishing() && System.currentTimeMillis() < end; ) {
            app.idle(200);
        }
        back(qr);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_pay).getVisibility());
        assertEquals("完成救援", label(R.id.btn3));
        // The paid state is also kept in preferences under the case's ispay key.
        assertTrue(AppDriver.prefs().getBoolean("com.melberex.rescue.ispay_RC1012", false));
    }

    @Test
    public void qrCodeScreenShowsItsCodeAgainAfterRotation() throws Exception {
        toPaymentChoice();
        shadowOf(dialog().getListView()).performItemClick(0);
        app.idle(800);
        // Recreating the activity imitates a rotation; the fee and the code image must come back.
        Activity qr = app.recreate(child());
        assertEquals("费用：260 元", ((TextView) qr.findViewById(R.id.tv_cost)).getText().toString());
        assertTrue(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void collectPaymentInCash() throws Exception {
        toPaymentChoice();
        // Item 2, cash, needs a confirm; afterwards the server records cashPaid and the button
        // offers completion.
        shadowOf(dialog().getListView()).performItemClick(2);
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(800);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_pay).getVisibility());
        assertEquals("完成救援", label(R.id.btn3));
        assertTrue(AppDriver.serverCase("RC1012").get("cashPaid").getAsBoolean());
    }

    // ---- J10 ----

    @Test
    public void changeRescueItemsToAnAllowedCombination() {
        open("jishi1", "js123456", "RC1011");
        detail.findViewById(R.id.btn_change_rescueType).performClick();
        Activity select = child();
        assertTrue(select instanceof SelectRescueTypeActivity);
        ListView list = select.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        // Both stay -1 if their item is missing, and clicking position -1 then fails the test.
        int tow = -1, crane = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_rescue_type)).getText().toString();
            tow = name.equals("拖车") ? i : tow;
            crane = name.equals("吊车牵引") ? i : crane;
        }
        shadowOf(list).performItemClick(crane);
        // Crane alone is refused by the save menu item with a non-compliant toast.
        shadowOf(select).clickMenuItem(android.view.Menu.FIRST);
        assertEquals("组合不合规", toast());
        shadowOf(list).performItemClick(tow);
        // Rows are laid out again after adding tow, before the crane row's floor control is
        // clicked.
        shadowOf(list).populateItems();
        list.getChildAt(crane).findViewById(R.id.tv_floor).performClick();
        // Item 2 of the floor list gives dragFloorNum 2 on the server; realRescueType becomes 1.
        shadowOf(dialog().getListView()).performItemClick(2);
        shadowOf(select).clickMenuItem(android.view.Menu.FIRST);
        app.idle(800);
        assertEquals("修改成功", toast());
        back(select);
        assertTrue(detail.isFinishing());
        JsonObject cs = AppDriver.serverCase("RC1011");
        assertEquals(1, cs.get("realRescueType").getAsInt());
        assertEquals(2, cs.get("dragFloorNum").getAsInt());

        open(null, null, "RC1011");
        // The reopened detail shows the new items, including the floor text with its trailing
        // space, and only the loading slot.
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("拖车", "需要牵引2层 ")));
        assertEquals(Arrays.asList("背车上车"), slots());
    }

    @Test
    public void changeRescueItemOfAJygsCase() {
        open("jishi2", "js654321", "RC1010");
        detail.findViewById(R.id.btn_change_rescueType).performClick();
        app.idle(800);
        // For RC1010 the change opens a list dialog instead of a screen; item 2 sets
        // realRescueType 3 and closes the detail.
        shadowOf(dialog().getListView()).performItemClick(2);
        app.idle(800);
        assertEquals("修改成功", toast());
        assertTrue(detail.isFinishing());
        assertEquals(3, AppDriver.serverCase("RC1010").get("realRescueType").getAsInt());
    }

    // ---- J11 ----

    @Test
    public void offlineActionsAreReplayedWithTheirTimes() throws Exception {
        gps(true, 22.5401, 114.0501);
        open("jishi1", "js123456", "RC1007");
        // Going offline after open means the detail loaded its case while online.
        online(false);
        photo(null);
        tap(R.id.btn3);
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(500);
        assertEquals("开始救援", label(R.id.btn3));
        tap(R.id.btn1);
        shadowOf(dialog().getListView()).performItemClick(0);
        press(DialogInterface.BUTTON_POSITIVE);
        app.idle(500);
        // Both offline actions are queued in preferences while the server still holds status 30.
        List<String> queued = AppDriver.prefs().getStringList("com.melberex.rescue.offline_RC1007");
        assertEquals(2, queued.size());
        assertEquals(30, AppDriver.serverCase("RC1007").get("caseStatus").getAsInt());
        assertEquals("提交数据", label(R.id.btn2));
        tap(R.id.btn2);
        // With no network, submitting the queue only toasts.
        assertEquals("暂无网络", toast());

        // A real second passes, so times taken at replay would differ from those queued.
        Thread.sleep(1000);
        online(true);
        tap(R.id.btn2);
        app.idle(1500);
        assertTrue(detail.isFinishing());
        for (String q : queued) {
            JsonObject params = JsonParser.parseString(q).getAsJsonObject().getAsJsonObject("params");
            // Each queued entry is matched to its server log by handleMethod; the logged time must
            // be its handleTimeSpecial.
            JsonObject h = AppDriver.log("RC1007", params.get("handleMethod").getAsString());
            assertEquals(params.get("handleTimeSpecial").getAsString(), h.get("handleTime").getAsString());
        }
        // The replay ends in empty-drive status 38 and clears the queue.
        assertEquals(38, AppDriver.serverCase("RC1007").get("caseStatus").getAsInt());
        assertTrue(AppDriver.prefs().getStringList("com.melberex.rescue.offline_RC1007").isEmpty());
    }

    @Test
    public void inAppCameraTurnsThePhotoWithTheDevice() throws Exception {
        ShadowBuild.setModel("HM 1SC");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512L << 20 is 536,870,912 bytes of available memory.
        memory.availMem = 512L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Camera.CameraInfo back = new Camera.CameraInfo();
        // The back camera reports a mounting orientation of 90 degrees.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered so the camera screen has a gravity sensor to listen to.
        shadowOf(sensors).addSensor(gravity);
        open("jishi1", "js123456", "RC1007");
        GridView grid = grid(null);
        ((CustomImageView) grid.getChildAt(grid.getAdapter().getCount() - 1).findViewById(R.id.imageView)).getImageView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        Activity camera = child();
        assertTrue(camera instanceof CameraActivity);
        // the phone turned on its side, top to the right: device 90 on a sensor mounted at 90
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{-9.8f, 0, 0}).build());
        // Reads the mCamera field of the preview view inside the camera frame, the Camera the
        // screen opened.
        Camera opened = ReflectionHelpers.getField(((FrameLayout) camera.findViewById(R.id.camera)).getChildAt(0), "mCamera");
        // The photo rotation is set to 180 degrees.
        assertEquals(180, ((ShadowCamera.ShadowParameters) Shadow.extract(opened.getParameters())).getRotation());
    }
}
