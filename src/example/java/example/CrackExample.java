/*
 * Serves four push messages, one per display mode, along with a 1x1 image and a short text body
 * served as an APK. It then writes the marker file that points CrackSdk at the push path and calls
 * init once per mode. Each round waits until the push-count endpoint has been hit once more and
 * either a notification with tag CRACK_SDK and id 100 exists or a new dialog has replaced the last
 * one seen. Notifications are printed with their layouts, and dialogs are printed and dismissed.
 * Last, the final notification's content intent is fired, and started activities are scanned for
 * an APK install intent.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.tencent.crack.sdk.CrackSdk;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import stubs.AdServer;

/** Game pushes: one push for each display mode from the push server, then a click that downloads the game. */
public class CrackExample {

    static void run(Application app, AdServer server) throws Exception {
        // a 1x1 picture for covers and icons
        server.serve("/crack/p.png", Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==",
                Base64.DEFAULT), "image/png");
        server.serve("/crack/game.apk", "not a real apk".getBytes(), "application/vnd.android.package-archive");
        String[] modes = {"notice_text", "notice_small", "notice_large", "inside_game"};
        JSONArray list = new JSONArray();
        for (int i = 0; i < modes.length; i++) {
            // pushId and time rise with the index from 1 to 4, so each mode gets a distinct push;
            // pushPosition carries the mode name.
            list.put(new JSONObject().put("pushId", String.valueOf(i + 1)).put("packageName", "com.example.game")
                    .put("packageId", "com.example.game").put("time", i + 1).put("pushTitle", "示例游戏 " + modes[i])
                    .put("pushContent", "新版本上线").put("pushTicket", "示例游戏").put("pushPosition", modes[i])
                    .put("cover", server.url("/crack/p.png")).put("secondCover", server.url("/crack/p.png"))
                    .put("icon", server.url("/crack/p.png")).put("downloadUrl", server.url("/crack/game.apk"))
                    .put("apkName", "示例游戏"));
        }
        server.serve("/crack/get_crack_game_push_msg", new JSONObject().put("intervalTime", 0).put("beanList", list).toString());
        server.serve("/crack/add_crack_game_push_count", "{}");
        // CrackSdk's marker file: its first line is the push server's address
        File marker = new File(app.getFilesDir(), "51EE6E43D9ACD0088A91E2FFDD639947.cc");
        marker.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(marker);
        writer.write(server.url("/crack") + "\n");
        writer.close();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The dialog that was current before the loop is kept, so a new dialog is recognised by
        // identity and not merely by existing.
        Dialog before = ShadowDialog.getLatestDialog();
        Notification notice = null;
        for (int i = 0; i < modes.length; i++) {
            // each start shows the newest push not shown yet, once the server has counted it
            nm.cancelAll();
            CrackSdk.getIns(app).init();
            // The condition i + 1 needs exactly one more count per round; for example, the third
            // round (i = 2) waits for a count of 3. At most 500 rounds of 20 ms, ten seconds, are
            // spent.
            for (int t = 0; t < 500 && !(server.count("/crack/add_crack_game_push_count") == i + 1
                    && (notice(nm) != null || ShadowDialog.getLatestDialog() != before)); t++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (notice(nm) != null) {
                notice = notice(nm);
                System.out.println("crack: shown as notification \"" + notice.extras.getString(Notification.EXTRA_TITLE)
                        + "\"" + (notice.contentView.getLayoutId() == com.tencent.mmm.R.layout.layout_lion_crack_sdk_common
                        ? " with its picture" : "") + (notice.bigContentView.getLayoutId() == com.tencent.mmm.R.layout.layout_lion_crack_sdk_big
                        ? " and its poster" : ""));
            } else if (ShadowDialog.getLatestDialog() != before) {
                // Updating before makes the next round wait for yet another dialog instead of
                // accepting this one again.
                before = ShadowDialog.getLatestDialog();
                System.out.println("crack: shown as poster dialog " + before.getClass().getSimpleName());
                before.dismiss();
            }
        }
        System.out.println("crack: displays counted at the push server: " + server.count("/crack/add_crack_game_push_count"));

        // the user taps the last notification: the game downloads and its install is offered
        notice.contentIntent.send();
        Intent install = null;
        for (int t = 0; t < 500 && install == null; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns, so started activities other
            // than the install intent are consumed and dropped while searching.
            install = next != null && "application/vnd.android.package-archive".equals(next.getType()) ? next : null;
        }
        System.out.println("crack: click downloaded the game, install offered: " + (install == null ? null : install.getData()));
        CrackSdk.onDestroy();
    }

    /**
     * Returns the notification posted under tag CRACK_SDK with id 100, or null when none is
     * showing.
     */
    private static Notification notice(NotificationManager nm) {
        return shadowOf(nm).getNotification("CRACK_SDK", 100);
    }
}
