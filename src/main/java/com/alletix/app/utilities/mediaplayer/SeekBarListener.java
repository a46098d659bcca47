/*
 * While the user drags, shows the time under the thumb and sets seeking so updateProgress leaves
 * the bar alone; on release it seeks the player to that point.
 */
package com.alletix.app.utilities.mediaplayer;

import android.widget.SeekBar;

import com.alletix.app.utilities.AppUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final MediaPlayerService service;
	
	SeekBarListener(MediaPlayerService service)
	{
		this.service = service;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (service.seeking)
		{
			// Progress 0–99 maps to milliseconds through duration/100: 245000 ms at progress 50
			// gives 2450 × 50 = 122500.
			int seekBarTo = (service.duration / 100) * progress;
			service.timeText.setText(AppUtils.toPersianDigits(AppUtils.formatTime(seekBarTo)));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		service.seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		service.seeking = false;
		int seekTo = (service.duration / 100) * seekBar.getProgress();
		service.mediaPlayer.seekTo(seekTo);
	}
}
