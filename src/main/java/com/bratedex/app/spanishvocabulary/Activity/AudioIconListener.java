package com.bratedex.app.spanishvocabulary.Activity;

import android.widget.ImageView;

import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.callback.AudioPlaybackCallback;

/**
 * Audio callback bound to one ImageView; onPlaybackStopped sets that view to the audio drawable.
 */
class AudioIconListener implements AudioPlaybackCallback
	{
		final ImageView icon;

		AudioIconListener(final ShowPhraseActivityViewpager.PhraseAdapter adapter, final ImageView icon)
		{
			this.adapter = adapter;
			this.icon = icon;
		}

		final ShowPhraseActivityViewpager.PhraseAdapter adapter;

		@Override
		public void onPlaybackStopped()
		{
			this.icon.setImageResource(R.drawable.audio);
		}

	}
