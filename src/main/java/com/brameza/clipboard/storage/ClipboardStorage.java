/*
 * Persists the settings and the clip list as a single ClipboardData object through
 * DiskBackedStore, passing this class's simple name and the ClipboardData type. Each getter reads
 * the loaded data through safe with its matching default. Each setter assigns the field and then
 * calls writeToDiskAsync, so every change schedules a disk write. verifyData fills absent data,
 * lists and fields so readers see complete values, and onError logs storage failures as warnings.
 */
package com.brameza.clipboard.storage;

import android.util.Log;

import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.storage.DiskBackedStore;
import com.brameza.clipboard.dto.ClipboardDto;
import com.brameza.clipboard.dto.ClipboardSort;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import strings.Strings;

@SuppressWarnings("WeakerAccess")
public class ClipboardStorage extends DiskBackedStore
{
	private static final AndesLogger log = new AndesLogger(ClipboardStorage.class);

	private static final String  DEFAULT_CLIP_TEXT_ID     = "";
	private static final String  DEFAULT_CLIP_TEXT        = "";
	private static final String  DEFAULT_CLIP_TITLE        = "";
	private static final Integer DEFAULT_CLIP_LENGTH       = 0;
	private static final Boolean DEFAULT_CLIP_PIN          = false;
	/**
	 * Assigned once in the static block, so every clip loaded without a timestamp gets the same
	 * class-load time.
	 */
	private static final Long    DEFAULT_CLIP_TIMESTAMP ;
	private static final ClipboardSort.Type      DEFAULT_SORT_TYPE      = ClipboardSort.Type.Timestamp;
	private static final ClipboardSort.Direction DEFAULT_SORT_DIRECTION = ClipboardSort.Direction.Descending;
	private static final Boolean               DEFAULT_HAPTIC_FEEDBACK  = true;
	/**
	 * The chained defaults resolve to: toast true, copyClose false, stayResident true and
	 * android29Shown false.
	 */
	private static final Boolean               DEFAULT_TOAST            = DEFAULT_HAPTIC_FEEDBACK;
	private static final Boolean               DEFAULT_COPY_CLOSE       = DEFAULT_CLIP_PIN;
	private static final Boolean               DEFAULT_STAY_RESIDENT    = DEFAULT_TOAST;
	private static final Boolean               DEFAULT_ANDROID29_SHOWN  = DEFAULT_COPY_CLOSE;

	static
	{
		DEFAULT_CLIP_TIMESTAMP = System.currentTimeMillis();
	}

	public ClipboardStorage(File root)
	{
		// The ClipboardData type tells the base store what to load into data.
		super(root, ClipboardStorage.class.getSimpleName(), ClipboardData.class);
	}

	// region ClipboardData Accessors

	/**
	 * Returns the clipboard items.
	 */
	public List<ClipboardDto> dtos()
	{
		// Returns the live list, not a copy; callers such as the application's startup migration
		// change clips in place and then save them.
		return (((ClipboardData) data).clips);
	}

	/**
	 * Returns whether the API 29 notice has been shown.
	 */
	public boolean android29Shown()
	{
		return (safe(((ClipboardData) data).android29Shown, DEFAULT_ANDROID29_SHOWN));
	}

	/**
	 * The boolean setters take a primitive, so no null can be stored; the value is boxed into the
	 * field.
	 */
	public void android29Shown(boolean shown)
	{
		((ClipboardData) data).android29Shown = shown;
		writeToDiskAsync();
	}

	/**
	 * Returns is the app closes after clipboard items are copied.
	 */
	public boolean copyClose()
	{
		return (safe(((ClipboardData) data).copyClose, DEFAULT_COPY_CLOSE));
	}

	public void copyClose(boolean copyClose)
	{
		((ClipboardData) data).copyClose = copyClose;
		writeToDiskAsync();
	}

	/**
	 * Returns whether haptic feedback is enabled.
	 */
	public boolean hapticFeedback()
	{
		return (safe(((ClipboardData) data).hapticFeedback, DEFAULT_HAPTIC_FEEDBACK));
	}

