package ar.com.ralronia.sim.salesman.service.store;

/**
 * Represents a store for application settings and state variables.
 * Developers should be using this interface in order to persist and retrieve application level variables to the underlying storage system.
 * 
 * 
 */
public interface ApplicationStore {

	public abstract Long getLong( String key );

	public abstract String getString( String key );

	/**
	 * Returns a primitive, so an absent key cannot be reported as null.
	 */
	public abstract boolean getBoolean( String key );

	public abstract void set( String key, Long value );

	public abstract void set( String key, String value );

	public abstract void set( String key, boolean value );

	public void remove( String key );

	/**
	 * Clears the store as a whole rather than a single key.
	 */
	public void resetApplicationStore();
}
