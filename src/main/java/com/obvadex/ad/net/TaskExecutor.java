/*
 * Runs the SDK's network work on one shared cached thread pool, reached through a lazily created
 * singleton. Threads are made on demand, reused while idle and named with a running number.
 */
package com.obvadex.ad.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared background threads for the SDK's network work. Results go back to the main thread
 * through AdConfig.mainHandler.
 */
public class TaskExecutor {

    private static class Holder {
        private static final TaskExecutor instance = new TaskExecutor();
    }

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 1, giving obvadex-task-1, obvadex-task-2 and so on in thread
            // dumps.
            Thread thread = new Thread(r, "obvadex-task-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive, so pending requests never block process
            // exit.
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return Holder.instance;
    }

    public void execute(Runnable task) {
        // The pool has no bound: any task that finds no idle thread gets a new one.
        executor.execute(task);
    }
}
