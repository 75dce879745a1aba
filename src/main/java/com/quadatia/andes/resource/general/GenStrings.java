/*
 * Reads the app's general string resources once, at construction, into public final fields so
 * callers can use them without a Context. Most fields go through the inherited string helper. The
 * store link is instead formatted with the app's Play Store details URL built from the package
 * name, and the share text reuses that formatted result.
 */
package com.quadatia.andes.resource.general;

import strings.Strings;

import resources.ResourceSet;

import android.content.Context;

import com.brameza.clipboard.R;

/**
 *
 * Helper class that loads the app's general string resources.
 *
 */

public final class GenStrings extends ResourceSet {
	
	/**
	 * Each field is assigned once in the constructor; because they are final, adding a field
	 * without an assignment there does not compile.
	 */
	public final String
			closeExitMenu,
			copyHistory,
			deviceId,
			supportQuestionTitle,
			spinAdCooldownTitle,
			spinAdMessageCooldown,
			spinAdMessageNoAds,
			spinAdMessageNoCooldown,
			leaveReview,
			storeAppLink,
			storeLinkUrl, // Formatted
			noStoreAppOnDevice,
			noEmailOnDevice,
			copy,
			cancel,
			removeAds,
			ok,
			exitMessage,
			supportEmail,
			supportText,
			shareAppTitle,
			shareAppSubject,
			shareAppText;
	
	public GenStrings(Context context) {
		super(context);
		closeExitMenu           = string(R.string.closeExitMenu);
		copyHistory             = string(R.string.copyHistory);
		ok                      = string(R.string.ok);
		deviceId                = string(R.string.deviceId);
		supportQuestionTitle    = string(R.string.supportQuestionTitle);
		spinAdCooldownTitle     = string(R.string.spinAdCooldownTitle);
		spinAdMessageCooldown   = string(R.string.spinAdMessageCooldown);
		spinAdMessageNoAds      = string(R.string.spinAdMessageNoAds);
		spinAdMessageNoCooldown = string(R.string.spinAdMessageNoCooldown);
		leaveReview             = string(R.string.leaveReview);
		storeAppLink            = string(R.string.storeAppLink);
		storeLinkUrl = context.getResources().getString(R.string.storeLinkUrl,
				Strings.format("https://play.google.com/store/apps/details?id=%s", context.getPackageName()));
		noStoreAppOnDevice      = string(R.string.noStoreAppOnDevice);
		noEmailOnDevice         = string(R.string.noEmailOnDevice);
		copy                    = string(R.string.copy);
		cancel                  = string(R.string.cancel);
		removeAds               = string(R.string.removeAds);
		exitMessage             = string(R.string.exitMessage);
		supportEmail            = string(R.string.supportEmail);
		supportText             = string(R.string.supportText);
		shareAppTitle           = string(R.string.shareAppTitle);
		shareAppSubject         = string(R.string.shareAppSubject);
		// Sharing the app sends its store link sentence.
		shareAppText            = storeLinkUrl;
	}
}
