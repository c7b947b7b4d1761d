/*
 * In the more-arrive state, returning to initial fires OnDragFinish, moving to no-arrive fires
 * OnNoArrive, and re-entering does nothing.
 */
package com.netease.android.core.views.recycleritem.itemdrag;

public class MoreArriveState implements LeftDragState {
	
	private DragStateContext dragStateContext;
	
	public MoreArriveState(DragStateContext context) {
		dragStateContext = context;
	}

	@Override
	public void enterInitState() {
		// The state is switched before notifying, so an enter* call made from inside the listener
		// is handled by the new state.
		dragStateContext.resetInitState();
		dragStateContext.notifyDragFinish();
	}

	@Override
	public void enterMoreArriveState() {
	}

	@Override
	public void enterNoArriveState() {
		dragStateContext.resetNoArriveState();
		dragStateContext.notifyNoOver();
	}
}
