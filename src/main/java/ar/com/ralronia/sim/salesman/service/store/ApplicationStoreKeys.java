/*
 * Holds the string keys under which application settings and state go into an ApplicationStore.
 * Each key is a distinct fully qualified name, so no two entries share a slot. Changing a key's
 * text loses access to values already saved under the old text, because lookups match the exact
 * string.
 */
package ar.com.ralronia.sim.salesman.service.store;

/**
 * This class is a key registry that defines the keys that the application uses for storing application state variables.
 * 
 *
 */
public class ApplicationStoreKeys {

	public static final String APPLICATION_ROLE = "ar.com.ralronia.sim.tracker.service.store.applicationRole";

	/**
	 * The host and port keys below hold server connection settings that are kept apart from the
	 * default host and port constants.
	 */
	public static final String IS_DIRECT_TCP = "ar.com.ralronia.sim.tracker.service.store.isDirectTCP";

	public static final String LAST_WIPE_VERSION = "ar.com.ralronia.sim.tracker.service.store.wipeVersion";

	public static final String PASSWORD = "ar.com.ralronia.sim.tracker.service.store.password";

	public static final String REMEMBER = "ar.com.ralronia.sim.tracker.service.store.remember";

	public static final String SERIAL_NUMBER = "ar.com.ralronia.sim.tracker.service.store.serialNumber";

	public static final String SERVER_HOST = "ar.com.ralronia.sim.tracker.service.store.serverHost";

	public static final String SERVER_PORT = "ar.com.ralronia.sim.tracker.service.store.serverPort";

	public static final String USERNAME = "ar.com.ralronia.sim.tracker.service.store.username";

	public static final String USER_CURRENT_CARRIER = "ar.com.ralronia.sim.tracker.service.store.userCarrier";
}
