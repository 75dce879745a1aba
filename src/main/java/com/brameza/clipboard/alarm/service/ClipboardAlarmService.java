/*
 * Each service start that carries an intent is forwarded to the application's background tasks as
 * an alarm; a null intent skips it, and the base service still handles the start.
 */
package com.brameza.clipboard.alarm.service;

import android.content.Intent;

import com.brameza.clipboard.app.ClipboardApplication;

import base.BaseService;

public class ClipboardAlarmService extends BaseService
{
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null)
		{
			((ClipboardApplication) getApplicationContext()).backgroundTasks.onAlarm();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
