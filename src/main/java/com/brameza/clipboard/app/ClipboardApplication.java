/*
 * Builds the application's shared helpers in onCreate and registers itself with the settings
 * events and the background tasks, so a settings change or a finished task both end in
 * updateNotification. When the stay-resident setting is on, updateNotification starts
 * ClipboardService and posts an ongoing, silent, minimum-priority notification with id 2. When it
 * is off, it stops the service and cancels that id. Startup also seeds sample clips on first run
 * and moves any clip text still stored inline into exporter files. The public fields are assigned
 * only in onCreate and stay null until it has run.
 */
package com.brameza.clipboard.app;

import status.NotificationHelper;

import prefs.SettingsListener;

import resources.ClipboardStrings;

import util.Intents;
import util.Sdk;
import util.ServiceContext;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.clipboard.ClipboardMonitor;

import com.quadatia.andes.app.AndesApplication;
import com.brameza.clipboard.R;
import com.brameza.clipboard.activity.MainActivity;
import com.brameza.clipboard.dto.ClipboardDto;
import com.brameza.clipboard.service.ClipboardService;
import com.brameza.clipboard.storage.ClipboardStorage;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

import ui.ColorScheme;

import notify.AudioAttributesHelper;
import notify.ChannelHelper;
import notify.Channels;
import notify.NotificationBuilder;
import notify.Notifier;
import notify.PendingNotify;
import notify.SideChannel;

import clips.ClipText;
import export.Exporter;
import haptics.Haptics;
import jobs.TaskListener;
import settings.SettingsEvents;
import sort.SortController;
import tasks.BackgroundTasks;
import tasks.TargetTask;
import tracking.Tracker;
import watcher.ClipboardWatcher;

@SuppressWarnings("WeakerAccess")
public class ClipboardApplication extends AndesApplication implements SettingsListener, TaskListener
{
	/**
	 * Returns ClipText.names as is, or, when Sdk.extended is set, names followed by
	 * ClipText.extraNames with duplicates dropped; for example {a, b} plus {b, c} gives {a, b, c}.
	 */
	private static String[] chooseNames()
	{
		String[]                        names  = ClipText.names;
		if (Sdk.extended)
		{
			String[][]                  result = { names, ClipText.extraNames };
			// A LinkedHashSet keeps the first-seen order while discarding repeated names.
			Collection<String>          set    = new LinkedHashSet<String>();
			for (int i = 0; i < result.length; i++)
			{
				Collections.addAll(set, result[i]);
			}
			names = set.toArray(new String[set.size()]);
		}
		return names;
	}

	public ClipboardApplication()
	{
		// The names must be computed by a static method because the super call has to run before
		// any instance state exists.
		super(chooseNames());
	}

	public Haptics            haptics;
	public  ClipboardStrings                 strings;
	public  ColorScheme           colorScheme;
	public  Tracker               tracker;
	public  ClipboardStorage     storage;
	public  Exporter            exporter;
	public  ClipboardMonitor clipboardRepository;
	public  SettingsEvents         listeners;
	public  BackgroundTasks          backgroundTasks;
	public  ServiceContext   serviceContext;
	public  NotificationHelper    notificationHelper;
	public  ClipboardWatcher             clipboardWatcher;
	public  SortController        sortController;

	@Override
	public final void onSettingsChanged()
	{
		updateNotification();
	}

	@Override
	public final void onTaskFinished()
	{
		updateNotification();
	}

