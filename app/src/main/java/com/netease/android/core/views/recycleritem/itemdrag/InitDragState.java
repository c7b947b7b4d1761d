/*
 * In the initial state, moving to either other state switches the context first, then fires
 * OnOverArrive or OnNoArrive.
 */
package com.netease.android.core.views.recycleritem.itemdrag;

public class InitDragState implements LeftDragState {
	
	private DragStateContext dragStateContext;
	
	public InitDragState(DragStateContext context) {
		dragStateContext = context;
	}

	/**
	 * Already in the initial state, so there is no switch and no callback.
	 */
	@Override
	public void enterInitState() {
	}

	@Override
	public void enterMoreArriveState() {
		dragStateContext.resetMoreArriveState();
		dragStateContext.notifyOverDrag();
	}

	@Override
	public void enterNoArriveState() {
		dragStateContext.resetNoArriveState();
		dragStateContext.notifyNoOver();
	}
}
