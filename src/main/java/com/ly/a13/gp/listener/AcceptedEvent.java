/*
 * An interface with one callback that takes an event as an Object.
 */
package com.ly.a13.gp.listener;

public interface AcceptedEvent {
	void acceptedEvent(Object oEvent);
}
