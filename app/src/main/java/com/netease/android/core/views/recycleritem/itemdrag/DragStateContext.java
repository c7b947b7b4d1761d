/*
 * A three-state drag machine: callers invoke enter* on this context, which forwards to the current
 * state object. That state switches the context with a reset* call and then fires one listener
 * callback through a notify* method. The three state objects are built once around this context
 * and reused, so only currentDragState changes.
 */
package com.netease.android.core.views.recycleritem.itemdrag;

public class DragStateContext implements LeftDragState {
	
	private InitDragState initDragState = new InitDragState(this);
	private NoArriveState noArriveState = new NoArriveState(this);
	private MoreArriveState moreArriveState = new MoreArriveState(this);
	/**
	 * Declared after initDragState so that field is already set; every drag starts in the initial
	 * state.
	 */
	private LeftDragState currentDragState = initDragState;
	
	private DragStateChangeListener dragStateChangeListener;
	
	public interface DragStateChangeListener {
		
		public void OnDragFinish();
		
		public void OnOverArrive();
		
		public void OnNoArrive();
		
		public void onDragEnd();
	}

	public DragStateContext(DragStateChangeListener stateChangeListener) {
		dragStateChangeListener = stateChangeListener;
	}
	
	@Override
	public void enterInitState() {
		currentDragState.enterInitState();
	}

	@Override
	public void enterMoreArriveState() {
		currentDragState.enterMoreArriveState();
	}

	@Override
	public void enterNoArriveState() {
		currentDragState.enterNoArriveState();
	}

	/**
	 * The listener is called without a check, so a null listener from the constructor throws
	 * NullPointerException here.
	 */
	public void notifyDragEnd() {
		dragStateChangeListener.onDragEnd();
	}
	
	public void notifyDragFinish() {
		dragStateChangeListener.OnDragFinish();
	}

	public void notifyNoOver() {
		dragStateChangeListener.OnNoArrive();
	}
	
	public void notifyOverDrag() {
		dragStateChangeListener.OnOverArrive();
	}
	
	public void resetInitState() {
		currentDragState = initDragState;
	}
	
	public void resetMoreArriveState() {
		currentDragState = moreArriveState;
	}
	
	public void resetNoArriveState() {
		currentDragState = noArriveState;
	}
}
