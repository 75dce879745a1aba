/*
 * Resolves the clipboard app's notification, dialog and toast strings once at construction through
 * ResourceSet.string, so later reads need no Context lookup.
 */
package resources;

import android.content.Context;

import com.brameza.clipboard.R;

/**
 * The clipboard app's own strings: notification, dialogs and toasts.
 */
public final class ClipboardStrings extends ResourceSet {

    /**
     * Values are fixed at construction; a language change afterwards shows only in a new instance.
     */
    public final String
            channelId,
            channelName,
            title,
            text,
            copiedMessage,
            android29Title,
            android29Message,
            android29Button,
            shareTitle,
            shareSubject,
            exitTitle,
            bugReportSubject,
            createTitle,
            createHint;

    public ClipboardStrings(Context context) {
        super(context);
        channelId        = string(R.string.channelId);
        channelName      = string(R.string.channelName);
        // The field names differ from the resource names: title and text come from
        // notificationTitle and notificationText.
        title            = string(R.string.notificationTitle);
        text             = string(R.string.notificationText);
        copiedMessage    = string(R.string.copiedMessage);
        android29Title   = string(R.string.android29Title);
        android29Message = string(R.string.android29Message);
        android29Button  = string(R.string.android29Button);
        shareTitle       = string(R.string.shareTitle);
        shareSubject     = string(R.string.shareSubject);
        exitTitle        = string(R.string.exitTitle);
        bugReportSubject = string(R.string.bugReportSubject);
        createTitle      = string(R.string.createTitle);
        createHint       = string(R.string.createHint);
    }
}
