package Push;

import fm.websync.BackoffArgs;

public class BackoffArgsCustom extends BackoffArgs {
// Propiedades
    private int _index;
    private int _lastTimeout;

    /**
	 * Get the index count.
	 *
	 * @return Returns the index count.
	 */
    @Override
	public int getIndex() {
        return _index;
    }
	
	/**
	 * Gets the last timeout that was set.
	 *
	 * @return Returns the last timeout that was set.
	 */
    @Override
	public int getLastTimeout(){
        return _lastTimeout;
    }

    /**
	 * Set the index count.
	 *
	 * @param value The index count.
	 */
	public void setIndex(int value){
        _index = value;
    }
	
	/**
	 * Sets the last timeout that was set.
	 *
	 * @param value The last timeout that was set.
	 */
	public void setLastTimeout(int value){
        _lastTimeout = value;
    }
}