	public void hapticFeedback(boolean hapticFeedback)
	{
		((ClipboardData) data).hapticFeedback = hapticFeedback;
		writeToDiskAsync();
	}

	/**
	 * Returns the clipboard sorting direction.
	 */
	public ClipboardSort.Direction sortDirection()
	{
		return (safe(((ClipboardData) data).sortDirection, DEFAULT_SORT_DIRECTION));
	}

	/**
	 * The sort setters pass their argument through safe with the default, because an enum
	 * parameter, unlike the booleans, can be null.
	 */
	public void sortDirection(ClipboardSort.Direction direction)
	{
		((ClipboardData) data).sortDirection = safe(direction, DEFAULT_SORT_DIRECTION);
		writeToDiskAsync();
	}

	/**
	 * Returns the clipboard sorting type.
	 */
	public ClipboardSort.Type sortType()
	{
		return (safe(((ClipboardData) data).sortType, DEFAULT_SORT_TYPE));
	}

	public void sortType(ClipboardSort.Type type)
	{
		((ClipboardData) data).sortType = safe(type, DEFAULT_SORT_TYPE);
		writeToDiskAsync();
	}

	/**
	 * Returns the stay resident service is Enabled, or not.
	 */
	public boolean stayResident()
	{
		return (safe(((ClipboardData) data).stayResident, DEFAULT_STAY_RESIDENT));
	}

	public void stayResident(boolean enabled)
	{
		((ClipboardData) data).stayResident = enabled;
		writeToDiskAsync();
	}

	/**
	 * Returns is a toast is shown on clip copy, or not.
	 */
	public boolean toast()
	{
		return (safe(((ClipboardData) data).toast, DEFAULT_TOAST));
	}

	public void toast(boolean toastOnCopy)
	{
		((ClipboardData) data).toast = toastOnCopy;
		writeToDiskAsync();
	}

	// endregion

	@Override
	public void verifyData()
	{
		// Creates empty data when nothing was loaded, so the code below never sees a null root.
		if (this.data == null)
		{
			this.data = new ClipboardData();
		}
		ClipboardData data = (ClipboardData) this.data;
		// Copies into a new ArrayList, turning a null list into an empty mutable one.
		data.clips = new ArrayList<>(data.clips != null ? data.clips : Collections.<ClipboardDto>emptyList());
		// Only title, length, timestamp and pin are filled; textId and text are left untouched,
		// because their null state is what the application's migration checks.
		for (ClipboardDto dto : data.clips)
		{
			if (dto.title == null)
			{
				dto.title = DEFAULT_CLIP_TITLE;
			}
			if (dto.length == null)
			{
				dto.length = DEFAULT_CLIP_LENGTH;
			}
			if (dto.timestamp == null)
			{
				dto.timestamp = DEFAULT_CLIP_TIMESTAMP;
			}
			if (dto.pin == null)
			{
				dto.pin = DEFAULT_CLIP_PIN;
			}
		}
		// Each setting is filled with its default, so the stored data stays complete when it is
		// next written.
		if (data.sortType == null)
		{
			data.sortType = DEFAULT_SORT_TYPE;
		}
		if (data.sortDirection == null)
		{
			data.sortDirection = DEFAULT_SORT_DIRECTION;
		}
		if (data.hapticFeedback == null)
		{
			data.hapticFeedback = DEFAULT_HAPTIC_FEEDBACK;
		}
		if (data.toast == null)
		{
			data.toast = DEFAULT_TOAST;
		}
		if (data.copyClose == null)
		{
			data.copyClose = DEFAULT_COPY_CLOSE;
		}
		if (data.stayResident == null)
		{
			data.stayResident = DEFAULT_STAY_RESIDENT;
		}
		if (data.android29Shown == null)
		{
			data.android29Shown = DEFAULT_ANDROID29_SHOWN;
		}
	}

	@Override
	public void onError(Throwable throwable)
	{
		// The throwable's message and the throwable itself are formatted, then logged as a warning
		// under this class's logger tag; nothing is rethrown.
		String message = AndesLogger.formatMessage(Strings.format(throwable.getMessage(), throwable));
		Log.w(log.tag, message);
	}
}
