/*
 * The two pen states that getNextInkState switches between.
 */
package com.ValneVel.STU.Protocol;

public enum InkState {
	InkState_Up,
	InkState_Down;
}
