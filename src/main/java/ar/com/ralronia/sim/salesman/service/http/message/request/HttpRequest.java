package ar.com.ralronia.sim.salesman.service.http.message.request;

/**
 * This class represents a request at remote server.
 * 
 */
public abstract class HttpRequest {

	/**
	 * Protected so subclasses can append their own "&key=value" pairs after the base query.
	 */
	protected static final String AND_KEY = "&";

	protected static final String EQUAL_KEY = "=";

	private static final String FIRM_ID_FIELD_KEY = "idfirma";

	protected static final String QSTN_KEY = "?";

	private static final String USER_ID_FIELD_KEY = "idusuario";

	private Long firmId;

	private Long userId;

	public HttpRequest( Long userId, Long firmId ) {

		this.userId = userId;
		this.firmId = firmId;
	}

	public Long getUserId() {

		return this.userId;
	}

	public Long getFirmId() {

		return this.firmId;
	}

	/**
	 * Returns the complete request URL for this request, 
	 * which basically are the concatenation of the request URL followed by the parameters configured
	 * as http gets using the ? and & query characters.
	 */
	public String toRequestURL() {

		// Writes the "?" that subclasses rely on when they append with "&". Both ids must be
		// non-null, since toString on null throws NullPointerException. Example: userId 7 and
		// firmId 3 give <base>?idusuario=7&idfirma=3.
		StringBuffer url = new StringBuffer()

		.append( this.getRequestURL() )

		.append( HttpRequest.QSTN_KEY )

		.append( HttpRequest.USER_ID_FIELD_KEY )

		.append( HttpRequest.EQUAL_KEY )

		.append( this.userId.toString() )

		.append( HttpRequest.AND_KEY )

		.append( HttpRequest.FIRM_ID_FIELD_KEY )

		.append( HttpRequest.EQUAL_KEY )

		.append( this.firmId.toString() );

		return url.toString();
	}

	/**
	 * Returns the base request URL for this request
	 */
	public abstract String getRequestURL();
}
