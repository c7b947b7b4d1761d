/*
 * In the no-arrive state, returning to initial fires onDragEnd rather than OnDragFinish, so the
 * listener can tell which state a drag ended from.
 */
package com.netease.android.core.views.recycleritem.itemdrag;

public class NoArriveState implements LeftDragState {
	
	private DragStateContext dragStateContext;
	
	public NoArriveState(DragStateContext context) {
		dragStateContext = context;
	}
	
	@Override
	public void enterInitState() {
		dragStateContext.resetInitState();
		dragStateContext.notifyDragEnd();
	}

	@Override
	public void enterMoreArriveState() {
		dragStateContext.resetMoreArriveState();
		dragStateContext.notifyOverDrag();
	}

	@Override
	public void enterNoArriveState() {
	}
}
