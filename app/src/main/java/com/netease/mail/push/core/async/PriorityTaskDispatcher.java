/*
 * Runs priority tasks on a thread pool and throttles by priority. While fewer threads than the
 * core size are active, any task starts. Below the midpoint, only normal and high tasks start, and
 * below the maximum only high tasks start. Every other task waits in one of three FIFO queues.
 * After each task runs, its worker calls next, which starts one queued task, trying high, then
 * normal, then low. Every queue access is synchronized on the dispatcher.
 */
package com.netease.mail.push.core.async;

import androidx.annotation.Nullable;

import com.netease.mail.push.core.util.BidaPushReceiverEventSender;

import java.util.ArrayDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * dispatch AsyncPriorityTask to ThreadPool
 *
 * {@hide}
 */
public class PriorityTaskDispatcher implements IPriorityTaskExecutor {

    private static final String TAG = "PriorityTaskDispatcher";
    //keep alive time in seconds
    private static final int KEEP_ALIVE_SECONDS = 3;

    //thread counts
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 CPUs: core max(8, 8) = 8 and maximum min(32, 120) = 32; with 8 CPUs: 16 and 64.
     */
    private static final int CORE_POOL_SIZE = Math.max(CPU_COUNT * 2, 8);
    private static final int MAXIMUM_POOL_SIZE = Math.min(CORE_POOL_SIZE * 4, 120);


    //names threads "Async-1", "Async-2", ...
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Async-" + mCount.getAndIncrement());
        }
    };

    private final ThreadPoolExecutor mThreadPoolExecutor;

    private final int mLowConcurrentCount;
    private final int mNormalConcurrentCount;
    private final int mHighConcurrentCount;

    private final ArrayDeque<IPriorityTask> mQueueHigh = new ArrayDeque<IPriorityTask>();
    private final ArrayDeque<IPriorityTask> mQueueNormal = new ArrayDeque<IPriorityTask>();
    private final ArrayDeque<IPriorityTask> mQueueLow = new ArrayDeque<IPriorityTask>();

    {
        // The SynchronousQueue holds no work, so execute either hands the runnable to a thread or
        // creates one up to the maximum, and past that it throws RejectedExecutionException.
        this.mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), sThreadFactory);
        this.mLowConcurrentCount = mThreadPoolExecutor.getCorePoolSize();
        this.mHighConcurrentCount = mThreadPoolExecutor.getMaximumPoolSize();
        // Midpoint threshold for normal tasks, e.g. (8 + 32) / 2 = 20.
        this.mNormalConcurrentCount = (this.mLowConcurrentCount + this.mHighConcurrentCount) / 2;
    }

    private synchronized void addToQueue(IPriorityTask task) {
        switch (task.getPriority()) {
            case IPriorityTask.PRIORITY_LOW:
                mQueueLow.offer(task);
                break;
            case IPriorityTask.PRIORITY_NORMAL:
                mQueueNormal.offer(task);
                break;
            case IPriorityTask.PRIORITY_HIGH:
                mQueueHigh.offer(task);
                break;
            // A priority other than 0, 5 or 10 is not queued, so such a task never runs.
            default:
                break;
        }
    }

    private synchronized void executeTask(@Nullable final IPriorityTask task) {
        if (null == task) {
            return;
        }
        try {
            mThreadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    task.run();
                    // Runs on the worker thread once the task returns, so each finished task
                    // releases at most one waiting task.
                    next();
                }
            });
        } catch (RejectedExecutionException e) {
            BidaPushReceiverEventSender.INSTANCE.e("executeTask err: " + e.getMessage());
            // A rejected task goes back into its priority queue until a later next call picks it
            // up.
            addToQueue(task);
        }
    }

    private synchronized void next() {
        IPriorityTask task = mQueueHigh.poll();
        if (null == task) {
            task = mQueueNormal.poll();
            if (null == task) {
                task = mQueueLow.poll();
            }
        }
        executeTask(task);
    }

    @Override
    public synchronized void execute(IPriorityTask task) {
        // Active threads, compared in turn against the low, normal and high limits; a task below
        // every limit it qualifies for is queued instead.
        final int activeCount = mThreadPoolExecutor.getActiveCount();
        if (activeCount < mLowConcurrentCount) {
            executeTask(task);
        } else if (activeCount < mNormalConcurrentCount && task.getPriority() >= IPriorityTask.PRIORITY_NORMAL) {
            executeTask(task);
        } else if (activeCount < mHighConcurrentCount && task.getPriority() >= IPriorityTask.PRIORITY_HIGH) {
            executeTask(task);
        } else {
            addToQueue(task);
        }
    }
}
