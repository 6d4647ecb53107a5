/*
 * Shows a help screen: topic buttons play a click sound and smoothly scroll one shared ScrollView
 * to the section for that topic, and the close button plays the same sound and ends the activity.
 * onCreate looks up every view once and stores it in fields, which the posted scroll task reads
 * later, so each view must exist in R.layout.main before any button is pressed. Each topic
 * listener passes a fixed number from 1 to 9 to focusOnView, which maps it to a label whose bottom
 * edge becomes the scroll target.
 */
package dranonix.fola;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

public class help extends Activity implements	View.OnClickListener {
	
	/**
	 * Every view field stays null until onCreate assigns it, and the listeners and focusOnView
	 * depend on those assignments.
	 */
	Button closeButton = null;
    Button djemb = null;
    SeekBar seek = null;
    Button doum = null;
    Button touch = null;
    Button sound = null;
    Button rec = null;
    Button multi = null;
    Button play = null;
    Button para = null;
    Button metroButton = null;
    TextView djembetouch;
    TextView doumLabel;
    TextView reco;
    TextView paraLabel;
    TextView mul;
    TextView playLabel;
    TextView param;
    TextView metro;

    
    /**
     * Scroll target for focus 1, the first topic; scrolling to its bottom edge moves the view just
     * past this label.
     */
    TextView dranonixLabel;


	/**
	 * The single scroller that focusOnView moves; its content must hold every label used as a
	 * target.
	 */
	ScrollView scroll;	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The help screen uses the layout named main, so every id looked up below must be defined
		// there; a missing id leaves its field null and fails only later, when that field is used.
		setContentView(R.layout.main);
		scroll = findViewById(R.id.scrollview);

		closeButton = findViewById(R.id.button1);
		
		seek = findViewById(R.id.tempo2);		
		
		 djemb = findViewById(R.id.btndjemb);
		 doum = findViewById(R.id.btndoum);
		 touch = findViewById(R.id.btntouch);
		 sound = findViewById(R.id.btnparam);
		 rec = findViewById(R.id.btnrecorder);
		 multi = findViewById(R.id.btnmulti);
	     play = findViewById(R.id.btnplayer);
	     dranonixLabel = findViewById(R.id.dranonix);
	     para = findViewById(R.id.paratouch);
	     metroButton = findViewById(R.id.metro);
	     
	     
	     
	     djembetouch = findViewById(R.id.djembetouch);
	     doumLabel = findViewById(R.id.dum); 
	     reco = findViewById(R.id.rec);
	     paraLabel = findViewById(R.id.par);
	     mul = findViewById(R.id.mul);
	     playLabel = findViewById(R.id.pl);
	     param = findViewById(R.id.param);
	     metro = findViewById(R.id.metro2);

		
		
		// Only the close button is routed to this activity's own onClick; each topic button gets
		// its own anonymous listener below.
		closeButton.setOnClickListener(this);
		
		// The tempo bar is shown for display only: swallow every touch
		seek.setOnTouchListener(new OnTouchListener() {        	  
	          public boolean onTouch(View arg0, MotionEvent arg1) {
	 
	                  // Returning true marks the event as consumed, so the SeekBar never receives
	                  // it and its thumb cannot be dragged.
	                  return true;
	          }
		  });
		  
