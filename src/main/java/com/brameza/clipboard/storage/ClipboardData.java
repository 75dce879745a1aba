package com.brameza.clipboard.storage;

import com.brameza.clipboard.dto.ClipboardDto;
import com.brameza.clipboard.dto.ClipboardSort;

import java.util.List;

/**
 * Represents the DTO to store on disk.
 */
public class ClipboardData
{
	/**
	 * Clip sort type.
	 */
	public ClipboardSort.Type      sortType;
	/**
	 * Clip sort direction.
	 */
	public ClipboardSort.Direction sortDirection;
	/**
	 * Haptics Feedback Enabled.
	 */
	public Boolean                 hapticFeedback;
	/**
	 * Toast Notification on Copy Enabled.
	 */
	public Boolean                 toast;
	/**
	 * Close on Copy Enabled.
	 */
	public Boolean                 copyClose;
	/**
	 * Keep the service and its notification running.
	 */
	public Boolean                 stayResident;
	/**
	 * Whether the API 29 notice has been shown.
	 */
	public Boolean               android29Shown;

	/** List of all Clipboard Items. */
	public List<ClipboardDto> clips;
}