	/**
	 * Called from both listener callbacks, so each settings change or finished task re-posts or
	 * removes the notification to match storage.stayResident().
	 */
	public final void updateNotification()
	{
		if (storage.stayResident())
		{
			Context context = serviceContext.context;
			context.startService(Intents.of(context, ClipboardService.class));
			NotificationHelper helper = notificationHelper;
			// The cast assumes the helper was built with this application, as onCreate does.
			ClipboardApplication app = (ClipboardApplication) helper.app;
			ClipboardStrings strings = app.strings;
			String channelId = strings.channelId;
			// Tapping the notification opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an
			// existing instance is brought forward with the activities above it cleared.
			PendingIntent activity = PendingIntent.getActivity(app, 0,
					Intents.of(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), Intents.PENDING_FLAGS);
			int color = app.colorScheme.primary;
			String title = strings.title;
			boolean hasChannels = Sdk.hasChannels;
			Notifier notifier = helper.manager;
			if (hasChannels)
			{
				Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
				AudioAttributes attributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
				if (hasChannels)
				{
					uri = null;
					attributes = null;
				}
				int sdk = Build.VERSION.SDK_INT;
				NotificationChannel channel;
				// NotificationChannel exists only from API 26 (O), so older devices keep a null
				// channel and skip registration below.
				if (sdk < Build.VERSION_CODES.O)
				{
					channel = null;
				}
				else
				{
					// The channel is minimum importance, shows a badge, and has lights and
					// vibration disabled.
					channel = ChannelHelper.create(channelId, strings.channelName, NotificationManager.IMPORTANCE_MIN);
					ChannelHelper.setDescription(channel, null);
					ChannelHelper.setGroup(channel, null);
					ChannelHelper.setShowBadge(channel, true);
					ChannelHelper.setSound(channel, uri, attributes);
					ChannelHelper.enableLights(channel, false);
					ChannelHelper.setLightColor(channel, 0);
					ChannelHelper.setVibrationPattern(channel, null);
					ChannelHelper.enableVibration(channel, false);
				}
				if (sdk >= Build.VERSION_CODES.O)
				{
					Channels.register(notifier.manager, channel);
				}
			}
			// The builder is bound to the same channel id that was registered above; on pre-O
			// devices the id is carried but unused.
			NotificationBuilder builder = new NotificationBuilder(app, channelId);
			builder.priority = NotificationCompat.PRIORITY_MIN;
			// Ongoing and not auto-cancel, so the entry cannot be swiped away and stays after
			// being tapped.
			builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
			builder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
			builder.contentIntent = activity;
			Notification base = builder.notification;
			base.icon = R.drawable.ic_notification;
			base.sound = null;
			base.audioStreamType = Notification.STREAM_DEFAULT;
			// Audio attributes are set to sonification content with notification usage, but the
			// sound is null and the builder is silent, so nothing plays.
			base.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(
					AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION),
					AudioAttributes.USAGE_NOTIFICATION));
			// localOnly keeps the notification off bridged remote devices.
			builder.localOnly = true;
			builder.silent = true;
			builder.color = color;
			builder.contentTitle = NotificationBuilder.limitLength(title);
			builder.contentText = NotificationBuilder.limitLength(strings.text);
			Notification notification = builder.build();
			Bundle extras = notification.extras;
			NotificationManager manager = notifier.manager;
			// When the built notification asks for the compat side channel, it is queued there
			// instead of being posted directly, and id 2 is cancelled on the manager.
			if (extras != null && extras.getBoolean(NotificationManagerCompat.EXTRA_USE_SIDE_CHANNEL))
			{
				PendingNotify task = new PendingNotify(notifier.context.getPackageName(), notification);
				// The lock guards lazy creation of the shared static side channel, so concurrent
				// callers create only one.
				synchronized (Notifier.LOCK)
				{
					if (Notifier.sideChannel == null)
					{
						Notifier.sideChannel = new SideChannel(notifier.context.getApplicationContext());
					}
					Notifier.sideChannel.handler.obtainMessage(0, task).sendToTarget();
				}
				manager.cancel(null, 2);
			}
			else
			{
				// Id 2 must match the cancel calls in this method, or the resident entry could not
				// be removed.
				manager.notify(null, 2, notification);
			}
		}
		else
		{
			// With stay-resident off, the service is stopped and the same id 2 is cancelled.
			Context context = serviceContext.context;
			context.stopService(Intents.of(context, ClipboardService.class));
			notificationHelper.manager.manager.cancel(null, 2);
		}
	}

	/**
	 * The order matters: storage and the exporter must exist before the clip monitor, the sort
	 * controller and the migration loop below use them.
	 */
	@Override
	public final void onCreate()
	{
		super.onCreate();

		// Haptics
		Haptics haptics = new Haptics(10, false);
		haptics.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		this.haptics = haptics;
		// Strings
		strings = new ClipboardStrings(this);
		// Color Scheme
		ColorScheme colorScheme = new ColorScheme(this);
		colorScheme.primary = ContextCompat.getColor(this, R.color.color_primary);
		this.colorScheme = colorScheme;
		ContextCompat.getDrawable(this, R.drawable.ic_copy);
		ContextCompat.getDrawable(this, R.drawable.ic_notification);
		ContextCompat.getDrawable(this, R.drawable.ic_resume);
		// Tracker
		tracker = new Tracker();
		// Storage
		File filesDir = getFilesDir();
		// Settings, clips and exported clip texts all live under the app's private files
		// directory.
		this.storage = new ClipboardStorage(filesDir);
		// Exporter
		Exporter exporter = new Exporter();
		exporter.dir = filesDir;
		exporter.extension = "txt";
		this.exporter = exporter;
		// Clipboard Repository
		clipboardRepository = new ClipboardMonitor(this);
		// Listeners
		listeners = new SettingsEvents();
		// Background Tasks
		backgroundTasks = new BackgroundTasks(this);
		// Service Context
		serviceContext = new ServiceContext(this, false);
		// Notifications
		notificationHelper = new NotificationHelper(this);
		// Service
		clipboardWatcher = new ClipboardWatcher(this);
		// Sorting
		sortController = new SortController(storage);
		// Register Self
		listeners.observers.add(this);
		backgroundTasks.observers.add(this);
		// Enqueue Startup Task(s)
		backgroundTasks.runner.executor.submit(new TargetTask(backgroundTasks, 7));
		// Create sample clips on first run
		ClipboardMonitor repository = clipboardRepository;
		// On first run, three sample clips are added, each stamped with the current time, and the
		// first one is pinned.
		if (repository.app.isFirstRun())
		{
			for (int i = 0; i < 3; i++)
			{
				String text      = ClipboardMonitor.SAMPLE_TEXTS[i];
				boolean     pin       = i == 0;
				repository.addClip(text, System.currentTimeMillis(), pin, false);
			}
			repository.saveAndNotify();
		}
		// Move inline clip texts into the exporter
		Iterator<ClipboardDto> iterator = repository.storage.dtos().iterator();
		{
			while (iterator.hasNext())
			{
				ClipboardDto dto = iterator.next();
				if (dto.text != null && dto.textId == null)
				{
					String id = ClipText.id(dto.text);
					dto.textId = id;
					dto.title = ClipText.title(dto.text);
					dto.length = dto.text.length();

					repository.app.exporter.save(id, dto.text);
					// Clearing the field stops the text from being written into the storage file
					// again.
					dto.text = null;
				}
			}
		}
		// The list is saved even when no clip was migrated.
		repository.saveAndNotify();
	}
}
