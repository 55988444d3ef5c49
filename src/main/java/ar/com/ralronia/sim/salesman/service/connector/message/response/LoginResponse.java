/*
 * Holds the values of a successful login reply, on top of the result and cause kept by Response.
 * It is a plain bean: setters fill it and getters return it unchanged, with no checks. Any field
 * can therefore be null, and callers must test it before unboxing.
 */
package ar.com.ralronia.sim.salesman.service.connector.message.response;

/**
 * Respuesta exitosa del servidor de login. Cada campo queda en null si falta su clave.
 */
public class LoginResponse extends Response {

	private Long firmId;

	private Long userId;

	private String userFirstName;

	private String userRole;

	private Double latestVersion;

	private String downloadURL;

	/**
	 * Boxed Boolean, so isCompulsoryUpdate can return null, and using it directly in a condition
	 * throws NullPointerException when the reply lacked it.
	 */
	private Boolean compulsoryUpdate;

	private String welcomeMessage;

	public Long getFirmId() {
		return firmId;
	}

	public void setFirmId(Long firmId) {
		this.firmId = firmId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserFirstName() {
		return userFirstName;
	}

	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public Double getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(Double latestVersion) {
		this.latestVersion = latestVersion;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public Boolean isCompulsoryUpdate() {
		return compulsoryUpdate;
	}

	public void setCompulsoryUpdate(Boolean compulsoryUpdate) {
		this.compulsoryUpdate = compulsoryUpdate;
	}

	public String getWelcomeMessage() {
		return welcomeMessage;
	}

	public void setWelcomeMessage(String welcomeMessage) {
		this.welcomeMessage = welcomeMessage;
	}

}
