package com.bratedex.app.spanishvocabulary.Activity;

import android.widget.ImageView;

import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.core.common.audio.AudioCallback;

/**
 * Audio callback bound to one ImageView; showAudioIcon sets that view to the audio drawable.
 */
class AudioIconListener implements AudioCallback
	{
		final ImageView icon;

		AudioIconListener(final ShowPhraseActivityViewpager.PhraseAdapter pageHolder, final ImageView icon)
		{
			this.pageHolder = pageHolder;
			this.icon = icon;
		}

		final ShowPhraseActivityViewpager.PhraseAdapter pageHolder;

		@Override
		public void showAudioIcon()
		{
			this.icon.setImageResource(R.drawable.audio);
		}

	}
