/*
 * Transition requests shared by the drag context and each of its three states.
 */
package com.netease.android.core.views.recycleritem.itemdrag;

public interface LeftDragState {
	
	public void enterInitState();
	
	public void enterMoreArriveState();
	
	public void enterNoArriveState();

}
