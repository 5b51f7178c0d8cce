/*
 * Prints each step's outcome instead of asserting, so the run is checked by reading its output.
 * Unlike IAdapterImplTest, it starts and stops its own server and resets neither the static init
 * flag nor the store singleton.
 */
package host;

import android.app.Activity;

import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.listener.RHExitListener;
import com.dordavex7.pay.SjyxPaymentInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: a game with its fusion SDK loads the channel adapter by class name and runs each job in turn.
 * Robolectric is the Android host; click reports go to a local mockwebserver named as the HTTP proxy.
 * Run: mvn -q test -Dtest=HostExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        MockWebServer clicks = new MockWebServer();
        // One empty response is queued for the single click report expected, the one from the
        // new-user loginResult.
        clicks.enqueue(new MockResponse());
        clicks.start();
        // These are set before any connection opens, so the adapter's plain-HTTP click report goes
        // through the mock server as a proxy.
        System.setProperty("http.proxyHost", clicks.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(clicks.getPort()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IAdapter adapter = (IAdapter) Class.forName("com.dordavex.rh.channel.newrh.IAdapterImpl").newInstance();
        System.out.println("channel ids: " + Arrays.toString(adapter.getRHID()));
        JSONObject config = new JSONObject().put("AppID", "3001").put("AppSecret", "s3cret");
        // An empty myData map is passed here, where the unit tests pass null.
        adapter.getISdkAdapter().init(activity, "gamekey", config, new HashMap<String, Object>(), msg -> System.out.println("init: " + msg));

        System.out.println("splash: " + adapter.getISdkAdapter().startWelcomanie(activity));
        // Idling for the two seconds lets the splash remove itself before login starts.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        adapter.getIUserAdapter().login(activity, user -> System.out.println("login: result=" + user.isResult() + " uid=" + user.getUid() + " token=" + user.getToken()));
        // The stub posts its login answer to the main looper, so the listener prints only after
        // this idle.
        shadowOf(getMainLooper()).idle();
        adapter.getIUserAdapter().loginResult(1, "ok", new JSONObject("{\"Data\":{\"is_new_user\":1}}"));
        // takeRequest waits up to five seconds and returns null on timeout, so a missing report
        // makes this line throw.
        System.out.println("click report: " + clicks.takeRequest(5, TimeUnit.SECONDS).getRequestLine());

        GameRoleInfo role = new GameRoleInfo();
        role.setZoneId("7");
        role.setRoleName("Lin");
        role.setRoleLevel("42");
        adapter.getIUserAdapter().setGameRoleInfo(activity, role);

        SjyxPaymentInfo payment = new SjyxPaymentInfo();
        payment.setBillNo("B100");
        payment.setExtraInfo("extra");
        // 6.00 yuan is expected to reach the store as 600 fen. The stub always answers unpaid, so
        // the toast printed is the failure one.
        payment.setAmount("6.00");
        payment.setGameMoney("60 gems");
        payment.setProductname("gems");
        // Unlike the unit tests, pay gets an empty JSON object and the role that was just
        // reported.
        adapter.getIPayAdapter().pay(activity, new JSONObject(), payment, role, msg -> System.out.println("pay: " + ShadowToast.getTextOfLatestToast() + ", " + msg));

        // After init, exit shows the store's dialog. Nothing clicks it, so the process keeps
        // running.
        adapter.getISdkAdapter().exit(activity, new RHExitListener() {
        });
        System.out.println("exit: store's dialog showing " + ShadowDialog.getLatestDialog().isShowing());
        // The server is shut down here because it is not a JUnit rule in this class.
        clicks.shutdown();
    }
}
