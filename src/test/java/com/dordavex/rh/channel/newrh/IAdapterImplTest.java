/*
 * Robolectric tests that load IAdapterImpl by class name and drive it through init, splash, login,
 * role report, pay and exit against the GameCenterSDK stub, checking the stub's log, dialogs and
 * toasts. Click reports go over plain HTTP to a MockWebServer set as the JVM's proxy, so each
 * recorded request line shows the full URL that was sent. setUp resets the static init flag and
 * the store singleton, because both outlive a test. useStore swaps in a scripted store by
 * reflection.
 */
package com.dordavex.rh.channel.newrh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex7.pay.SjyxPaymentInfo;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IAdapterImplTest {
    /**
     * As a JUnit rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer clickServer = new MockWebServer();
    /**
     * Every listener in these tests adds its message here, so comparing the list's string form
     * checks both what was reported and in what order.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private IAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // Plain-HTTP connections now go through the mock server as a proxy, which records the
        // absolute URL in each request line.
        System.setProperty("http.proxyHost", clickServer.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(clickServer.getPort()));
        // The flag is static and survives between tests. Resetting it gives every test the same
        // uninitialised start.
        IAdapterImpl.isOppoInit = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialising with an empty secret replaces any store an earlier test installed,
        // including one set by useStore. The stub's doLogin then fails until the adapter's own
        // init runs.
        GameCenterSDK.init("", activity);
        // The adapter is loaded by name, as a host would load it, so the test depends only on the
        // IAdapter interface. The cast throws if the class does not implement IAdapter.
        adapter = (IAdapter) Class.forName("com.dordavex.rh.channel.newrh.IAdapterImpl").newInstance();
    }

    private void init() throws Exception {
        // The AppSecret here is what the store log later shows for init, and the AppID 3001 is
        // what it shows as appId in the role report.
        adapter.getISdkAdapter().init(activity, "key", new JSONObject("{\"AppID\":\"3001\",\"AppSecret\":\"s3cret\"}"), null, results::add);
    }

    private RHUserInfo login() {
        // A one-element array lets the lambda hand the result back out.
        final RHUserInfo[] user = {null};
        adapter.getIUserAdapter().login(activity, userInfo -> user[0] = userInfo);
        // The stub answers doLogin through a post to the main looper, so this idle is what
        // delivers the callback. Without it user[0] stays null.
        shadowOf(getMainLooper()).idle();
        return user[0];
    }

    /** The store's answer for this player, which it gives only for its own current token and ssoid. */
    private JSONObject storeUser(RHUserInfo user) throws Exception {
        final String[] info = {null};
        // The stub answers doGetUserInfo synchronously, so info[0] is set before it is parsed. On
        // failure info[0] stays null.
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(user.getToken(), user.getUid()), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                info[0] = resultMsg;
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
        return new JSONObject(info[0]);
    }

    private void useStore(GameCenterSDK store) throws Exception {
        // Replaces the private static field that getInstance returns, so the adapter's later calls
        // reach the scripted subclass. The next setUp puts a fresh store back.
        Field instance = GameCenterSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, store);
    }

    private String storeLog() {
        // The stub logs every init, role report and pay under this tag, so a substring of the
        // joined log shows what the adapter sent.
        return ShadowLog.getLogsForTag("GameCenterSDK").toString();
    }

    private String clickReport() throws InterruptedException {
        // Waits up to five seconds for the next click report. takeRequest returns null on timeout,
        // so a missing report fails here with a NullPointerException.
        return clickServer.takeRequest(5, TimeUnit.SECONDS).getRequestLine();
    }

    private void pay() {
        SjyxPaymentInfo payment = new SjyxPaymentInfo();
        payment.setBillNo("B100");
        payment.setExtraInfo("extra");
        // 6.01 yuan, which the store is expected to receive as 601 fen.
        payment.setAmount("6.01");
        payment.setGameMoney("60 gems");
        payment.setProductname("gems");
        // The JSON and role arguments are null, and pay is still expected to finish and call the
        // listener.
        adapter.getIPayAdapter().pay(activity, null, payment, null, results::add);
    }

    @Test
    public void initStartsTheStoreWithTheConfigAndAnswersWithOrWithoutIt() throws Exception {
        init();
        assertEquals("[success]", results.toString());
        assertTrue(IAdapterImpl.isOppoInit);
        // The AppSecret from the config is what reached GameCenterSDK.init.
        assertTrue(storeLog().contains("init appSecret=s3cret"));

        // A second init with a null config must still report success.
        adapter.getISdkAdapter().init(activity, "key", null, null, results::add);
        assertEquals("[success, success]", results.toString());
    }

    private void assertSplash(String drawable) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counting the children first makes getChildAt(children) the view that the splash
        // appended.
        int children = decor.getChildCount();
        assertTrue(adapter.getISdkAdapter().startWelcomanie(activity));
        View splash = decor.getChildAt(children);
        assertTrue(splash instanceof ImageView);
        assertEquals(2000, splash.getAnimation().getDuration());
        // getIdentifier turns the drawable name into its resource id, and the splash background
        // must have been created from that id.
        assertEquals(activity.getResources().getIdentifier(drawable, "drawable", activity.getPackageName()),
                shadowOf(splash.getBackground()).getCreatedFromResId());

        // Advancing the main looper by the two seconds must remove the splash and restore the
        // original child count.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void splashShowsThePortraitImageForTwoSeconds() {
        assertSplash("sjcomeon2");
    }

    @Test
    @Config(qualifiers = "land")
    public void splashShowsTheLandscapeImageInLandscape() {
        assertSplash("sjcomeon1");
    }

    @Test
    public void loginAfterInitHandsOnTheStoresPlayerAndHidesTheHud() throws Exception {
        init();
        RHUserInfo user = login();
        assertTrue(user.isResult());
        // The reported uid must be the store's ssoid. storeUser reading an answer at all shows the
        // token was passed on unchanged.
        assertEquals(user.getUid(), storeUser(user).getString("ssoid"));
        // The latest dialog is the login HUD, which must be dismissed once the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginBeforeInitHidesTheHudAndReportsTheFailure() {
        // Without the adapter's init the stub's secret is empty, so doLogin fails with its
        // not-init code. The listener still receives an RHUserInfo, with result false.
        assertFalse(login().isResult());
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud instanceof ProgressHUD);
        assertFalse(hud.isShowing());
    }

    @Test
    public void tokenOrUserInfoRefusedAfterLoginReportsTheFailure() throws Exception {
        // First scripted store: login succeeds, but the store's token is still null, so the
        // inherited doGetTokenAndSsoid fails and the adapter must report failure.
        useStore(new GameCenterSDK() {
            @Override
            public void doLogin(Context context, ApiCallback callback) {
                callback.onSuccess("login success");
            }
        });
        assertFalse(login().isResult());

        // Second scripted store: the token and ssoid come back, but the store's own token field is
        // still null, so the inherited doGetUserInfo refuses them and login must still fail.
        useStore(new GameCenterSDK() {
            @Override
            public void doLogin(Context context, ApiCallback callback) {
                callback.onSuccess("login success");
            }

            @Override
            public void doGetTokenAndSsoid(ApiCallback callback) {
                callback.onSuccess("{\"token\":\"t1\",\"ssoid\":\"s1\"}");
            }
        });
        assertFalse(login().isResult());
        // The HUD must be dismissed on this failure path too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onDestroyDismissesTheLoginHud() {
        // The main looper is not idled here, so the stub's login answer stays queued and the HUD
        // is still up when onDestroy runs.
        adapter.getIUserAdapter().login(activity, null);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        adapter.getIActivityAdapter().onDestroy(activity);
        assertFalse(hud.isShowing());
    }

    @Test
    public void loginResultReportsNewAndReturningUsersAndNothingWithoutData() throws Exception {
        init();
        // storeUser supplies the ssoid, channel and adId that the click report is expected to
        // carry.
        JSONObject store = storeUser(login());

        // A new user (is_new_user 1) must give type=0, with the store's ssoid, channel and adId
        // copied into the query.
        adapter.getIUserAdapter().loginResult(1, "ok", new JSONObject("{\"Data\":{\"is_new_user\":1}}"));
        assertEquals("GET http://clicksys.example/oppo.php?ssoid=" + store.getString("ssoid") + "&channel=" + store.getString("channel")
                + "&adid=" + store.getString("adId") + "&ver=1.0&game_id=1001&type=0 HTTP/1.1", clickReport());

        adapter.getIUserAdapter().loginResult(1, "ok", new JSONObject("{\"Data\":{\"is_new_user\":0}}"));
        // A returning user (is_new_user 0) must give type=1.
        assertTrue(clickReport().endsWith("&type=1 HTTP/1.1"));

        adapter.getIUserAdapter().loginResult(1, "ok", null);
        // With null data, no request may arrive within 500 ms, and takeRequest returning null
        // shows that none did.
        assertNull(clickServer.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void roleReportReachesTheStore() throws Exception {
        init();
        GameRoleInfo role = new GameRoleInfo();
        role.setZoneId("7");
        role.setRoleName("Lin");
        role.setRoleLevel("42");
        adapter.getIUserAdapter().setGameRoleInfo(activity, role);
        // getGameRoleInfo must return the very object that was set.
        assertSame(role, adapter.getIUserAdapter().getGameRoleInfo());
        // The stub logs the report parameter, so this shows that appId 3001 from the init config
        // and the role's fields reached the store unchanged.
        assertTrue(storeLog().contains("doReportUserGameInfoData appId=3001 zoneId=7 roleName=Lin roleLevel=42"));
    }

    @Test
    public void unpaidOrderSendsTheStoreFenAndTheCallbackUrlAndCloses() throws Exception {
        init();
        pay();
        // The stub's doPay always fails with its unpaid code, so the failure toast is expected.
        // The pay listener still adds "close" after init's "success".
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[success, close]", results.toString());
        // 6.01 yuan arrives as 601 fen. billNo becomes the order, extraInfo the attach and
        // gameMoney the description, followed by the adapter's callback URL.
        assertTrue(storeLog().contains("order=B100 attach=extra amount=601 productName=gems productDesc=60 gems"
                + " callbackUrl=http://api.fusion.example/Api/Fusion/oppo_pay"));
    }

    @Test
    public void paidOrderToastsReportsTheAmountAndCloses() throws Exception {
        init();
        login();
        // A store whose doPay succeeds at once replaces the stub after login.
        useStore(new GameCenterSDK() {
            @Override
            public void doPay(Context context, PayInfo payInfo, ApiCallback callback) {
                callback.onSuccess("paid");
            }
        });
        pay();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[success, close]", results.toString());
        // A paid order must also send a click report with type=2 and the amount in yuan as the
        // game gave it, 6.01, not in fen.
        assertTrue(clickReport().endsWith("&type=2&amount=6.01 HTTP/1.1"));
    }

    @Test
    public void exitBeforeInitAsksInItsOwnDialog() {
        // Before init, exit must show the adapter's own confirmation dialog, whose message differs
        // from the stub's onExit text, and return true.
        assertTrue(adapter.getISdkAdapter().exit(activity, null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        // Cancelling and then idling the looper must leave the dialog dismissed and the process
        // running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitAfterInitGoesThroughTheStoreAndEndsTheProcess() throws Exception {
        init();
        adapter.getISdkAdapter().exit(activity, null);
        // After init, the latest dialog is the one the stub's onExit builds.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final List<Integer> exits = new ArrayList<>();
        // Traps System.exit: checkExit records the status and throws, so the JVM keeps running.
        // The empty checkPermission allows the manager to be installed and later removed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit trapped");
            }
        });
        try {
            // The positive button runs the stub's exitGame callback. The expected
            // SecurityException from the trapped exit may surface from the click or from the
            // looper idle.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager in finally keeps the trap from reaching later tests.
            System.setSecurityManager(null);
        }
        // The adapter must finish the activity and exit with status 0, exactly once.
        assertTrue(activity.isFinishing());
        assertEquals("[0]", exits.toString());
    }
}
