/*
 * Manual demo that submits thirty tasks to a two-thread priority pool, ten each at LOW, MEDIUM and
 * HIGH, then asks the executor to move LOW tasks to HIGH. Each task prints its thread ID, its
 * recorded priority and the running thread's priority.
 */
package com.taldavel.iap.common.priorityexec;

import org.apache.log4j.Logger;

public class TestPriorityExecutor {
    private static final Logger LOGGER = Logger.getLogger(TestPriorityExecutor.class);

    public static void main(String[] args) {
        PriorityExecutorService s = PriorityExecutors.newPriorityFixedThreadPool(2);

        // One TestThread instance is submitted all thirty times, so the priority it prints is
        // whatever setPriority last stored when it runs, not necessarily the level it was
        // submitted with.
        TestThread testThread = new TestThread(Priority.LOW);

        // Start ten tasks with low priority
        for(int i = 0; i < 10; i++) {
        	testThread.setPriority(Priority.LOW);
            s.submit(testThread, Priority.LOW);
        }

        // Start ten tasks with medium priority
        for(int i = 0; i < 10; i++) {
        	testThread.setPriority(Priority.MEDIUM);
            s.submit(testThread, Priority.MEDIUM);
        }

        // Start ten tasks with high priority
        for(int i = 0; i < 10; i++) {
        	testThread.setPriority(Priority.HIGH);
            s.submit(testThread, Priority.HIGH);
        }

        s.changePriorities(Priority.LOW, Priority.HIGH);
    }

    private static class TestThread implements Runnable {

    	Priority priority;
    	
    	public void setPriority(Priority priority) {
			this.priority = priority;
		}
    	
    	TestThread(Priority priority) {

    		this.priority = priority;
    		
    	}

    	@Override
        public void run() {
            System.out.println("Thread Id: " + Thread.currentThread().getId() + "| Original Task Priority: " + priority + "| Current Task priority: " + Thread.currentThread().getPriority());

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                LOGGER.warn("Interrupted!" + e.getMessage());
                // Restores the interrupt flag that catching InterruptedException clears.
                Thread.currentThread().interrupt();
            }
        }
    }
}
