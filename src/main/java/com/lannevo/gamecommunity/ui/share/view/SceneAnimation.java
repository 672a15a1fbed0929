/*
 * Plays an ImageView through an array of frame resource ids on the main thread, using delayed
 * Handler messages as its timer. Message 5 runs one forward pass and message 6 loops; each handled
 * message queues the next, so the chain keeps itself going. onStop sets a flag that both schedule
 * methods check and clears the queued messages; nothing resets the flag, so a stopped instance
 * does not start again.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

public class SceneAnimation implements BasePresenter {
    private Integer[] frames;
    private ImageView imageView;
    private int interval;
    private Handler handler;
    private int lastIndex;
    private FinishListener listener;
    private long lastFrameDelay;
    private boolean stopped;


    public SceneAnimation(ImageView view, Integer[] frames) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 5:
                        int index = msg.arg1;
                        // In the forward pass, a message carrying lastIndex ends the run: the
                        // listener fires and nothing more is scheduled.
                        if (index == lastIndex) {
                            if (listener != null)
                                listener.onFinished();
                            break;
                        }
                        imageView.setImageResource(SceneAnimation.this.frames[index]);
                        scheduleForward(index + 1);
                        break;
                    case 6:
                        // An index past lastIndex wraps to 0; e.g. with 4 frames, arg1 4 shows
                        // frame 0.
                        int index6 = msg.arg1 > lastIndex ? 0 : msg.arg1;
                        imageView.setImageResource(SceneAnimation.this.frames[index6]);
                        if (index6 == lastIndex) {
                            if (listener != null)
                                listener.onFinished();
                            // Each pass shows the last frame, notifies the listener and then
                            // starts again at frame 0.
                            scheduleLoop(0);
                            break;
                        }
                        scheduleLoop(index6 + 1);
                    default:
                        break;
                }
            }
        };
        // The default interval between frames is 80 ms.
        setup(view, frames, 80);
    }

    public void setup(ImageView view, Integer[] frames, int interval) {
        this.imageView = view;
        this.frames = frames;
        this.interval = interval;
        // frames must not be empty, since frame 0 is shown at once; lastIndex is recomputed here
        // so the handler's bounds follow any new array.
        lastIndex = frames.length - 1;
        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setImageResource(this.frames[0]);
    }

    public void restart() {
        // The loop starts at frame 1 because setup already shows frame 0, so the first change
        // comes one interval later.
        scheduleLoop(1);
    }

    private void scheduleForward(int index) {
        if (stopped) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 5;
        msg.arg1 = index;
        // Only the message carrying lastIndex may wait lastFrameDelay, and only when that delay is
        // positive; every other message waits interval.
        handler.sendMessageDelayed(msg, index == lastIndex && lastFrameDelay > 0 ?
                lastFrameDelay :
                interval);

    }

    private void scheduleLoop(int index) {
        if (stopped) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 6;
        msg.arg1 = index;
        handler.sendMessageDelayed(msg, index == lastIndex && lastFrameDelay > 0 ?
                lastFrameDelay :
                interval);
    }


    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public interface FinishListener {
        void onFinished();
    }

    @Override
    public void onStop() {
        // After the flag is set, neither schedule method queues anything, and the two removals
        // drop what is already queued.
        stopped = true;
        handler.removeMessages(5);
        handler.removeMessages(6);
    }

    @Override
    public void destroy() {

    }
}
