/*
 * Gives a title resource, its text via Context, and icon.
 */
package ar.com.ralronia.sim.tracker.support.model;

import android.content.Context;

public interface Adaptable {
	
	int getTitleResource();
	
	String getTitle(Context context);
	
	int getIconResource();
	
}