		  //////////////////////////////////////// ENTER DRANONIX  
        //////////////////////////////////////////////////////////////////////
    	OnClickListener btndjemb = new OnClickListener() {
	        public void onClick(View v) {
	        	// Every topic button plays sound id 7 through the shared
	        	// DranonixFolaActivity.mSoundManager before scrolling, so that static must already
	        	// be set when this screen opens.
	        	DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);		        	    		        	
				focusOnView(1);	      
	        }};
	    djemb.setOnClickListener(btndjemb);
	      
        //////////////////////////////////////// ENTER DOUM  
        //////////////////////////////////////////////////////////////////////
    	OnClickListener btndoum = new OnClickListener() {
	        public void onClick(View v) {
	        	DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);		        	
		        		      	    		        	  
				focusOnView(2);	 
	        }};
	        doum.setOnClickListener(btndoum);
	      
	    
	   /////////////////////// ENTER TOUCH	      
      //////////////////////////////////////////////////////////////////////
  	OnClickListener btndtouch = new OnClickListener() {
	        // This button passes 3, which focusOnView maps to the djembetouch label.
	        public void onClick(View v) {
	        	DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);		        	
		        		      	    		        	  
				focusOnView(3);	  
	        }};
	    touch.setOnClickListener(btndtouch);      
	    
	 /////////////////////// ENTER PARAMS	      
      //////////////////////////////////////////////////////////////////////
  	OnClickListener btnpara = new OnClickListener() {
	        // The sound button passes 4, which scrolls to the label found under R.id.par, while
	        // the para button below passes 8 and scrolls to the label found under R.id.param.
	        public void onClick(View v) {
	        	DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);		        	
		        		      	    		        	  
				focusOnView(4);	
	        }};
	    sound.setOnClickListener(btnpara);
	      
	 /////////////////////// ENTER RECORDER	      
      //////////////////////////////////////////////////////////////////////
  	OnClickListener btnrec = new OnClickListener() {
	        public void onClick(View v) {
	        	DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);		        	
		        		      	    		        	  
				focusOnView(5);	
	        }};
	    rec.setOnClickListener(btnrec);
	      
	 /////////////////////// ENTER MULTI	      
      //////////////////////////////////////////////////////////////////////
  	OnClickListener btnmulti = new OnClickListener() {
	        public void onClick(View v) {
	        	DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);		        	
		        	 
				focusOnView(6);	
	        }};
	    multi.setOnClickListener(btnmulti);
	      
	 /////////////////////// ENTER PLAYER	      
      //////////////////////////////////////////////////////////////////////
  	OnClickListener btnplay = new OnClickListener() {
	        public void onClick(View v) {
	        	DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);		        	
		        		      	    		        	  
				focusOnView(7);	
	        }};
	    play.setOnClickListener(btnplay);
	      
	 /////////////////////// ENTER PARA	      
      //////////////////////////////////////////////////////////////////////
  	OnClickListener parabtn = new OnClickListener() {
	        public void onClick(View v) {
	        	DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);		        	
		        		      	    		        	  
				focusOnView(8);	
	        }};
	    para.setOnClickListener(parabtn);
	      
	 /////////////////////// ENTER METRO	      
      //////////////////////////////////////////////////////////////////////
  	OnClickListener metrobtn = new OnClickListener() {
	        public void onClick(View v) {
	        	DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);		        	
		        		      	    		        	  
				focusOnView(9);	
	        }};
	    metroButton.setOnClickListener(metrobtn);
	    
	    
	}
	
	
	
	@Override
	public void onClick(final View v) {
		// Plays the same click as the topic buttons, then finishes the activity and closes the
		// help screen.
		DranonixFolaActivity.mSoundManager.playSound(7, 1f, 1f, 1f);	
		finish();				
	}
	
	/**
	 * Scrolls to the bottom edge of the label for topic foc, as given by getBottom, which is
	 * measured within that label's parent. The work is posted to a Handler created on the calling
	 * thread, here the main thread, so it runs after the current click has been handled. A value
	 * outside 1 to 9 matches no branch and does nothing. For example, foc 5 scrolls to y =
	 * reco.getBottom(), so if that label ends 640 pixels down its parent, the view scrolls to 640.
	 */
	private final void focusOnView(final int foc){
		  new Handler().post(new Runnable() {
		      @Override
		      public void run() {
		    	// Each branch reads the label's position when the task runs, so the views must
		    	// already be laid out by then or the position may still be zero.
		    	if (foc == 1) scroll.smoothScrollTo(0, dranonixLabel.getBottom());
		    	if (foc == 2) scroll.smoothScrollTo(0, doumLabel.getBottom());
		    	if (foc == 3) scroll.smoothScrollTo(0, djembetouch.getBottom());
		    	if (foc == 4) scroll.smoothScrollTo(0, paraLabel.getBottom());
		    	if (foc == 5) scroll.smoothScrollTo(0, reco.getBottom());
		    	if (foc == 6) scroll.smoothScrollTo(0, mul.getBottom());
		    	if (foc == 7) scroll.smoothScrollTo(0, playLabel.getBottom());
		    	if (foc == 8) scroll.smoothScrollTo(0, param.getBottom());
		    	if (foc == 9) scroll.smoothScrollTo(0, metro.getBottom());
		      }
		  });
		}



	

}
