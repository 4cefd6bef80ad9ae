/*
 * Repeating step started by ScheduleRunnable: as long as the fragment's pendingHandler exists, it
 * schedules its own next run and calls sessionFactory.run().
 */
package com.github.nkzawa.socketio.androidchat;

class RepeatingRunnable implements Runnable {
    final ScheduleRunnable scheduler;

    RepeatingRunnable(ScheduleRunnable scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        try {
            // re-posts itself every 5 seconds until the handler is cleared
            if (this.scheduler.fragment.pendingHandler != null) {
                // The next run is posted before sessionFactory.run(), so an exception from that
                // call, caught below, does not break the repetition.
                this.scheduler.fragment.pendingHandler.postDelayed(this, 5000L);
                this.scheduler.fragment.sessionFactory.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
