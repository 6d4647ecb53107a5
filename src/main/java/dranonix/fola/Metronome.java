/*
 * Lets the user set a tempo and a beat count, starting from the "tempo" and "beat" extras the
 * caller passes. Each value has a seek bar paired with a text field. Slider moves rewrite the
 * field at once, but typed text is checked only when the keyboard's Done action fires. tempoValue
 * and beatValue hold the last accepted numbers. OK and close both return the fields' current text
 * as "tempo" and "beat" extras with RESULT_OK.
 */
package dranonix.fola;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class Metronome extends Activity implements SeekBar.OnSeekBarChangeListener
{
	SeekBar tempoSeekBar, beatSeekBar;
	EditText tempo, beat;
	Button okButton = null;
	Button closeButton = null;
	int tempoValue=120;
	int beatValue=3;
	public static final int CODE_RETOUR = 0;
	private static final int MENU_HELP = 4;
		
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_metronome);
		closeButton = findViewById(R.id.close);
		okButton = findViewById(R.id.ok2);
		tempoSeekBar = findViewById(R.id.tempo);
		tempoSeekBar.setOnSeekBarChangeListener(this);
		beatSeekBar = findViewById(R.id.mesure);
		beatSeekBar.setOnSeekBarChangeListener(this);
		tempo = findViewById(R.id.editText1);
		beat = findViewById(R.id.editText2);
		
		Intent i = getIntent();
        String tempoExtra = i.getStringExtra("tempo");
	    // Both extras must be integer strings: Integer.parseInt throws NumberFormatException on
	    // null or non-numeric text, which ends onCreate.
	    tempoValue = Integer.parseInt(tempoExtra);
	    tempo.setText(tempoExtra);
		String beatExtra = i.getStringExtra("beat");
	    beatValue = Integer.parseInt(beatExtra);
	    beat.setText(beatExtra);
	    // Seek bar progress starts at 0, so each value is stored offset by its minimum: a tempo of
	    // 120 becomes progress 110 and a beat of 3 becomes progress 2. onProgressChanged adds the
	    // offsets back.
	    tempoSeekBar.setProgress(tempoValue-10);
	    beatSeekBar.setProgress(beatValue-1);

	    tempo.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
		    {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) 
		        {
		            String text = tempo.getText().toString();
		            // Out-of-range or unparsable text is rejected with a toast. The field is
		            // restored to the last accepted value and the keyboard stays open.
		            if (!isInRange(text, 10, 500))
		            {
		            	Toast.makeText(getApplicationContext(), getStringResourceByName ("tempo"), Toast.LENGTH_SHORT).show();
		            	tempo.setText(""+tempoValue);
		            }
		            else
		            {
		               	tempoValue = Integer.parseInt(text);
		               	// If the progress actually changes, setProgress calls onProgressChanged,
		               	// which rewrites the field from the number, so "0120" then shows as "120".
		               	tempoSeekBar.setProgress(tempoValue-10);
		               	hideKeyboard(tempo);	
		            }
		            // Returning true consumes the Done action, so TextView's default handling,
		            // which would hide the keyboard, is skipped; that is why the valid branch
		            // calls hideKeyboard itself.
		            handled = true;
		        }
		        return handled;
		    }
		});
	    
	    beat.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
		    {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) 
		        {
		            String text = beat.getText().toString();
		            if (!isInRange(text, 1, 16))
		            {
		            	Toast.makeText(getApplicationContext(), getStringResourceByName ("beat"), Toast.LENGTH_SHORT).show();
		            	beat.setText(""+beatValue);
		            }
		            else
		            {
		               	beatValue = Integer.parseInt(text);
		               	beatSeekBar.setProgress(beatValue-1);
		               	hideKeyboard(beat);	
		            }
		            handled = true;
		        }
		        return handled;
		    }
		});
	    
		final OnClickListener okListener = new OnClickListener() {
		    public void onClick(View v) {
		          DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
		          // pack data to send it for the main activity
                  String tempoText = tempo.getText().toString();
                  String beatText = beat.getText().toString();
  				  Intent rep = new Intent();
  				  rep.putExtra("tempo", tempoText);
  				  rep.putExtra("beat", beatText);
  				  setResult(RESULT_OK, rep);
		          finish();
		    }
		 };
		             
		okButton.setOnClickListener(okListener);

		final OnClickListener closeListener = new OnClickListener() {
	          public void onClick(View v) {
	                DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
		          // pack data to send it for the main activity
                  String tempoText = tempo.getText().toString();
                  String beatText = beat.getText().toString();
				  Intent rep = new Intent();
				  rep.putExtra("tempo", tempoText);
				  rep.putExtra("beat", beatText);
				  setResult(RESULT_OK, rep);
  	              finish();
	          }
       };
       closeButton.setOnClickListener(closeListener);
    }

	// true if the text is a whole number between min and max
	private static boolean isInRange(String text, int min, int max) {
		try {
			int value = Integer.parseInt(text);
			return value >= min && value <= max;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Both seek bars share this listener, and each bar is told apart by reference; progress 0
	 * gives a tempo of 10 and a beat of 1. It runs for user drags and for setProgress calls alike,
	 * and overwrites the matching text field each time.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (tempoSeekBar.equals(seekBar)) {
        	 tempoValue = progress+10;
        	 tempo.setText(""+tempoValue); 
        }
        if (beatSeekBar.equals(seekBar)) {
       	 beatValue = progress+1;
       	 beat.setText(""+beatValue); 
       }
   }
	 
	 public void onStartTrackingTouch(SeekBar seekBar) {}

	 public void onStopTrackingTouch(SeekBar seekBar) {}
	 
	 private void hideKeyboard(EditText editText) {

		  InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		  imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

     }
	 
	 /**
	  * Looks up a string resource by its name at run time. If no resource has that name,
	  * getIdentifier returns 0 and getString throws Resources.NotFoundException.
	  */
	 private String getStringResourceByName(String aString)
		{
		  String packageName = "dranonix.fola";
		  int resId = getResources().getIdentifier(aString, "string", packageName);
		  return getString(resId);
		}
}
