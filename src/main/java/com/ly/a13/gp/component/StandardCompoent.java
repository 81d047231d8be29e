/*
 * Abstract component that combines the element lifecycle with event acceptance and keeps a private
 * parent component reference.
 */
package com.ly.a13.gp.component;

import com.ly.a13.gp.element.StandardElement;
import com.ly.a13.gp.listener.AcceptedEvent;

public abstract class StandardCompoent extends StandardElement implements
		AcceptedEvent {

	private StandardCompoent parentCompoent;
}
