package galrinor.android.pp;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

//Handles all the sound in the app
public class SoundManager {

    /**
     * All state in this class is static, so this instance carries no data of its own. cleanup()
     * resets it to null and the next getInstance() creates a new one.
     */
    private static SoundManager _instance;
    private static SoundPool    mSoundPool;
    private static HashMap<Integer, Integer> mSoundPoolMap;
    private static AudioManager mAudioManager;
    private static Context mContext;
    /**
     * True after cleanup(). While it is set, loadSounds and playSound do nothing. initSounds
     * clears it.
     */
    private static boolean cleaned = false;

    /**
     * Keys into mSoundPoolMap. Keys 1-4 are the encouragement clips that loadSounds swaps per
     * voice set; keys 5-9 get the same clip whatever the set.
     */
    private static final int BAD  = 1;
    private static final int FAIL = 2;
    private static final int GOOD = 3;
    private static final int GREAT = 4;
    private static final int PIMPLESQUEEZE = 5;
    private static final int SCRATCH       = 6;
    private static final int POP           = 7;
    private static final int GOODSTAR      = 8;
    private static final int WIN           = 9;

    private SoundManager() {}

    /**
     * Requests the instance of the Sound Manager and creates it
     * if it does not exist.
     *
     * @return Returns the single instance of the SoundManager
     */
    static synchronized public SoundManager getInstance() {
        // Synchronized so two threads calling at once cannot each create an instance.
        if (_instance == null) _instance = new SoundManager();
        return _instance;
    }

