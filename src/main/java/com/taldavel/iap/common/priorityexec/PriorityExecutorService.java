package com.taldavel.iap.common.priorityexec;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * ExecutorService with per-task priorities that can be changed after submission.
 */
public interface PriorityExecutorService extends ExecutorService{

    /*
     * Submits a Runnable task for execution and returns a Future 
     * representing that task. The Future's get method will return 
     * null upon successful completion
     */
    Future<?> submit(Runnable runnable, Priority priority);

    /*
     * Submits a Runnable task for execution and returns a Future 
     * representing that task. The Future's get method will return 
     * the given result upon successful completion
     */
    <T> Future<T> submit(Runnable runnable, T result, Priority priority);

    /*
     * Submits a value-returning task for execution and returns a Future 
     * representing the pending results of the task
     */
    <T> Future<T> submit(Callable<T> callable, Priority priority);	
    
    /*
     * Return the Least Priority   
     */
    Priority getLeastPriority();
    
    /*
     * Return the highest priority
     */
    Priority getHighestPriority();

    /*
     *  Change the Priority of the tasks in the executor service
     *  from ORIGINAL Priority to FINAL Priority
     */    
    <T> void changePriorities(Priority original_priority, Priority final_priority);
}
