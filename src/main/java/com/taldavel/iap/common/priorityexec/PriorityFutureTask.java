package com.taldavel.iap.common.priorityexec;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * FutureTask that carries a Priority and runs its work with that value applied as the thread
 * priority.
 */
public class PriorityFutureTask<T> extends FutureTask<T> {

    private Priority priority;

    /**
     * The priority is checked before it is stored, so an out-of-range value stops construction.
     */
    public PriorityFutureTask(Callable<T> callable, Priority priority) {
        super(callable);
        validatePriority(priority);
        this.priority = priority;
    }

    /*
     * Runnable does not return anything so instead of storing null in the result field
     * of the Future, the runnable interface requires an arbitrary result...so we use the same
     * result argument specified in the constructor. 
     */
    public PriorityFutureTask(Runnable runnable, T result, Priority priority) {
        super(runnable, result);
        validatePriority(priority);
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    /**
     * Re-validated so that a changed priority obeys the same range rule as one set in the
     * constructor.
     */
    public void setPriority(Priority priority) {
        validatePriority(priority);
        this.priority = priority;
    }

    private void validatePriority(Priority priority) {
        // The accepted range is getHigh() through getLow(), inclusive. A null priority throws
        // NullPointerException here.
        if(priority.getValue() > Priority.getLow() || priority.getValue() < Priority.getHigh())
            throw new IllegalArgumentException("Priority should be between Priority.LOW and Priority.HIGH");
    }

    @Override
    public void run() {
        int originalPriority = Thread.currentThread().getPriority();
        // The value is passed to Thread.setPriority, which accepts only 1 to 10 and is capped by
        // the thread group's maximum.
        Thread.currentThread().setPriority(priority.getValue());

        super.run();

        // Pool threads are reused, so the priority is restored. FutureTask.run catches task
        // exceptions, so this line runs even when the task fails.
        Thread.currentThread().setPriority(originalPriority);
    }

    @Override
    public String toString() {
        return "Priority: " + priority;
    }
}
