/*
 * Edits the name passed in the "name" extra. On confirm, it returns the edited text as "name",
 * together with an "ok" extra set to "a", under RESULT_OK. Close and cancel finish without a
 * result, which the caller sees as RESULT_CANCELED with no data.
 */
package dranonix.fola;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class Nametrack extends Activity
{
	Button confirmButton = null;
	Button cancelButton = null;
	Button closeButton = null;
	EditText nameEditText = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nametrack);
		Intent i = getIntent();
        String name = i.getStringExtra("name");
        nameEditText = findViewById(R.id.editText1);
	    // A missing extra gives null, and setText(null) shows an empty field.
	    nameEditText.setText(name);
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
                       // The text is read at click time and sent without checks, so a cleared
                       // field is returned as an empty string.
                       String name = nameEditText.getText().toString();
          			   Intent addcon2 = new Intent();
      				   addcon2.putExtra("name", name);
      				   addcon2.putExtra("ok", "a");
                       // set the resulting intent back to the calling activity
                       setResult(RESULT_OK, addcon2);                        
                       finish(); // fin de l'activité
                 }
              };
              confirmButton.setOnClickListener(confirmListener);

    	      // cancel button listener
              final OnClickListener cancelListener = new OnClickListener() {
                 // Cancel does the same as close: it plays the click sound and finishes without
                 // setResult.
                 public void onClick(View v) {
                       DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
                	  finish(); // fin de l'activité
                 }
              };
              cancelButton.setOnClickListener(cancelListener);
    }
}
