/*
 * Process-wide singleton that counts elapsed seconds on a background Timer. The holder class
 * creates it on the first getInstance call. start resets the count and replaces any earlier task,
 * so getSeconds reports ticks since the last start.
 */
package com.mitaro.common.utils;

import java.util.Timer;
import java.util.TimerTask;

public class SecondTimer {
    private static class InstanceHolder {
        private static SecondTimer instance = new SecondTimer();
    }
    public static SecondTimer getInstance() {
        return InstanceHolder.instance;
    }
    private Timer timer;
    private TimerTask task;
    /**
     * volatile lets getSeconds read the latest tick without taking the lock.
     */
    private volatile int seconds;

    private boolean counting = true;

    public int getSeconds() {
        return seconds;
    }
    /**
     * Synchronized with the tick body, so a reset cannot interleave with an increment.
     */
    public synchronized void start() {
        seconds = 0;
        if (timer == null) {
            timer = new Timer();
        }
        if(task != null) {
            task.cancel();
        }

        task = new TimerTask() {
            @Override
            public void run() {
                synchronized (SecondTimer.this) {
                    if (counting) {
                        seconds++;
                    }
                }
            }
        };
        if (timer != null && task != null) {
            // The first tick fires after 1 ms, then one every 1000 ms. Read 2.5 s after start,
            // getSeconds returns 3, from ticks at about 0, 1 and 2 s.
            timer.schedule(task, 1, 1000);
        }
    }
}
