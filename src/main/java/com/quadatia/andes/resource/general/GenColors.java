package com.quadatia.andes.resource.general;

import resources.ResourceSet;

import android.content.Context;

/**
 *
 * Helper class for the app's general color resources.
 *
 */

public final class GenColors extends ResourceSet {
	
	/**
	 * Declares no colors of its own and only passes the context to ResourceSet.
	 */
	public GenColors(Context context) {
		super(context);
	}
	
}
