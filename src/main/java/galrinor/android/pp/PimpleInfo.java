/*
 * Mutable record of one pimple's try count, type, state, number, scratch flag and x/y position,
 * filled by the constructor and then read or changed through plain getter and setter pairs that
 * check no ranges.
 */
package galrinor.android.pp;

public class PimpleInfo {

    private int tries;
    private int type;
    private int state;
    private int pimpleNumber; 
    /**
     * Read and written through getScratched and setScratched rather than accessors named after the
     * field.
     */
    private boolean blackheadScratch; 
    private float xCoord; 
    private float yCoord; 
    
    /**
     * Each argument is stored as given, and the coordinates are set only here.
     */
    public PimpleInfo(int tries, int type, int state, int pimpleNumber, 
    		          boolean blackheadScratch, float xCoord, float yCoord) {
        this.tries = tries;
        this.type = type;
        this.state = state; 
        this.pimpleNumber = pimpleNumber;
        this.blackheadScratch = blackheadScratch;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
    }

    public int getTries() {
        return tries;
    }

    public void setTries(int t) {
        tries = t;
    }

    public int getType() {
        return type;
    }

    public void setType(int i) {
        type = i;
    }

    public int getState() {
        return state;
    }

    public void setState(int s) {
        state = s;
    }
    
    public int getPimpleNumber() {
    	return pimpleNumber;
    }
    
    public void setPimpleNumber(int p) {
    	pimpleNumber = p;
    }
    
    public boolean getScratched() {
    	return blackheadScratch;
    }
    
    public void setScratched(boolean b) {
    	blackheadScratch = b;
    }
}
