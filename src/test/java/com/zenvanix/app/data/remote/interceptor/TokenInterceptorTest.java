/*
 * Checks TokenInterceptor through the real DataRepository and OkHttp client against the shared
 * CloudServer. setUp resets the server, signs in the demo account, caches its token and then
 * expires every token, so each test starts with a cached token the server refuses. An EventBus
 * subscriber records the codes of posted events, which lets the renewal test show that a
 * successful renewal posts nothing. The second test points a request at a throwaway local HTTP
 * server that answers 502, and checks the message that failure maps to.
 */
package com.zenvanix.app.data.remote.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.brinovex.core.sdk.okhttp.OkHttpManager;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zenvanix.app.R;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.exception.BaseException;
import com.zenvanix.app.data.model.HomeData;
import com.zenvanix.app.data.model.TokenInfo;
import com.zenvanix.app.data.model.UserInfo;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.TokenCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import standin.cloud.CloudServer;

/**
 * TokenInterceptor against the cloud stand-in: an expired token is renewed and the request
 * repeated with the new one (a failed renewal: HomeActivityTest); a failure answered without JSON
 * is the server error it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenInterceptorTest {
    private CloudServer cloud;
    /**
     * Holds the code of every EventCenter posted while this test is registered.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventCenter event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.shared();
        cloud.reset();
        cloud.state().seedDemo();
        // utilcode must have this test's Application before any repository call.
        Utils.init((Application) RuntimeEnvironment.getApplication());
        // This runs before the first request, so the login and the requests below all use a client
        // that carries TokenInterceptor.
        OkHttpManager.getInstance().init(Collections.<Interceptor>emptyList(),
                Collections.<Interceptor>singletonList(new TokenInterceptor()));
        EventBus.getDefault().register(this);

        JsonObject login = new JsonObject();
        // The login succeeds only because seedDemo has created this account.
        login.addProperty("username", "13800138000");
        login.addProperty("password", "123456");
        UserInfo user = DataRepository.getInstance().fetchUserInfo(login.toString()).blockingFirst();
        TokenInfo token = new TokenInfo();
        token.token = user.token;
        token.expire = user.expire;
        TokenCache.getInstance().saveToken(token);
        // Expiring the tokens after caching makes the cached token one the server now refuses,
        // which is the state both tests need.
        cloud.expireTokens();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void expiredTokenIsRenewedAndTheRequestRepeated() {
        // Read before the request, because the interceptor replaces the cached token.
        String oldToken = TokenCache.getInstance().getToken().token;

        HomeData home = DataRepository.getInstance().fetchHomeData().blockingFirst();

        // This value shows that the repeated request returned the demo home data rather than
        // failing.
        assertEquals("23.5", home.todayKWH);
        String newToken = TokenCache.getInstance().getToken().token;
        assertNotEquals(oldToken, newToken);
        List<String> requests = cloud.requests();
        // Requests are recorded as "METHOD path token". The last two show the renewal sent with
        // the old token, followed by the home list repeated with the new one.
        assertEquals("POST app/v1/refreshToken " + oldToken, requests.get(requests.size() - 2));
        assertEquals("POST app/home/v1/list " + newToken, requests.get(requests.size() - 1));
        assertTrue(events.isEmpty());
    }

    @Test
    public void aFailureWithoutJsonIsAServerError() throws Exception {
        // An empty body and a non-JSON HTML body must both map to the same error.
        for (String body : new String[] {"", "<html>Bad Gateway</html>"}) {
            // Port 0 takes any free port, which is read back with getAddress.
            HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            gateway.createContext("/", exchange -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // For HttpServer, a length of -1 means no body, while 0 would mean a chunked body.
                exchange.sendResponseHeaders(502, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            gateway.start();
            try {
                // The local server's URL is passed as the address, so this request reaches it and
                // not the CloudServer.
                DataRepository.getInstance().fetchRealTimeInfo("http://127.0.0.1:" + gateway.getAddress().getPort() + "/").blockingFirst();
                // Reached only if the request unexpectedly succeeded.
                fail();
            } catch (RuntimeException e) {
                assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_code_http_error), BaseException.propagate(e));
            } finally {
                // stop(0) closes at once, so the next iteration starts on a fresh server.
                gateway.stop(0);
            }
        }
    }
}
