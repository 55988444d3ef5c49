/*
 * Mutable holder for a user's login details (firm and user ids, names, role and password), along
 * with the latest version number, a compulsory-update flag and a download URL. Only the user name
 * and password are set at construction. The other fields stay null, or false for the flag, until
 * their setters run.
 */
package ar.com.ralronia.sim.salesman.support.model;

public class UserSession {
	
	private Long firmId;
	
	private Long userId;
	
	private String firstName;
	
	private String userName;
	
	private String userRole;
	
	private String password;
	
	private Double latestVersion;
	
	/**
	 * Primitive, so it defaults to false rather than null.
	 */
	private boolean compulsoryUpdate;
	
	private String downloadURL;
	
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

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Double getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(Double latestVersion) {
		this.latestVersion = latestVersion;
	}

	public boolean isCompulsoryUpdate() {
		return compulsoryUpdate;
	}

	public void setCompulsoryUpdate(boolean compulsoryUpdate) {
		this.compulsoryUpdate = compulsoryUpdate;
	}
	
	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
	
	/**
	 * This is the only constructor, so every instance starts from a user name and password.
	 */
	public UserSession(String userName, String password) {
		super();
		this.userName = userName;
		this.password = password;
	}
	
	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	/**
	 * Lists all nine fields, password included, as comma-separated name: value pairs inside
	 * brackets; null fields print as null.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[userId: " + userId +", ");
		buffer.append("firmId: " + firmId + ", ");
		buffer.append("firstName: " + firstName +", ");
		buffer.append("userName: " + userName +", ");
		buffer.append("userRole: " + userRole +", ");
		buffer.append("password: " + password +", ");
		buffer.append("latestVersion: " + latestVersion +", ");
		buffer.append("compulsoryUpdate: " + compulsoryUpdate +", ");
		buffer.append("downloadURL: " + downloadURL +"]");
		return buffer.toString();
	}
	
}
