// Stand-in for Minecraft's MinecraftServer: execute() hands a task to the server thread, which runs it in runTasks().
package net.minecraft.server;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MinecraftServer implements Executor {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Called on the server thread: waits up to waitMillis for a task, then runs every task queued. */
    public boolean runTasks(long waitMillis) throws InterruptedException {
        Runnable task = tasks.poll(waitMillis, TimeUnit.MILLISECONDS);
        if (task == null) {
            return false;
        }
        do {
            task.run();
        } while ((task = tasks.poll()) != null);
        return true;
    }
}
