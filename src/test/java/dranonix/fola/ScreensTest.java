/*
 * Builds each screen that the start screen opens on its own, from hand-made intent extras, and
 * checks the rules inside it through its views, toasts and finishing. The start screen is built
 * before each test because these screens play through the static sound player it sets up. Extras
 * are passed as strings, in the form the start screen sends them.
 */
package dranonix.fola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules inside the screens that the start screen opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	@Before
	public void start()
	{
		// Without this the static sound player would still be null when a screen plays its click.
		Robolectric.buildActivity(DranonixFolaActivity.class).setup(); // sets the sound player
	}

	@Test
	public void tempoDoneRejectsAValueOutOfRangeWithItsToast()
	{
		Intent values = new Intent().putExtra("tempo", "120").putExtra("beat", "3");
		Metronome tempo = Robolectric.buildActivity(Metronome.class, values).setup().get();
		EditText field = (EditText) tempo.findViewById(R.id.editText1);
		field.setText("700");
		// Done on the keyboard is the point at which the field's value gets checked.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(tempo.getString(R.string.tempo), ShadowToast.getTextOfLatestToast());
		// A rejected value puts the field back to the tempo it was opened with.
		assertEquals("120", field.getText().toString());

		field.setText("90");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Tempo 90 is expected to put the bar at 80.
		assertEquals(80, ((SeekBar) tempo.findViewById(R.id.tempo)).getProgress());
	}

	@Test
	public void trackParametersOpenWithTheTracksGains()
	{
		Intent track = new Intent().putExtra("track", "1").putExtra("track2", "3").putExtra("mute", "1.0").putExtra("instru", "1.0");
		Paramtrack louderLeft = Robolectric.buildActivity(Paramtrack.class,
				new Intent(track).putExtra("Left", "0.8").putExtra("Right", "0.4")).setup().get();
		// Gains of 0.8 left and 0.4 right are expected to give volume 80 and balance 50.
		assertEquals(80, ((SeekBar) louderLeft.findViewById(R.id.volume)).getProgress());
		assertEquals(50, ((SeekBar) louderLeft.findViewById(R.id.balance)).getProgress());
		// A mute value of "1.0" ticks the box.
		assertTrue(((android.widget.CheckBox) louderLeft.findViewById(R.id.checkBox1)).isChecked());

		Paramtrack louderRight = Robolectric.buildActivity(Paramtrack.class,
				new Intent(track).putExtra("Left", "0.4").putExtra("Right", "0.8")).setup().get();
		// Swapping the gains moves the balance to 150, so balance tells which side is louder.
		assertEquals(150, ((SeekBar) louderRight.findViewById(R.id.balance)).getProgress());
	}

	@Test
	public void trackListWithNoTracksShowsNorec()
	{
		Intent none = new Intent().putExtra("map", new HashMap<Integer, HashMap<String, Float>>()).putExtra("size", "0");
		Supp list = Robolectric.buildActivity(Supp.class, none).setup().get();
		// An empty map with size 0 shows the no-recording text in place of rows.
		assertEquals(list.getString(R.string.norec), ((TextView) list.findViewById(R.id.track)).getText().toString());
	}

	@Test
	public void helpTopicsScrollToTheirSectionAndTheTempoBarStays()
	{
		// Made visible so the views are laid out and have real positions to scroll to.
		help screen = Robolectric.buildActivity(help.class).setup().visible().get();
		ScrollView scroll = (ScrollView) screen.findViewById(R.id.scrollview);
		// Each pair is a topic button and the section it should bring into view.
		int[][] topics = {{R.id.btndjemb, R.id.dranonix}, {R.id.btndoum, R.id.dum}, {R.id.btntouch, R.id.djembetouch},
				{R.id.btnparam, R.id.par}, {R.id.btnrecorder, R.id.rec}, {R.id.btnmulti, R.id.mul},
				{R.id.btnplayer, R.id.pl}, {R.id.paratouch, R.id.param}, {R.id.metro, R.id.metro2}};
		for (int[] topic : topics) {
			screen.findViewById(topic[0]).performClick();
			// A second of fake time lets the smooth scroll finish.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			scroll.computeScroll(); // what the next frame's draw does with the scroll animation
			// The scroll ends at the bottom edge of the topic's section.
			assertEquals(screen.findViewById(topic[1]).getBottom(), scroll.getScrollY());
		}

		SeekBar bar = (SeekBar) screen.findViewById(R.id.tempo2);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		// A tap at the bar's left edge leaves it at 110.
		assertEquals(110, bar.getProgress());

		screen.findViewById(R.id.button1).performClick();
		// button1 closes the help screen.
		assertTrue(screen.isFinishing());
	}
}
