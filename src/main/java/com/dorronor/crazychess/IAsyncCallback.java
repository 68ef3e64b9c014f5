/*
 * Declares two no-argument hooks, workToDo and onComplete, for implementers.
 */
package com.dorronor.crazychess;

public interface IAsyncCallback {
	public void workToDo();
	public void onComplete();
}
