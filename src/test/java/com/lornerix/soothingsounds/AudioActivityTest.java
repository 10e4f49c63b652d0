/*
 * Drives AudioActivity under Robolectric, opened the way the launcher opens it, with a fresh
 * screen set up before each test. Tests click sound buttons and timer radio buttons, then move the
 * main looper's simulated clock forward. They check each player's playing state, the button
 * labels, the keep-screen-on window flag, toasts and the lifecycle. The helpers assume
 * activity.players() is indexed like SOUNDS.
 */
package com.lornerix.soothingsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The screen as Android's launcher starts it, with Robolectric as the host. */
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
	/**
	 * SOUNDS, NAMES and players() share one index, and RADIOS[k] pairs with MINUTES[k]; the tests
	 * depend on this order, for example index 6 being Heartbeat.
	 */
	static final int[] SOUNDS = {R.id.thunder, R.id.rain, R.id.forest, R.id.crickets, R.id.ocean, R.id.traffic, R.id.heartbeat};
	static final String[] NAMES = {"Thunder", "Rain", "Forest", "Crickets", "Ocean", "Traffic", "Heartbeat"};
	static final int[] RADIOS = {R.id.radiobutton0, R.id.radiobutton1, R.id.radiobutton2, R.id.radiobutton3,
			R.id.radiobutton4, R.id.radiobutton5, R.id.radiobutton6};
	static final int[] MINUTES = {5, 10, 15, 20, 30, 45, 60};
	static final Duration SIX_HOURS = Duration.ofHours(6);

	ActivityController<AudioActivity> controller;
	AudioActivity activity;

	@Before
	public void launch() {
		// The simulated player plays a source only once told of it: a clip longer than the
		// six hours the clock moves keeps the looping cheap.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7 * 3600 * 1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// This check proves the launcher intent targets AudioActivity; setup() then runs create,
		// start and resume before any test body.
		assertEquals(AudioActivity.class.getName(), launcher.getComponent().getClassName());
		controller = Robolectric.buildActivity(AudioActivity.class, launcher).setup();
		activity = controller.get();
		// Under ASSERT, an invalid call on a player fails the test instead of being silently
		// ignored.
		for (MediaPlayer player : activity.players()) {
			// as on a device: no start() once stopped, without a new prepare()
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		}
	}

	Button sound(int i) {
		return activity.findViewById(SOUNDS[i]);
	}

	void startAll() {
		for (int i = 0; i < SOUNDS.length; i++) {
			sound(i).performClick();
		}
	}

	boolean screenKeptOn() {
		// The flag is one bit among the window flags, so it is masked out rather than compared
		// whole.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	void idle(Duration duration) {
		// idleFor moves the simulated clock forward and runs every main-looper task due within
		// that span, so delayed timer tasks fire at exact times.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	void assertAllPlaying(boolean playing) {
		for (int i = 0; i < SOUNDS.length; i++) {
			assertEquals(NAMES[i], playing, activity.players()[i].isPlaying());
			// A playing sound's button reads "Pause"; a paused one shows the sound's own name.
			assertEquals(playing ? "Pause" : NAMES[i], sound(i).getText().toString());
		}
	}

	@Test
	public void launcherOpensTheScreen() {
		for (int i = 0; i < SOUNDS.length; i++) {
			assertEquals(NAMES[i], sound(i).getText().toString());
			assertNotNull(NAMES[i], activity.players()[i]);
			RadioButton radio = activity.findViewById(RADIOS[i]);
			assertEquals(MINUTES[i] + " min", radio.getText().toString());
			assertEquals(R.id.RadioGroup1, ((RadioGroup) radio.getParent()).getId());
		}
		assertFalse(((Button) activity.findViewById(R.id.ad)).getText().toString().isEmpty());
	}

	@Test
	public void eachButtonTogglesItsOwnSound() {
		for (int i = 0; i < SOUNDS.length; i++) {
			sound(i).performClick();
			assertTrue(NAMES[i], activity.players()[i].isPlaying());
			assertTrue(NAMES[i], activity.players()[i].isLooping());
			assertEquals("Pause", sound(i).getText().toString());
			assertTrue(screenKeptOn());
		}
		for (int i = 0; i < SOUNDS.length; i++) {
			sound(i).performClick();
			assertFalse(NAMES[i], activity.players()[i].isPlaying());
			assertEquals(NAMES[i], sound(i).getText().toString());
			for (int j = i + 1; j < SOUNDS.length; j++) {
				assertTrue(NAMES[j], activity.players()[j].isPlaying());
			}
			// The screen must stay on while any sound plays, so it turns off only after the last
			// index (i = 6) is paused.
			assertEquals(NAMES[i], i < SOUNDS.length - 1, screenKeptOn());
		}
	}

	@Test
	public void timerPausesEverySoundAfterItsMinutes() {
		for (int k = 0; k < RADIOS.length; k++) {
			// All seven timers run on one screen, so each startAll() restarts the sounds the
			// previous timer paused.
			activity.findViewById(RADIOS[k]).performClick();
			startAll();
			// For k = 1 the clock moves 9:59, which is just short of ten minutes; the next 2
			// seconds cross the mark.
			idle(Duration.ofMinutes(MINUTES[k]).minusSeconds(1));
			assertAllPlaying(true);
			idle(Duration.ofSeconds(2));
			assertAllPlaying(false);
		}
	}

	@Test
	public void pausingAndStartingAgainEndsTheEarlierTimer() {
		activity.findViewById(R.id.radiobutton1).performClick();
		startAll();
		idle(Duration.ofMinutes(2));
		// At minute 2 of a ten-minute timer, the first startAll() pauses every sound and the
		// second restarts them. A restarted timer ends at minute 12.
		startAll();
		startAll();
		// Minute 11 is past the first timer's end, so sounds still playing here prove it was
		// cancelled; minute 13 is past the new end.
		idle(Duration.ofMinutes(9));
		assertAllPlaying(true);
		idle(Duration.ofMinutes(2));
		assertAllPlaying(false);
	}

	@Test
	public void withoutTimerEverySoundEndsAfterSixHours() {
		startAll();
		assertEquals("No playback time selected. Sound will play for six hours.", ShadowToast.getTextOfLatestToast());
		idle(SIX_HOURS.minusSeconds(1));
		assertAllPlaying(true);
		idle(Duration.ofSeconds(2));
		assertAllPlaying(false);
		// The cap must leave the players where start() is still valid under ASSERT, because the
		// sounds start again below.
		assertFalse(screenKeptOn());
		startAll();
		assertAllPlaying(true);
	}

	@Test
	public void heartbeatWithTimerRecommendsHeadphones() {
		activity.findViewById(R.id.radiobutton0).performClick();
		// Index 6 is Heartbeat.
		sound(6).performClick();
		assertEquals("Headphones are recommended with Heartbeat.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linkButtonOpensTheWebAddress() {
		activity.findViewById(R.id.ad).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://www.amazon.com/gp/aw/d/B0050WA4K4/ref=mp_s_a_1?qid=1324088128&sr=8-1"), started.getData());
	}

	@Test
	public void leavingTheScreenPausesEverySoundAndReturningResumesThem() {
		startAll();
		controller.pause();
		assertAllPlaying(false);
		controller.resume();
		assertAllPlaying(true);
		// thunder's timer ends while the screen is away; forest is paused by hand
		startAll();
		// Thunder starts under a five-minute timer; after clearCheck() rain starts with no timer
		// and falls back to the six-hour cap.
		activity.findViewById(R.id.radiobutton0).performClick();
		sound(0).performClick();
		((RadioGroup) activity.findViewById(R.id.RadioGroup1)).clearCheck();
		sound(1).performClick();
		controller.pause();
		// Six minutes passes thunder's five-minute end while the screen is paused, so resume must
		// not restart it.
		idle(Duration.ofMinutes(6));
		controller.resume();
		assertFalse(activity.players()[0].isPlaying());
		assertTrue(activity.players()[1].isPlaying());
		assertFalse(activity.players()[2].isPlaying());
	}

	@Test
	public void closingTheScreenReleasesEveryPlayerAndTimer() {
		activity.findViewById(R.id.radiobutton0).performClick();
		startAll();
		// Drives the full teardown path that ends the screen.
		controller.pause().stop().destroy();
		idle(Duration.ofMinutes(6)); // a timer left behind would pause a released player
		for (int i = 0; i < SOUNDS.length; i++) {
			// END is the state a player enters after release().
			assertEquals(NAMES[i], ShadowMediaPlayer.State.END, shadowOf(activity.players()[i]).getState());
		}
	}
}
