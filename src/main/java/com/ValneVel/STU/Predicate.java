/*
 * Boolean test callback; InterfaceHandler answers it with its quit flag.
 */
package com.ValneVel.STU;

public interface Predicate {
	public boolean predicate();
}
