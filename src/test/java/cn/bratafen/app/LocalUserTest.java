/*
 * Checks the local user the app creates at first start. In the first test, two getUser calls must
 * return user 0 with the same non-empty fileIdent. In the second, a login aimed at a closed port
 * must report an error and leave the stored fileIdent as it was.
 */
package cn.bratafen.app;

import android.text.TextUtils;

import cn.bratafen.app.common.UserInfoManager;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.entity.UserEntity;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LocalUserTest {

    @Test
    public void theLocalUserMadeAtFirstStartIsKept() throws Exception {
        RobotApplication app = (RobotApplication) RuntimeEnvironment.getApplication();
        UserRepository users = app.getAppComponent().getUserRepository();
        UserEntity[] got = new UserEntity[2];
        users.getUser(app).subscribe(u -> got[0] = u);
        users.getUser(app).subscribe(u -> got[1] = u);
        // Gives both asynchronous reads up to 100 rounds of a 10 ms sleep plus a main-looper idle,
        // about one second in all.
        for (int i = 0; i < 100 && (got[0] == null || got[1] == null); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0L, (long) got[0].getUserID());
        assertFalse(TextUtils.isEmpty(got[0].getFileIdent()));
        // Equal idents show that the second read sees the user the first one stored.
        assertEquals(got[0].getFileIdent(), got[1].getFileIdent());
    }

    @Test
    public void aLoginThatCantReachTheServerKeepsTheStoredUser() throws Exception {
        RobotApplication app = (RobotApplication) RuntimeEnvironment.getApplication();
        String fileIdent = UserInfoManager.loadUserInfo(app).getFileIdent();
        int closedPort;
        // Binding port 0 gets a free port from the system; closing the socket leaves nothing
        // listening there, so the login's connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Set before the repository is created and cleared in finally, so later tests in the same
        // JVM do not inherit the unreachable URL.
        System.setProperty("bratafen.api.url", "http://127.0.0.1:" + closedPort + "/");
        UserEntity[] got = new UserEntity[1];
        try {
            new UserRepository().login("ann", "secret").subscribe(u -> got[0] = u);
            AppTestSupport.waitUntil(() -> got[0] != null);
        } finally {
            System.clearProperty("bratafen.api.url");
        }
        assertEquals("-1002", got[0].getError());
        assertEquals(fileIdent, UserInfoManager.loadUserInfo(app).getFileIdent());
    }
}
