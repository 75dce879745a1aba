package com.quadatia.andes.ui.animation;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 *
 * Animations shared by the andes views.
 *
 */

public final class AndesAnimationCommon {
	
	/**
	 * Shrinks the view a little and grows it back, as a press feedback.
	 */
	public static void animateScale(View view) {
		ViewCompat.animate(view).scaleX(0.9f).scaleY(0.9f).setDuration(100L)
			.setListener(new AndesViewPropertyAnimatorListener() {
				@Override public void onAnimationStart(View v) { }
				@Override public void onAnimationCancel(View v) { }
				@Override public void onAnimationEnd(View v) {
					ViewCompat.animate(v).scaleX(1f).scaleY(1f).setDuration(100L).setListener(null);
				}
			});
	}
}
