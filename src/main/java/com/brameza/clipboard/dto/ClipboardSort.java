/*
 * Enumerates the clip sort keys and directions kept in settings.
 */
package com.brameza.clipboard.dto;

public class ClipboardSort
{
	public enum Type
	{
		Text,
		Size,
		Timestamp
	}

	public enum Direction
	{
		Ascending,
		Descending
	}
}
