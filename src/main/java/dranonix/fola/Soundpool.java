package dranonix.fola;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * This class contains variables and methods for the sounds player.
 */
public class Soundpool {
	
    private  Context       mContext;
    private  SoundPool     mSoundPool;
    private SparseIntArray mSoundPoolMap;
    private SparseIntArray idnote;
    
    float streamVolume1 = 1f;
    float streamVolume2 = 1f;
    float streamVolume = 0.7f;
    float pitch = 1f;
    int streamID = 0;

    
    /**
     * Initializes the ressources required (SoundPool and key/value objects).
     * @param theContext - the current context (activity).
     */
    public void initSounds(Context theContext) {
         mContext = theContext;
         // At most 15 streams can sound at once. Starting another while all 15 are busy makes
         // SoundPool stop one of the playing streams.
         mSoundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 100);
         mSoundPoolMap = new SparseIntArray();
         idnote =  new SparseIntArray();
    }
    
     /**
     * Modifies the volume of the track when looping.
     * @see playSound()
     * @param Index the new volume value.
     */
    public void changeSound(float Index) {
    	 streamVolume = Index;
    }
    /**
     * Releases the SoundPool ressource. That is the sound pool is no longer available.
     */
    public void release(){
    	 // After release the pool cannot play or load anything. initSounds must run again before
    	 // any other method is used.
    	 mSoundPool.release();
    } 
    /**
     * Modifies the pitch of the track when looping.
     * @see playSound()
     * @param Index the new pitch value.
     */
    public void pitchSound(float Index) {
   	 	pitch = Index;
   }
    
     /**
     * Adds a sound to the SoundPool. The variables "Index" and "SoundID" is used to obtain 
     * the sound when playing it.
     * @param Index the index in the SparseIntArray.
     * @param SoundID the ID of the raw file to play.
     */
    public void addSound(int Index,int SoundID)
    {
         // Loading is asynchronous, so a sound played before it finishes loading stays silent. A
         // second call with the same Index replaces the stored sample ID.
         mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }
    /**
     * Loops the sound specified by the index.
     * @param index the index of the sound to play.
     */
    public void loop(int index)
    {
         // A loop count of -1 repeats until the stream is stopped. Volume and pitch are read when
         // this call is made, so changeSound and pitchSound only affect loops started after them.
         mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 0, -1, pitch);
    }
    
    /**
     * Plays a sound, with adjusted volume and pitch.
     * @param index the index of the sound to play.
     * @param L left audio stream value (0.0 to 1.0).
     * @param R right audio stream value (0.0 to 1.0).
     * @param pitch Playback rate (0.5 to 2.0).
     */
    public void playSound(int index, float L, float R, float pitch) 
           {
                 mSoundPool.play(mSoundPoolMap.get(index), L, R, 0, 0, pitch);
            }
    
    /**
     * Plays a sound, with adjusted volume and pitch. The note previously played with the
     * same id is stopped first.
     * @param index the index of the sound to play.
     * @param L left audio stream value (0.0 to 1.0).
     * @param R right audio stream value (0.0 to 1.0).
     * @param pitch Playback rate (0.5 to 2.0).
     * @param id the id of the note.
     */
    public void playSound(int index, float L, float R, float pitch,int id) 
    {

        // SparseIntArray returns 0 for an id that has never played, and 0 is never a stream ID. So
        // only a stream started by an earlier call is stopped.
        if (idnote.size() != 0 & idnote.get(id) !=0 ){
     		int c  = idnote.get(id);
     		mSoundPool.stop(c);
     	}
     	
         int c = mSoundPool.play(mSoundPoolMap.get(index), L, R, 0, 0, pitch);
         // Storing the new stream under id lets the next note with this id cut this one off. Each
         // id therefore sounds one note at a time.
         idnote.put(id,c);
         
    }
      
    /**
     * Unloads the specified soundID.
     * @param soundID the ID of the sound to unload.
     */
    public void unload(int soundID) {
    	// This takes the sample ID returned by load, i.e. a value stored by addSound, not the raw
    	// resource ID.
    	mSoundPool.unload(soundID);
    }
    /**
     * Stores two volume values.
     * @param index the first volume value.
     * @param index2 the second volume value.
     */
    public void changeSound(float index, float index2) {
    	streamVolume1 = index;
    	streamVolume2 = index2;
    }
}
