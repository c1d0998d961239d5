/*
 * Publishes message objects to a topic given by name, with a separate init step.
 */
package com.taldavel.iap.common.intf;

public interface IDataPublisher {
	public void init();
	public void publishMessage(String topicName, Object message);
}
