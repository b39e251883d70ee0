package com.ellevio.veinminermod;

public class TPSTracker {
    private static final int TICK_COUNT = 100; // Number of ticks to average over
    private static final long[] tickTimes = new long[TICK_COUNT];
    private static int currentTick = 0;

    public static void tick(long currentTime) {
        tickTimes[currentTick % TICK_COUNT] = currentTime;
        currentTick++;
    }

    public static double getTPS() {
        // Before 100 ticks are stored, the slot read below would still hold its initial zero, so a
        // fixed 20 is returned instead.
        if (currentTick < TICK_COUNT) return 20.0; // Default to 20 if not enough data

        // Oldest recorded tick in the ring buffer
        int target = currentTick % TICK_COUNT;
        // That slot holds the time from 100 ticks ago; for example, 5000 ms elapsed gives 1000 *
        // 100 / 5000 = 20.0.
        long elapsed = System.currentTimeMillis() - tickTimes[target];
        return 1000.0 * TICK_COUNT / elapsed;
    }
}
