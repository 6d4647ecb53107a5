package dranonix.fola;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Edits one track's left and right gains through a volume bar and a balance bar, plus a mute flag
 * and a delete request. Everything is returned as strings.
 */
public class Paramtrack extends Activity implements SeekBar.OnSeekBarChangeListener
{
	/**
	 * LEFT and RIGHT are derived from Volume (the louder channel) and Balance (0 to 2, where 1
	 * means both channels are equal).
	 */
	float LEFT, RIGHT; // valeurs réelles du volume
	String trackNumber, trackKey, piste; // trackNumber : numéro affiché de la piste, trackKey : valeur renvoyée de la piste, piste: nom pour la suppression
	String mute= "a"; // instruction pour couper le son de la piste
	String delete= "a"; // instruction pour supprimer la piste
	float Volume= 20; //volume
	float Balance= 20; //balance
    SeekBar.OnSeekBarChangeListener barChange;
	SeekBar volumeSeekBar, balanceSeekBar;
	TextView trackTextView;
	Button deleteButton = null;
	Button closeButton = null;
	Button okButton = null;
	CheckBox muteCheckBox = null;
	public static final int CODE_RETOUR = 0;
	private static final int MENU_HELP = 4;
		
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paramtrack);
		closeButton = findViewById(R.id.close);
		deleteButton = findViewById(R.id.ok);
		muteCheckBox = findViewById(R.id.checkBox1);
		okButton = findViewById(R.id.ok2);
		trackTextView = findViewById(R.id.track);
		volumeSeekBar = findViewById(R.id.volume);
		volumeSeekBar.setOnSeekBarChangeListener(this);
		balanceSeekBar = findViewById(R.id.balance);
		balanceSeekBar.setOnSeekBarChangeListener(this);
		addListenerOnMuteCheckBox();
		
		Intent i = getIntent();
        trackNumber = i.getStringExtra("track");
        trackKey = i.getStringExtra("track2");
	    String truc = i.getStringExtra("Left");
	    float left = Float.parseFloat(truc);
	    LEFT = Float.parseFloat(truc);
	    String truc2 = i.getStringExtra("Right");
	    float right = Float.parseFloat(truc2);
	    RIGHT = Float.parseFloat(truc2);
	    String muteExtra = i.getStringExtra("mute");
	    final String instrument = i.getStringExtra("instru");
		// The incoming string is kept as it is. The box is ticked only for exactly "1.0", and it
		// becomes "a" or "b" only once the box is clicked.
		if(muteExtra.equals("1.0")) {
			muteCheckBox.setChecked(true);
			this.mute = muteExtra; }
		else {
			muteCheckBox.setChecked(false);
			this.mute = muteExtra; }
	    
	    trackTextView.setText(getStringResourceByName("deltrack1")+trackNumber); // Text pour la suppression de la piste
	    piste = getStringResourceByName("ntrack1")+trackNumber;

	    // This is the inverse of setVolume. Left 0.8, right 0.4 gives Volume 0.8 and Balance 0.5,
	    // so progress is 80 and 50. Left 0.4, right 0.8 gives Balance 2-0.5=1.5, so progress is
	    // 150.
	    if (left>=right) // comparaison du volume entre la piste Droite et Gauche
	    {
	    	Volume=left;
	    	Balance=right/Volume;
	    	// If the progress actually changes, onProgressChanged recomputes LEFT and RIGHT from
	    	// the bar values, truncated to hundredths.
	    	volumeSeekBar.setProgress((int)(Volume*100));
	    	balanceSeekBar.setProgress((int)(Balance*100));
	    }
	    else
	    { 
		    Volume=right;
		    Balance=2-left/Volume;
	    	volumeSeekBar.setProgress((int)(Volume*100));
	    	balanceSeekBar.setProgress((int)(Balance*100));
	    }
		
		//Listener pour le bouton ok
		final OnClickListener okListener = new OnClickListener() {
		    public void onClick(View v) {
		          DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
                  String deg = Float.toString(LEFT);
                  String sec = Float.toString(RIGHT);
  				  Intent rep = new Intent();
  				  // "del" stays "a" unless the dialog confirms the deletion. Close sends this same
  				  // result.
  				  rep.putExtra("mute", mute);
  				  rep.putExtra("del", delete);
  				  rep.putExtra("left", deg);
  				  rep.putExtra("right", sec);
  				  rep.putExtra("track", trackKey);
  				  rep.putExtra("instru", instrument);
  	              setResult(RESULT_OK, rep);
  	              finish(); // fin de l'activity
		    }
		 };
		             
		okButton.setOnClickListener(okListener);

		//Listener pour le bouton fermer
		final OnClickListener closeListener = new OnClickListener() {
	          public void onClick(View v) {
	                DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
                  String deg = Float.toString(LEFT);
                  String sec = Float.toString(RIGHT);
  				  Intent rep = new Intent();
  				  rep.putExtra("mute", mute);
  				  rep.putExtra("del", delete);
  				  rep.putExtra("left", deg);
  				  rep.putExtra("right", sec);
  				  rep.putExtra("track", trackKey);
  				  rep.putExtra("instru", instrument);
				  setResult(RESULT_OK, rep);
  	              finish(); // fin de l'activity
	          }
       };
       closeButton.setOnClickListener(closeListener);
          
       //Listener pour le bouton supprimer la piste
       final OnClickListener deleteListener = new OnClickListener() {
	          public void onClick(View v) {
	                DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
	                deleteTrack();
	          }
        };
        deleteButton.setOnClickListener(deleteListener);
    }
    
    // add a listener to the Check Box
	private void addListenerOnMuteCheckBox() {
		muteCheckBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
				// A ticked box sends "a" and an unticked one sends "b".
				if (((CheckBox) v).isChecked()) {
					mute = "a";
				}
				else { mute = "b";
				}
			}
	 
		});
	}    
    
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
        if (volumeSeekBar.equals(seekBar)) { // calcul du volume
        	 // Progress 80 gives Volume 0.8.
        	 Volume = (float)progress/100;
        	 setVolume(Volume);
        }
        if (balanceSeekBar.equals(seekBar)) { // calcul de la balance (la borne de droite est la limite max du volume)
        	 Balance = (float)progress/100;
        	 // A balance change keeps the current Volume and only redistributes it between the
        	 // channels.
        	 setVolume(Volume);
       }
   }
	 
	 public void onStartTrackingTouch(SeekBar seekBar) {}

	 public void onStopTrackingTouch(SeekBar seekBar) {}

	 // fonction qui calcule la balance et le volume de la piste de l'instrument
	 public void setVolume(float vol) {
		 Volume = vol;
		 if (Balance<1) //si on se trouve dans l'axe gauche
		 {
			 LEFT = Volume;
			 RIGHT = Volume*Balance;
		 }
		 else
		 {  //si on se trouve dans l'axe droit
			 RIGHT = Volume;
			 LEFT = Volume*(2-Balance);
		 }
	 }

		private void deleteTrack()
		{
		    AlertDialog.Builder alert = new AlertDialog.Builder(this);
		    alert.setTitle(getStringResourceByName ("supp"));
		    alert.setMessage(getStringResourceByName ("suppress2")+" "+piste+"?");
		    alert.setPositiveButton(getStringResourceByName ("oui"), new DialogInterface.OnClickListener()
		    {   
		        @Override
		        public void onClick(DialogInterface dialog, int button)
		        {
					    // "b" confirms the deletion. This result carries no "instru" extra, unlike
					    // the OK and close results.
					    delete="b"; //on confirme la suppression de la piste
			            String deg = Float.toString(LEFT);
			            String sec = Float.toString(RIGHT);
		  				Intent rep = new Intent();
		  				rep.putExtra("mute", mute);
		  				rep.putExtra("del", delete);
		  				rep.putExtra("left", deg);
		  				rep.putExtra("right", sec);
		  				rep.putExtra("track", trackKey);
		                setResult(RESULT_OK, rep);
		                finish(); // fin de l'activity			            
		        }
		        } ); // fin de la classe interne anonyme
		        alert.setNegativeButton(getStringResourceByName("non"), null).show();
		} // fin de deleteTrack 
		
		private String getStringResourceByName(String aString)
		{
		  String packageName = "dranonix.fola";
		  int resId = getResources().getIdentifier(aString, "string", packageName);
		  return getString(resId);
		}
}
