/*
 * Shows a confirmation screen for the value passed in the "del" extra and hands that same value
 * back to the caller only when the confirm button is pressed. Close and cancel end the activity
 * without calling setResult, so the caller receives RESULT_CANCELED and no data.
 */
package dranonix.fola;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class Dialogue extends Activity
{
	Button confirmButton = null;
	Button cancelButton = null;
	Button closeButton = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android refuses window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialogue);
		Intent i = getIntent();
        // Kept final so the confirm listener can capture it; if the extra is absent this is null,
        // and null is passed back unchanged.
        final String deleteExtra = i.getStringExtra("del");
		closeButton = findViewById(R.id.close);
		confirmButton = findViewById(R.id.ok4);
		cancelButton = findViewById(R.id.ok5);
		
              // close button listener
              final OnClickListener closeListener = new OnClickListener() {
                    public void onClick(View v) {
                          DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
                          finish();
                    }
              };
              closeButton.setOnClickListener(closeListener);

    	      // confirm button listener
              final OnClickListener confirmListener = new OnClickListener() {
                 public void onClick(View v) {
                       DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
                		  Intent addcon2 = new Intent();
                    	  // The string received at launch is returned as is, so the caller decides
                    	  // what it refers to.
                    	  addcon2.putExtra("del", deleteExtra);
                	      setResult(RESULT_OK, addcon2);
                	      finish(); // fin de l'activité
                 }
              };
              confirmButton.setOnClickListener(confirmListener);

    	      // cancel button listener
              final OnClickListener cancelListener = new OnClickListener() {
                 public void onClick(View v) {
                       DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
                	      finish(); // fin de l'activité
                 }
              };
              cancelButton.setOnClickListener(cancelListener);
    }
}
