package dranonix.fola;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ToggleButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Start screen: the six pads, the recorder, the player and the metronome, and the buttons that
 * open the other screens. It owns the sound player that every screen clicks through.
 */
public class DranonixFolaActivity extends Activity
{
	public static Soundpool mSoundManager;
	// request codes of the screens opened for a result
	static final int TEMPO = 1, TRACKS = 2, PARAMS = 3, FILES = 4, NAME = 5, DELETE = 6;
	// the pads in the order of their sounds, 1 to 6: djembe bass, tone, slap, dundun low, middle, high
	static final int[] PADS = {R.id.grave, R.id.aigue, R.id.slap, R.id.doumgra, R.id.doummed, R.id.doumaig};
	int tempo = 120; // beats per minute
	int beat = 3; // beats per measure
	int step; // the clock's step, four a beat
	boolean running = false; // the clock
	String name = ""; // the recording's name
	int size = 0; // highest track number
	// track number -> "i" instrument, "Left", "Right", "mute", and "s<step>" -> sound
	HashMap<Integer, HashMap<String, Float>> tracks = new HashMap<Integer, HashMap<String, Float>>();
	// instrument -> the new track that Rec is filling
	HashMap<Integer, HashMap<String, Float>> recorded = new HashMap<Integer, HashMap<String, Float>>();
	ToggleButton recButton, playButton, metroButton;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mSoundManager = new Soundpool();
		mSoundManager.initSounds(this);
		mSoundManager.addSound(1, R.raw.grave);
		mSoundManager.addSound(2, R.raw.aigue);
		mSoundManager.addSound(3, R.raw.slap);
		mSoundManager.addSound(4, R.raw.doumgra);
		mSoundManager.addSound(5, R.raw.doummed);
		mSoundManager.addSound(6, R.raw.doumaig);
		mSoundManager.addSound(7, R.raw.click);
		mSoundManager.addSound(8, R.raw.bip);
		setContentView(R.layout.activity_dranonix_fola);
		recButton = findViewById(R.id.btnrec);
		playButton = findViewById(R.id.btnplay);
		metroButton = findViewById(R.id.btnmetro);

