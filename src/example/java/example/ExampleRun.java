package example;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host app's part, against the stand-ins in stubs/: a spot and a splash ad, a video ad, game pushes
 * and a click's download, device identity with one request, an image download and an unzip, the page
 * store and an event report, an APK download, a page in DS and in a dialog with its JS calls, and a
 * WeChat share with a toast. It prints what each did. Run it with {@code mvn -q test -Pexample}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.ShadowPngBitmapFactory.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("example: host app " + app.getPackageName());
        stubs.AdServer server = new stubs.AdServer();
        SpotExample.run(app, server);
        VideoExample.run(app, server);
        CrackExample.run(app, server);
        CoreExample.run(app, server);
        CachesExample.run(app, server);
        DownloadExample.run(app, server);
        PageHostExample.run(app, server);
        ShareExample.run(app, server);
        JsActionsExample.run(app, server);
    }
}