    /**
     * Initializes the storage for the sounds
     *
     * @param theContext The Application context
     */
    public static void initSounds(Context theContext) {
        cleaned = false; //set flag that the sounds are not cleaned
        mContext = theContext;
        // Must run before addSound or loadSounds, which use this pool and context. At most 4
        // streams play at once on the music stream; srcQuality 0 is the SoundPool default.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Add a new Sound to the SoundPool
     *
     * @param Index - The Sound Index for Retrieval
     * @param SoundID - The Android ID for the Sound asset.
     */
    public static void addSound(int Index,int SoundID)
    {
        // load returns a sound ID and decodes in the background, so playing it straight away may
        // give no sound. Reusing an index replaces the earlier ID in the map.
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    /**
     * Loads the various sound assets
     * Use encouragement choice to choose which set of encouragement sounds
     *
     * @param encouragement The number of the encouragement voice set to load
     */
    public static void loadSounds(int encouragement) {
        // The pool is null after cleanup(), so loading is skipped until initSounds runs again.
        if (!cleaned) { 
            //only load those designated
            switch (encouragement) {
                case 2:		mSoundPoolMap.put(BAD, mSoundPool.load(mContext, R.raw.sfx_male2_bad1, 1));
                            mSoundPoolMap.put(FAIL, mSoundPool.load(mContext, R.raw.sfx_male2_bad2, 1));
                            mSoundPoolMap.put(GOOD, mSoundPool.load(mContext, R.raw.sfx_male2_good2, 1));
                            mSoundPoolMap.put(GREAT, mSoundPool.load(mContext, R.raw.sfx_male2_good1, 1));
                            break;
                case 3:		mSoundPoolMap.put(BAD, mSoundPool.load(mContext, R.raw.sfx_female2_bad1, 1));
                            mSoundPoolMap.put(FAIL, mSoundPool.load(mContext, R.raw.sfx_female2_bad2, 1));
                            mSoundPoolMap.put(GOOD, mSoundPool.load(mContext, R.raw.sfx_female2_good2, 1));
                            mSoundPoolMap.put(GREAT, mSoundPool.load(mContext, R.raw.sfx_female2_good1, 1));
                            break;
                case 4:		mSoundPoolMap.put(BAD, mSoundPool.load(mContext, R.raw.sfx_male3_bad1, 1));
                            mSoundPoolMap.put(FAIL, mSoundPool.load(mContext, R.raw.sfx_male3_bad2, 1));
                            mSoundPoolMap.put(GOOD, mSoundPool.load(mContext, R.raw.sfx_male3_good2, 1));
                            mSoundPoolMap.put(GREAT, mSoundPool.load(mContext, R.raw.sfx_male3_good1, 1));
                            break;
                case 5:		mSoundPoolMap.put(BAD, mSoundPool.load(mContext, R.raw.sfx_female3_bad1, 1));
                            mSoundPoolMap.put(FAIL, mSoundPool.load(mContext, R.raw.sfx_female3_bad2, 1));
                            mSoundPoolMap.put(GOOD, mSoundPool.load(mContext, R.raw.sfx_female3_good2, 1));
                            mSoundPoolMap.put(GREAT, mSoundPool.load(mContext, R.raw.sfx_female3_good1, 1));
                            break;
                case 6:        mSoundPoolMap.put(BAD, mSoundPool.load(mContext, R.raw.sa_bad1, 1));
                               mSoundPoolMap.put(FAIL, mSoundPool.load(mContext, R.raw.sa_bad2, 1));
                               mSoundPoolMap.put(GOOD, mSoundPool.load(mContext, R.raw.sa_good2, 1));
                               mSoundPoolMap.put(GREAT, mSoundPool.load(mContext, R.raw.sa_good1, 1));
                               break;
                case 7:        mSoundPoolMap.put(BAD, mSoundPool.load(mContext, R.raw.shelia_bad1, 1));
                               mSoundPoolMap.put(FAIL, mSoundPool.load(mContext, R.raw.shelia_bad2, 1));
                               mSoundPoolMap.put(GOOD, mSoundPool.load(mContext, R.raw.shelia_good2, 1));
                               mSoundPoolMap.put(GREAT, mSoundPool.load(mContext, R.raw.shelia_good1, 1));
                               break;
                case 8:        mSoundPoolMap.put(BAD, mSoundPool.load(mContext, R.raw.steven_bad1_2, 1));
                               mSoundPoolMap.put(FAIL, mSoundPool.load(mContext, R.raw.steven_bad2_2, 1));
                               mSoundPoolMap.put(GOOD, mSoundPool.load(mContext, R.raw.steven_good2, 1));
                               mSoundPoolMap.put(GREAT, mSoundPool.load(mContext, R.raw.steven_good1, 1));
                               break;
                // Covers 1 and every value outside 2-8. In this set BAD gets the bad2 clip and
                // FAIL the bad1 clip.
                default:	mSoundPoolMap.put(BAD, mSoundPool.load(mContext, R.raw.sfx_female1_bad2, 1));
                            mSoundPoolMap.put(FAIL, mSoundPool.load(mContext, R.raw.sfx_female1_bad1, 1));
                            mSoundPoolMap.put(GOOD, mSoundPool.load(mContext, R.raw.sfx_female1_good2, 1));
                            mSoundPoolMap.put(GREAT, mSoundPool.load(mContext, R.raw.sfx_female1_good1, 1));
                            break;
            }            

            //load the "global" sounds
            mSoundPoolMap.put(PIMPLESQUEEZE, mSoundPool.load(mContext, R.raw.sfx_squeak, 1));
            mSoundPoolMap.put(SCRATCH, mSoundPool.load(mContext, R.raw.tear, 1));
            mSoundPoolMap.put(POP, mSoundPool.load(mContext, R.raw.sfx_shatter, 1));
            mSoundPoolMap.put(GOODSTAR, mSoundPool.load(mContext, R.raw.sfx_star, 1));
            mSoundPoolMap.put(WIN, mSoundPool.load(mContext, R.raw.sfx_good_chorus, 1));
        }
	}

    /**
     * Plays a Sound
     *
     * @param index - The Index of the Sound to be played
     * @param speed - The playback rate (1 = normal speed)
     */
    public static void playSound(int index,float speed) {
        try {
            if (!cleaned) {
                // SoundPool volume runs from 0.0 to 1.0, so the current music volume is scaled by
                // its maximum. For example, 6 of 15 gives 0.4.
                float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Priority 1, loop 0 means play once, and speed is the rate. An index with no
                // entry makes get() return null; unboxing it throws, the catch below swallows it
                // and nothing plays.
                mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed);
            }
        }catch (Exception e) { }
	}

    /**
     * If sound is looping it can be stopped here
     *
     * @param index - The Sound Index for sound that's playing
     */
    public static void stopSound(int index) {
        try {
    	    // After cleanup() the pool is null; the exception is caught and nothing happens.
    	    mSoundPool.stop(mSoundPoolMap.get(index));
        }catch (Exception e) { }
    }

    /**
     * Called to stop sound manager and release sound pools
     */
    public static void cleanup(){
    	// Set first so playSound and loadSounds skip the pool from here on.
    	cleaned = true;
		if(mSoundPool!=null){
			// A released pool cannot be used again, so it is dropped, and initSounds must build a
			// new one.
			mSoundPool.release();
		}
        mSoundPool = null;
    	if(mSoundPoolMap!=null){
    		// The map object stays but is empty, so every index misses until sounds are loaded
    		// again.
    		mSoundPoolMap.clear();
    	}
    	if(mAudioManager!=null){
    		// Unloads the AudioManager's own sound effects, which are separate from the pool
    		// above.
    		mAudioManager.unloadSoundEffects();
    	}
        _instance = null;
    }

    /**
     * Returns if th sounds have been cleaned
     *
     * @return Whether the sounds have been deallocated for GC
     */
    public static boolean isCleaned() {
		return cleaned;
	}

    /**
     * Sets the clean state of the app to clean or not clean
     * @param c The new clean state
     */
	public static void setClean(boolean c) {
		// Setting this to false does not rebuild the pool; initSounds does that and clears the
		// flag itself.
		cleaned = c;
	}


}
