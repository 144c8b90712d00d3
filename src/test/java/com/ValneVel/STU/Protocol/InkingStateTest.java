/*
 * Walks InkingState through samples with on mark 100 and off mark 50, covering out-of-range
 * samples and the band where the state holds.
 */
package com.ValneVel.STU.Protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class InkingStateTest {
	@Test
	void followsPenSamplesBetweenTheMarks() {
		InkingState inkingState = new InkingState();
		inkingState.setInkThreshold(new InkThreshold(100, 50));

		assertEquals(InkState.InkState_Up, inkingState.nextState(1, 99));
		assertEquals(InkState.InkState_Up, inkingState.nextState(0, 500));
		assertEquals(InkState.InkState_Down, inkingState.nextState(1, 100));
		// 50 is not below the off mark, so Down holds; 49 lifts the pen, and 99 then stays Up.
		assertEquals(InkState.InkState_Down, inkingState.nextState(1, 50));
		assertEquals(InkState.InkState_Up, inkingState.nextState(1, 49));
		assertEquals(InkState.InkState_Up, inkingState.nextState(1, 99));
		assertEquals(InkState.InkState_Down, inkingState.nextState(1, 300));
		assertEquals(InkState.InkState_Up, inkingState.nextState(0, 300));
	}
}
