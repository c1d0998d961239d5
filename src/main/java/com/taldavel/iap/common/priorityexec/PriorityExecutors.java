/*
 * Runs submitted jobs on a fixed set of threads, taking waiting jobs by priority and, within one
 * priority, in submission order. execute wraps a plain Runnable as a MEDIUM PriorityFutureTask,
 * records a sequence number and the submitting thread's Schema customer in two static maps, then
 * queues it. beforeExecute takes both entries back on the worker thread and installs the customer
 * there. changePriorities re-queues waiting jobs so the queue reorders them.
 */
package com.taldavel.iap.common.priorityexec;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import com.taldavel.iap.common.commonutils.Schema;

/**
 * Factory of priority executors: thread pools whose waiting jobs run highest priority first, in
 * the order they came within one priority.
 */
public final class PriorityExecutors {

	private PriorityExecutors() {
	}

	public static PriorityExecutorService newPriorityFixedThreadPool(int threads) {
		return new PriorityThreadPoolExecutor(threads);
	}

	/**
	 * A fixed pool over a priority queue of PriorityFutureTasks; jobs without a priority get MEDIUM.
	 * A job runs for the customer (Schema) of the thread that submitted it.
	 */
	private static final class PriorityThreadPoolExecutor extends ThreadPoolExecutor implements PriorityExecutorService {

		/**
		 * Static, so every pool this factory makes shares it. The comparator reads a job's number
		 * from here, and a job with no entry sorts as 0.
		 */
		private static final Map<Runnable, Long> ARRIVAL = new ConcurrentHashMap<>();
		private static final Map<Runnable, String[]> CUSTOMER = new ConcurrentHashMap<>();
		private static final AtomicLong SEQUENCE = new AtomicLong();

		PriorityThreadPoolExecutor(int threads) {
			// Example: MEDIUM jobs numbered 1 and 2 compare 5 to 5, tie, and 1 goes before 2. A
			// later HIGH job compares 1 to 5 and goes first. The cast holds because execute wraps
			// every job.
			super(threads, threads, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(11,
					Comparator.comparingInt((Runnable job) -> ((PriorityFutureTask<?>) job).getPriority().getValue())
							.thenComparingLong(job -> ARRIVAL.getOrDefault(job, 0L))));
		}

		@Override
		public void execute(Runnable command) {
			Runnable job = command instanceof PriorityFutureTask ? command : new PriorityFutureTask<Void>(command, null, Priority.MEDIUM);
			// The number is stored before super.execute, so the comparator already sees it when
			// the job enters the queue.
			ARRIVAL.put(job, SEQUENCE.incrementAndGet());
			CUSTOMER.put(job, new String[] { Schema.customerName.get(), Schema.customerId.get() });
			super.execute(job);
		}

		@Override
		protected void beforeExecute(Thread thread, Runnable job) {
			ARRIVAL.remove(job);
			String[] customer = CUSTOMER.remove(job);
			// This runs on the worker thread just before the job, so the job's code sees the
			// submitter's Schema values.
			Schema.customerName.set(customer[0]);
			Schema.customerId.set(customer[1]);
			super.beforeExecute(thread, job);
		}

		@Override
		protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
			return new PriorityFutureTask<T>(runnable, value, Priority.MEDIUM);
		}

		@Override
		protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
			return new PriorityFutureTask<T>(callable, Priority.MEDIUM);
		}

		@Override
		public Future<?> submit(Runnable runnable, Priority priority) {
			return submit(runnable, null, priority);
		}

		@Override
		public <T> Future<T> submit(Runnable runnable, T result, Priority priority) {
			PriorityFutureTask<T> job = new PriorityFutureTask<T>(runnable, result, priority);
			execute(job);
			return job;
		}

		@Override
		public <T> Future<T> submit(Callable<T> callable, Priority priority) {
			PriorityFutureTask<T> job = new PriorityFutureTask<T>(callable, priority);
			execute(job);
			return job;
		}

		@Override
		public Priority getLeastPriority() {
			return Priority.LOW;
		}

		@Override
		public Priority getHighestPriority() {
			return Priority.HIGH;
		}

		/** The waiting jobs of the original priority move to the final one, keeping their arrival order. */
		@Override
		public <T> void changePriorities(Priority originalPriority, Priority finalPriority) {
			for (Runnable waiting : getQueue().toArray(new Runnable[0])) {
				PriorityFutureTask<?> job = (PriorityFutureTask<?>) waiting;
				// The job is removed before setPriority because the queue orders a job only when
				// it is inserted. If remove returns false, a worker has already taken the job and
				// it is left as it is. The ARRIVAL entry is kept, so the job keeps its arrival
				// order when it is added again.
				if (job.getPriority() == originalPriority && getQueue().remove(job)) {
					job.setPriority(finalPriority);
					getQueue().add(job);
				}
			}
		}
	}
}
