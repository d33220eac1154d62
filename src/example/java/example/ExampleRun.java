package example;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host app's part: calls each start of the SDK the way an app would, against the stand-ins in
 * stubs/, and prints what each part did. Run it with {@code mvn -q test -Pexample}.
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
