/*
 * Full-screen player for the video URL passed in the "gameVideoUrl" extra, with a media controller
 * and a back image that finishes the activity. The playback position is captured in onPause,
 * written to saved state as "seekTo" and read back in onCreate. It is then applied when the player
 * reports it is prepared, so playback resumes where it stopped after recreation.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.prinorio.gamecenter.R;

public class GameDetailVideoActivity extends RootActivity {

	private VideoView videoView;
	private MediaController mController;

	private String videoUrl;

	private ImageView videoBackImg;
	private int currentPosition = 0;
	private int fromOrientation;
	private ProgressBar loadingPB;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i("getCurrentPosition", "" + currentPosition);
		outState.putInt("seekTo", currentPosition);
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_detail_video);
		videoBackImg = (ImageView) findViewById(R.id.video_back_img);
		loadingPB = (ProgressBar) findViewById(R.id.loading_pb);
		videoView = (VideoView) findViewById(R.id.video);
		videoBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("seekTo");
			Log.i("currentPosition", "" + currentPosition);
		}

		Intent intent = getIntent();
		if (intent != null) {
			videoUrl = intent.getStringExtra("gameVideoUrl");
			mController = new MediaController(this);
			// A null or empty URL leaves the view without a source, but the controller and
			// listeners are still attached.
			if (videoUrl != null && !"".equals(videoUrl)) {
				Uri uri = Uri.parse(videoUrl);
				if (uri != null) {
					videoView.setVideoURI(uri);
				}
			}
			videoView.setMediaController(mController);
			mController.setAnchorView(videoView);
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback starts only once the player is prepared: the spinner is hidden,
					// then the stored position (0 on a fresh start) is applied before start.
					loadingPB.setVisibility(View.INVISIBLE);
					videoView.seekTo(currentPosition);
					videoView.start();
				}
			});
			videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
			videoView.requestFocus();
		} else {
			finish();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is read here, before onStop calls stopPlayback, so the saved value is the
		// point the viewer reached.
		currentPosition = videoView.getCurrentPosition();

	}

	@Override
	protected void onStop() {
		super.onStop();

		videoView.stopPlayback();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}

	class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {

		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 11 dp gives
		// 16.5 + 0.5 = 17.0, so 17.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onBack(int sessionId, int actionId, int error, Object data) {

	}

	@Override
	public String getActivityName() {
		return "gameDetailViewPager";
	}

}
