package com.quadatia.andes.log;

import strings.Strings;

/**
 *
 * Prefixes log messages with the priority and name of the calling thread,
 * which the default android logger does not show.
 *
 */

public final class AndesLogger {
	
	public final String tag;
	
	public AndesLogger(Class<?> clazz) {
		tag = clazz.getSimpleName();
	}
	
	/**
	 * Example: on a thread named "main" with priority 5, "hi" becomes "[5/main] hi".
	 */
	public static String formatMessage(String message) {
		Thread thread = Thread.currentThread();
		String procInfo  = Strings.format("%d/%s",
			thread.getPriority(),
			       thread.getName()
		);
		
		return Strings.format("[%s] %s", procInfo, message);
	}
}
