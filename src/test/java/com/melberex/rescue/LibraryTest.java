package com.melberex.rescue;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;

import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.BatGetDictsItemList;
import com.melberex.rescue.entities.request.ValidToken;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.JisInfo;
import com.melberex.rescue.ui.activities.LoginActivity;
import com.melberex.rescue.ui.activities.VehAddressInMapActivity;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DataTransfer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The helper library: typed HTTP answers, relogin, screen-to-screen hand-over, list adapter. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final AppDriver app = new AppDriver();
    private Object got;

    /** Idles until {@code done} holds or 5 s have passed. */
    private void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            app.idle(100);
        }
    }

    private static Intent relogin(ShadowApplication sa) {
        for (Intent i : sa.getBroadcastIntents()) {
            if ("relogin_action".equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void answerIsParsedIntoTheHandlersTypeArgument() {
        BatGetDictsItemList req = new BatGetDictsItemList();
        req.getParams().setItemGroup("RESCUE_REJECT_BACK_REASON_ORG");
        HttpUtils.post(req, new ObjectResponseHandler<Dictionary>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, Dictionary response) {
                got = response;
            }
        });
        await(() -> got != null);
        Dictionary d = (Dictionary) got;
        assertEquals(1, d.getRetCode());
        assertEquals(11, d.getRESCUE_REJECT_BACK_REASON().get(0).getKey());
        assertEquals(3, d.getRESCUE_SERVICE_TYPE().get(5).getMaxDragFloorNum());
    }

    @Test
    public void errorStatusReachesOnFailureWithItsBody() {
        HttpUtils.post("not json", new ObjectResponseHandler<BaseResp>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                got = response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable throwable) {
                got = statusCode + " " + body;
            }
        });
        await(() -> got != null);
        assertEquals("400 {\"retCode\":0,\"retMsg\":\"请求格式错误\"}", got);
    }

    @Test
    public void invalidTokenBroadcastsReloginAndTheAppReturnsToLogin() {
        ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
        ValidToken req = new ValidToken();
        req.setToken("expired");
        HttpUtils.post(req, new ObjectResponseHandler<BaseResp>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                got = response;
            }
        });
        await(() -> relogin(sa) != null);
        app.idle(300);
        assertNull(got);
        assertEquals("登录已失效，请重新登录", relogin(sa).getStringExtra("msg"));
        assertEquals("登录已失效，请重新登录", AppDriver.toast());
        assertEquals(LoginActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showActivityHandsTheBoundVehicleToTheMapScreen() {
        Activity home = app.login("jishi1", "js123456");
        home.findViewById(R.id.ll_gps).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VehAddressInMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("粤BJ1301", ((JisInfo.BindVeh) DataTransfer.get(next).get(0)).getVehNo());
        Activity map = app.start(next);
        assertFalse("no vehicle handed over", map.isFinishing());
        assertNull(DataTransfer.get(next));
    }

    @Test
    public void smartAdapterChangesShowInCountAndItemsAndNotifyTheList() {
        SmartAdapter<String> adapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return null;
            }
        };
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.setData(source);
        source.clear();
        adapter.add("c");
        adapter.add(0, "z");
        adapter.addAll(Arrays.asList("d"));
        adapter.remove(1);
        adapter.setData(adapter.getData());
        assertEquals(Arrays.asList("z", "b", "c", "d"), adapter.getData());
        assertEquals(4, adapter.getCount());
        assertEquals("b", adapter.getItem(1));
        adapter.clear();
        assertEquals(0, adapter.getCount());
        adapter.setData(null);
        assertEquals(0, adapter.getCount());
        assertEquals(8, changes[0]);
    }
}
