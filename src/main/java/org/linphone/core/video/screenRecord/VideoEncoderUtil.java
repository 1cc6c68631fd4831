/*
 * start configures an H.264 encoder with a Surface input, mirrors the screen into it through a
 * virtual display, and launches drain. drain copies each encoded buffer out and passes it to the
 * main core. stop also runs when the projection ends. It clears sharing, waits for drain, then
 * releases the display, the codec and the projection.
 */
package org.linphone.core.video.screenRecord;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;

import com.telvilix.mhsdk.util.MxLog;

import org.linphone.LinphoneManager;

/** Screen share: sends the screen, H.264-encoded, to the core. */
public class VideoEncoderUtil {
    private MediaProjection projection;
    private MediaCodec codec;
    private VirtualDisplay display;
    private Thread thread;
    private volatile boolean sharing;
    private byte[] config = new byte[0];

    public VideoEncoderUtil(MediaProjection projection) {
        this.projection = projection;
    }

    public boolean isShareing() {
        return sharing;
    }

    /** A failure is logged and releases all. */
    public synchronized void start() {
        try {
            // Portrait 720 by 1280 at 2 Mbps and 15 fps, with a key frame about every second.
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 720, 1280);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType("video/avc");
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // Ending the projection from outside runs stop, so resources are freed either way.
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stop();
                }
            }, null);
            // The encoder's input surface has to be created after configure and before start, as
            // it is here.
            display = projection.createVirtualDisplay("share", 720, 1280, 1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, codec.createInputSurface(), null, null);
            codec.start();
        } catch (Exception e) {
            MxLog.info(e);
            // Returning before sharing is set means drain never starts after a failed setup.
            stop();
            return;
        }
        sharing = true;
        thread = new Thread(this::drain);
        thread.start();
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            while (sharing) {
                // The timeout is 10000 microseconds, so the loop rechecks sharing every 10 ms when
                // no output is ready.
                int index = codec.dequeueOutputBuffer(info, 10000);
                if (index < 0) {
                    // Negative indices are try-again or format/buffer-change signals and carry no
                    // data.
                    continue;
                }
                byte[] frame = new byte[info.size];
                codec.getOutputBuffer(index).get(frame);
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec-config buffer is kept and sent with each key frame, so a receiver
                    // joining at any key frame can start decoding. Until one arrives, config is an
                    // empty array.
                    config = frame;
                } else {
                    boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                    LinphoneManager.getLc().sendSharedVideo(key ? ArrayUtil.concat(config, frame) : frame);
                }
            }
        } catch (IllegalStateException e) {
            // Thrown once the codec is no longer usable; this ends the loop.
            MxLog.info(e);
        }
    }

    public synchronized void stop() {
        // Cleared first so drain leaves its loop; join then waits for drain before the codec is
        // released.
        sharing = false;
        // A later call finds projection null and returns at once.
        if (projection == null) {
            return;
        }
        try {
            if (thread != null) {
                thread.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (display != null) {
            display.release();
        }
        if (codec != null) {
            codec.release();
        }
        projection.stop();
        projection = null;
    }
}
