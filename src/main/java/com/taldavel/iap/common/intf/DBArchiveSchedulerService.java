package com.taldavel.iap.common.intf;

public interface DBArchiveSchedulerService {

	/**
	 * To register DB archive schedule 
	 * @return
	 */
	public Object registerDBArchiveSchedule();
}