		// a pad sounds as soon as it is touched
		for (int n = 1; n <= PADS.length; n++) {
			final int sound = n;
			findViewById(PADS[n - 1]).setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						pad(sound);
					return false; // the pad still shows its pressed state
				}
			});
		}

		OnClickListener buttons = new OnClickListener() {
			public void onClick(View v) {
				mSoundManager.playSound(7, 1, 1, 1);
				int id = v.getId();
				if (id == R.id.btnrec && !recButton.isChecked())
					keepRecorded();
				if (id == R.id.btntempo) {
					Intent i = new Intent(DranonixFolaActivity.this, Metronome.class);
					i.putExtra("tempo", String.valueOf(tempo));
					i.putExtra("beat", String.valueOf(beat));
					startActivityForResult(i, TEMPO);
				}
				if (id == R.id.btntracks) {
					Intent i = new Intent(DranonixFolaActivity.this, Supp.class);
					i.putExtra("map", tracks);
					i.putExtra("size", String.valueOf(size));
					startActivityForResult(i, TRACKS);
				}
				if (id == R.id.btnfiles)
					startActivityForResult(new Intent(DranonixFolaActivity.this, CountryList.class), FILES);
				if (id == R.id.btnhelp)
					startActivity(new Intent(DranonixFolaActivity.this, help.class));
				clock();
			}
		};
		for (int id : new int[] {R.id.btnrec, R.id.btnplay, R.id.btnmetro, R.id.btntempo, R.id.btntracks, R.id.btnfiles, R.id.btnhelp})
			findViewById(id).setOnClickListener(buttons);
	}

	// plays a pad's sound, cutting its previous note, and stores it at the current step while Rec is on
	void pad(int sound) {
		mSoundManager.playSound(sound, 1, 1, 1, sound);
		if (recButton.isChecked()) {
			int instru = sound <= 3 ? 1 : 2; // 1 djembe, 2 dundun
			HashMap<String, Float> track = recorded.get(instru);
			if (track == null) {
				track = new HashMap<String, Float>();
				track.put("i", (float) instru);
				recorded.put(instru, track);
			}
			track.put("s" + step, (float) sound);
		}
	}

	// Rec off: each new track that has hits joins the tracks at full volume, not muted
	void keepRecorded() {
		for (HashMap<String, Float> track : recorded.values()) {
			track.put("Left", 1f);
			track.put("Right", 1f);
			track.put("mute", 0f);
			tracks.put(++size, track);
		}
		recorded.clear();
	}

	// the clock runs from the first step while the metronome, the recorder or the player is on
	void clock() {
		boolean on = recButton.isChecked() || playButton.isChecked() || metroButton.isChecked();
		if (on && !running) {
			running = true;
			step = -1;
			tick.run();
		}
		if (!on && running) {
			running = false;
			handler.removeCallbacks(tick);
		}
	}

	// one step: a measure is beat x 4 steps, and a step lasts a quarter of a beat
	Runnable tick = new Runnable() {
		public void run() {
			step = (step + 1) % (beat * 4);
			if (metroButton.isChecked() && step % 4 == 0)
				mSoundManager.playSound(8, 1, 1, step == 0 ? 1.5f : 1f);
			if (playButton.isChecked())
				for (HashMap<String, Float> track : tracks.values()) {
					Float sound = track.get("s" + step);
					if (sound != null && track.get("mute") != 1)
						mSoundManager.playSound(sound.intValue(), track.get("Left"), track.get("Right"), 1);
				}
			handler.postDelayed(this, 15000 / tempo);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return; // closed or cancelled: nothing changes
		if (requestCode == TEMPO) {
			try { tempo = Integer.parseInt(data.getStringExtra("tempo")); } catch (NumberFormatException e) {}
			try { beat = Integer.parseInt(data.getStringExtra("beat")); } catch (NumberFormatException e) {}
		}
		if (requestCode == TRACKS) {
			HashMap<String, Float> track = tracks.get(Integer.parseInt(data.getStringExtra("passInfo")));
			Intent i = new Intent(this, Paramtrack.class);
			i.putExtra("track", data.getStringExtra("passInfo2"));
			i.putExtra("track2", data.getStringExtra("passInfo"));
			i.putExtra("Left", Float.toString(track.get("Left")));
			i.putExtra("Right", Float.toString(track.get("Right")));
			i.putExtra("mute", Float.toString(track.get("mute")));
			i.putExtra("instru", Float.toString(track.get("i")));
			startActivityForResult(i, PARAMS);
		}
		if (requestCode == PARAMS) {
			int n = Integer.parseInt(data.getStringExtra("track"));
			if (data.getStringExtra("del").equals("b"))
				tracks.remove(n);
			else {
				HashMap<String, Float> track = tracks.get(n);
				track.put("Left", Float.parseFloat(data.getStringExtra("left")));
				track.put("Right", Float.parseFloat(data.getStringExtra("right")));
				String mute = data.getStringExtra("mute");
				if (mute.equals("a")) track.put("mute", 1f);
				if (mute.equals("b")) track.put("mute", 0f);
			}
		}
		if (requestCode == FILES) {
			String row = data.getStringExtra("ROW_ID2");
			if (row.equals("new")) {
				Intent i = new Intent(this, Nametrack.class);
				i.putExtra("name", name);
				startActivityForResult(i, NAME);
			}
			else if (row.equals("a")) {
				Intent i = new Intent(this, Dialogue.class);
				i.putExtra("del", data.getStringExtra("del"));
				startActivityForResult(i, DELETE);
			}
			else
				load(Long.parseLong(row));
		}
		if (requestCode == NAME && "a".equals(data.getStringExtra("ok"))) {
			name = data.getStringExtra("name");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(tracks);
				out.close();
			} catch (java.io.IOException e) { throw new RuntimeException(e); }
			new DatabaseConnector(this).insertContact(name, tempo, beat, bytes.toByteArray());
		}
		if (requestCode == DELETE)
			new DatabaseConnector(this).deleteContact(Long.parseLong(data.getStringExtra("del")));
	}

	// a saved recording's tracks, tempo, beats and name replace the current ones
	@SuppressWarnings("unchecked")
	void load(long id) {
		DatabaseConnector dbConnector = new DatabaseConnector(this);
		dbConnector.open();
		Cursor row = dbConnector.getOneContact(id);
		if (row.moveToFirst()) {
			name = row.getString(row.getColumnIndexOrThrow("name"));
			tempo = row.getInt(row.getColumnIndexOrThrow("tempo"));
			beat = row.getInt(row.getColumnIndexOrThrow("beat"));
			try {
				tracks = (HashMap<Integer, HashMap<String, Float>>) new ObjectInputStream(
						new ByteArrayInputStream(row.getBlob(row.getColumnIndexOrThrow("tracks")))).readObject();
			} catch (Exception e) { throw new RuntimeException(e); }
			size = 0;
			for (int n : tracks.keySet())
				size = Math.max(size, n);
		}
		row.close();
		dbConnector.close();
	}

	@Override
	protected void onDestroy()
	{
		handler.removeCallbacks(tick);
		mSoundManager.release();
		super.onDestroy();
	}
}
