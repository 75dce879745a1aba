package com.quadatia.andes.resource.general;

import strings.Strings;

import resources.ResourceSet;

import android.content.Context;

/**
 *
 * Helper class that loads the app's general string resources.
 *
 */

public final class GenStrings extends ResourceSet {
	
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
	
	/**
	 * Every string is read once, here, so the fields keep the text for the configuration active at
	 * construction.
	 */
	public GenStrings(Context context) {
		super(context);
		closeExitMenu           = string(2131689667);
		copyHistory             = string(2131689534);
		ok                      = string(2131689617);
		deviceId                = string(2131689525);
		supportQuestionTitle    = string(2131689695);
		spinAdCooldownTitle     = string(2131689688);
		spinAdMessageCooldown   = string(2131689685);
		spinAdMessageNoAds      = string(2131689686);
		spinAdMessageNoCooldown = string(2131689687);
		leaveReview             = string(2131689618);
		storeAppLink            = string(2131689619);
		storeLinkUrl = context.getResources().getString(2131689620,
				Strings.format("https://play.google.com/store/apps/details?id=%s", context.getPackageName()));
		noStoreAppOnDevice      = string(2131689587);
		noEmailOnDevice         = string(2131689589);
		copy                    = string(2131689514);
		cancel                  = string(2131689676);
		removeAds               = string(2131689675);
		exitMessage             = string(2131689605);
		supportEmail            = string(2131689506);
		supportText             = string(2131689591);
		shareAppTitle           = string(2131689628);
		shareAppSubject         = string(2131689592);
		// Sharing the app sends its store link sentence.
		shareAppText            = storeLinkUrl;
	}
}
