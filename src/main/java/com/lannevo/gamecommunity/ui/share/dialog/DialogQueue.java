/*
 * Holds one process-wide FIFO of dialog fragments, created when the class loads; callers add
 * dialogs and later take them back in arrival order.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;

import java.util.ArrayDeque;
import java.util.Queue;

public class DialogQueue {

    private static volatile DialogQueue instance = new DialogQueue();
    private Queue<BaseDialogFragment> queue;

    private DialogQueue() {
        queue = new ArrayDeque<>();
    }

    public static DialogQueue getInstance() {
        return instance;
    }

    public void enqueue(BaseDialogFragment dialog) {
        queue.add(dialog);
    }

    public BaseDialogFragment dequeue() {
        // Returns null when the queue is empty.
        return queue.poll();
    }

    public int size() {
        return queue.size();
    }
}
