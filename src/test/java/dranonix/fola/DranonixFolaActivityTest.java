/*
 * Drives the real start screen under Robolectric and follows it through the screens it starts.
 * Clicks and pad touches go in; the shadow sound pool records what played, and the main looper's
 * fake clock decides when the step clock ticks. Each round trip uses three helpers in order: open
 * or next builds the screen that was started and keeps its intent in request, and back hands that
 * screen's result to the start screen under the same request. Background tasks wait in a paused
 * executor until a test runs them.
 */
package dranonix.fola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The start screen's jobs, run through the screens it opens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class DranonixFolaActivityTest
{
	/**
	 * Raw sounds in pad order, so pad n plays RAW[n - 1].
	 */
	static final int[] RAW = {R.raw.grave, R.raw.aigue, R.raw.slap, R.raw.doumgra, R.raw.doummed, R.raw.doumaig};
	DranonixFolaActivity main;
	Intent request; // what the last screen was started with
	PausedExecutorService background = new PausedExecutorService();

	@Before
	public void start()
	{
		// Background tasks queue here and run only at background.runAll().
		ShadowPausedAsyncTask.overrideExecutor(background);
		main = Robolectric.buildActivity(DranonixFolaActivity.class).setup().get();
	}

	@After
	public void reset()
	{
		// Puts the default executor back so the next test starts from the usual state.
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	ShadowSoundPool pool()
	{
		// Reads the wrapper's private mSoundPool field so the shadow's playback log can be
		// checked.
		return shadowOf((SoundPool) ReflectionHelpers.getField(DranonixFolaActivity.mSoundManager, "mSoundPool"));
	}

	void pad(int n)
	{
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN makes a pad sound, so one down event is one hit.
		main.findViewById(DranonixFolaActivity.PADS[n - 1]).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	void wait(int ms)
	{
		// Moves the fake clock forward, running each tick due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// builds the screen that "from" has just started for a result
	<T extends Activity> T next(Activity from, Class<T> screen)
	{
		// Runs pending main-thread work first; each call takes the next started request, so a
		// second call sees the next screen.
		shadowOf(Looper.getMainLooper()).idle();
		request = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), request.getComponent().getClassName());
		// Built from the same intent, so the screen reads the extras the start screen gave it.
		return Robolectric.buildActivity(screen, request).setup().get();
	}

	<T extends Activity> T open(int button, Class<T> screen)
	{
		main.findViewById(button).performClick();
		return next(main, screen);
	}

	// hands what the screen returned on to the start screen
	void back(Activity screen)
	{
		// Passes the stored request, so the result comes back under the right request code.
		shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	// a djembe bass at step 0 and a dundun low at step 4 (tempo 120: 125 ms a step)
	void recordTwoTracks()
	{
		// Rec starts the clock, and the first tick sets the step to 0 at once.
		main.findViewById(R.id.btnrec).performClick();
		pad(1);
		// At 15000 / 120 = 125 ms a step, 500 ms is four ticks, so the second hit lands on step 4.
		wait(500);
		pad(4);
		// Rec off numbers the two new tracks 1 and 2; the test expects the djembe track to get 1.
		main.findViewById(R.id.btnrec).performClick();
	}

	@Test
	public void startLoadsSoundsAndButtonsClickAndOpenHelp()
	{
		main.findViewById(R.id.btnhelp).performClick();
		// Every button click plays the click sound.
		assertTrue(pool().wasResourcePlayed(R.raw.click));
		assertEquals(help.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachPadPlaysItsOwnSound()
	{
		for (int n = 1; n <= 6; n++) {
			pad(n);
			// The six pads have six different sounds, so each resource has exactly one playback.
			assertEquals(1, pool().getResourcePlaybacks(RAW[n - 1]).size());
		}
	}

	@Test
	public void tempoScreenSetsTheMetronomeTicks()
	{
		Metronome tempo = open(R.id.btntempo, Metronome.class);
		assertEquals("120", ((TextView) tempo.findViewById(R.id.editText1)).getText().toString());
		((TextView) tempo.findViewById(R.id.editText1)).setText("200");
		((TextView) tempo.findViewById(R.id.editText2)).setText("4");
		tempo.findViewById(R.id.ok2).performClick();
		back(tempo);

		main.findViewById(R.id.btnmetro).performClick();
		// 15000 / 200 = 75 ms a step; beeps fall on steps 0, 4, 8 and 12, and step 0 comes round
		// again at 1200 ms, which gives five beeps.
		wait(16 * 75); // a measure of 4 beats at 200: 16 steps of 75 ms
		List<ShadowSoundPool.Playback> beats = pool().getResourcePlaybacks(R.raw.bip);
		assertEquals(5, beats.size());
		// The first step of a measure beeps at rate 1.5 and the other beats at 1.
		assertEquals(1.5f, beats.get(0).rate, 0);
		assertEquals(1f, beats.get(1).rate, 0);
		assertEquals(1.5f, beats.get(4).rate, 0);

		// text that is not a number leaves the old value
		main.findViewById(R.id.btnmetro).performClick();
		Intent bad = new Intent().putExtra("tempo", "fast").putExtra("beat", "4");
		// Opened only to set request to the tempo request code; the test sends its own result in
		// place of the screen's.
		open(R.id.btntempo, Metronome.class);
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, bad);
		// "fast" fails to parse and the error is caught, so the tempo stays 200.
		assertEquals(200, main.tempo);
	}

	@Test
	public void recordedPadsPlayBackOnTheirStepsEachMeasure()
	{
		recordTwoTracks();
		assertEquals(2, main.size);
		assertEquals(Float.valueOf(1), main.tracks.get(1).get("s0"));
		assertEquals(Float.valueOf(4), main.tracks.get(2).get("s4"));

		pool().clearPlayed();
		// The clock was stopped when Rec went off, so Play starts it again from step 0 and the
		// bass sounds at once.
		main.findViewById(R.id.btnplay).performClick();
		assertEquals(1, pool().getResourcePlaybacks(R.raw.grave).size());
		wait(500);
		assertEquals(1, pool().getResourcePlaybacks(R.raw.doumgra).size());
		wait(1000); // the measure of 3 beats is 12 steps, 1500 ms
		// At 1500 ms the step wraps to 0 and the bass plays a second time.
		assertEquals(2, pool().getResourcePlaybacks(R.raw.grave).size());

		// stopping the clock stops the playback
		main.findViewById(R.id.btnplay).performClick();
		wait(3000);
		assertEquals(2, pool().getResourcePlaybacks(R.raw.grave).size());
	}

	@Test
	public void trackParametersChangeGainsMuteAndDelete()
	{
		recordTwoTracks();
		Supp list = open(R.id.btntracks, Supp.class);
		ListView rows = (ListView) list.findViewById(R.id.listviewperso);
		assertEquals("Dranonix n°1", ((HashMap<?, ?>) rows.getItemAtPosition(0)).get("mb"));
		assertEquals("Dununs n°1", ((HashMap<?, ?>) rows.getItemAtPosition(1)).get("mb"));
		// Picking the second row makes the start screen open the parameter screen for track 2.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		back(list);
		Paramtrack params = next(main, Paramtrack.class);
		((SeekBar) params.findViewById(R.id.volume)).setProgress(50);
		((SeekBar) params.findViewById(R.id.balance)).setProgress(50);
		params.findViewById(R.id.checkBox1).performClick();
		params.findViewById(R.id.ok2).performClick();
		back(params);
		assertEquals(0.5f, main.tracks.get(2).get("Left"), 0.001);
		assertEquals(0.25f, main.tracks.get(2).get("Right"), 0.001);
		// The muted track plays nothing when Play is on, as shown just below.
		assertEquals(1f, main.tracks.get(2).get("mute"), 0);

		pool().clearPlayed();
		main.findViewById(R.id.btnplay).performClick();
		wait(1000);
		// 1000 ms covers step 4, where the muted dundun hit sits.
		assertTrue(pool().getResourcePlaybacks(R.raw.doumgra).isEmpty());
		main.findViewById(R.id.btnplay).performClick();

		list = open(R.id.btntracks, Supp.class);
		rows = (ListView) list.findViewById(R.id.listviewperso);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		back(list);
		params = next(main, Paramtrack.class);
		params.findViewById(R.id.ok).performClick();
		// Deleting goes through a confirmation dialog before the screen returns.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		back(params);
		// The start screen removes a track only when the result's "del" extra is "b".
		assertNull(main.tracks.get(1));
		assertEquals(1, main.tracks.size());
	}

	// Files, New, then the name screen's Save
	void save(String name)
	{
		CountryList files = open(R.id.btnfiles, CountryList.class);
		files.findViewById(R.id.nouveau).performClick();
		back(files);
		Nametrack naming = next(main, Nametrack.class);
		((TextView) naming.findViewById(R.id.editText1)).setText(name);
		naming.findViewById(R.id.ok4).performClick();
		back(naming);
	}

	// opens Files and reads the names it lists
	ListView files(List<String> names)
	{
		CountryList files = open(R.id.btnfiles, CountryList.class);
		// Runs the list's queued load, and the idle call then delivers its result on the main
		// thread.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = (ListView) files.findViewById(R.id.listviewperso2);
		for (int i = 0; i < rows.getCount(); i++)
			names.add(((Cursor) rows.getItemAtPosition(i)).getString(1));
		return rows;
	}

	@Test
	public void recordingsAreSavedListedOpenedAndDeleted()
	{
		recordTwoTracks();
		Metronome tempo = open(R.id.btntempo, Metronome.class);
		((TextView) tempo.findViewById(R.id.editText1)).setText("90");
		tempo.findViewById(R.id.ok2).performClick();
		back(tempo);
		save("first");
		recordTwoTracks();
		// The second save also keeps the first recording's tracks, since recording adds new tracks
		// and keeps the old ones.
		save("second");

		// a name screen closed saves nothing
		CountryList files = open(R.id.btnfiles, CountryList.class);
		files.findViewById(R.id.nouveau).performClick();
		back(files);
		Nametrack naming = next(main, Nametrack.class);
		// A closed name screen does not return "a" as "ok", so no row is inserted.
		naming.findViewById(R.id.close).performClick();
		back(naming);

		// A fresh start screen has none of the earlier state, so the rows listed must come from
		// the database file.
		main = Robolectric.buildActivity(DranonixFolaActivity.class).setup().get(); // started again
		List<String> names = new ArrayList<String>();
		ListView rows = files(names);
		// Rows come sorted by name.
		assertEquals(Arrays.asList("first", "second"), names);
		// Picking a row returns its id, and the start screen loads that recording.
		rows.performItemClick(null, 0, rows.getItemIdAtPosition(0));
		back((Activity) rows.getContext());
		assertEquals("first", main.name);
		assertEquals(90, main.tempo);
		// size is recomputed from the loaded keys as the highest track number.
		assertEquals(2, main.size);
		assertEquals(Float.valueOf(4), main.tracks.get(2).get("s4"));

		// a long press asks to delete: cancel keeps the row, confirm deletes it
		for (int button : new int[] {R.id.ok5, R.id.close, R.id.ok4}) {
			rows = files(new ArrayList<String>());
			rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, rows.getItemIdAtPosition(1));
			back((Activity) rows.getContext());
			Dialogue confirm = next(main, Dialogue.class);
			confirm.findViewById(button).performClick();
			back(confirm);
		}
		names.clear();
		files(names);
		assertEquals(Arrays.asList("first"), names);
	}
}
