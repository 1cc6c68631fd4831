// The start of the program here: the stand-in conference server with a data file, then
// SessionActivity under Robolectric (its host), which reports what the screen shows and saves a
// screenshot. Run it as the README says.
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.homedoor.others.ConferenceScreen;
import cn.com.homedoor.phonecall.R;
import cn.com.homedoor.ui.activity.SessionActivity;

import com.telvilix.mhapp.conference.controller.ConferenceNewFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import stubs.server.ConferenceServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionLauncher {
    private static final int[] LABELS = {R.id.txt_current_speak_mode, R.id.txt_change_mic, R.id.txt_mute_video,
            R.id.txt_share_screen, R.id.txt_switch_speak_mode, R.id.txt_switch_hand, R.id.txt_conf_member, R.id.txt_more};

    @Test
    public void start() throws Exception {
        ConferenceServer server = ConferenceServer.start(0, new File(System.getProperty("data", "stubs/data/conferences.json")));
        System.setProperty("mh.server", "http://127.0.0.1:" + server.port());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        String id = System.getProperty("conference", "c1001");
        SessionActivity activity = Robolectric.buildActivity(SessionActivity.class, new Intent()
                .setClassName("cn.com.homedoor.phonecall", SessionActivity.class.getName())
                .putExtra("conferenceId", id)).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && (activity.getConferenceFragment() == null
                || !activity.getConferenceFragment().isResumed()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (activity.getConferenceFragment() == null || activity.isFinishing()) {
            System.out.println("conference " + id + ": not shown, the screen closed");
            server.stop();
            return;
        }
        ConferenceNewFragment fragment = activity.getConferenceFragment();
        fragment.getFragmentFor(ConferenceScreen.ConferenceScreenEnum.MAIN).getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder("conference " + id + ": " + text(root, R.id.txt_conf_title));
        for (int label : LABELS) {
            if (root.findViewById(label).isShown()) shown.append(" | ").append(text(root, label));
        }
        System.out.println(shown);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
