/*
 * Builds the GET URL for the client search endpoint. The base HttpRequest.toRequestURL contributes
 * the endpoint with idusuario and idfirma, and this class appends the UTF-8 URL-encoded search
 * text as busca and the used flag as usado. Both fields are fixed at construction because the
 * class has no setters.
 */
package ar.com.ralronia.sim.salesman.service.http.message.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchFirmHttpRequest extends HttpRequest {

	private static final String REQUEST_URL = "http://sales-backend.example/simcards/clientes.php";

	private static final String SEARCH_CRITERIA_FIELD_KEY = "busca";

	private static final String USED_FIELD_KEY = "usado";

	private String searchCriteria;

	/**
	 * The constructor always overwrites this default. The flag is sent as usado=1 when true and
	 * usado=0 when false.
	 */
	private boolean used = false;

	public SearchFirmHttpRequest( Long userId, Long firmId, String searchCriteria, boolean used ) {

		super( userId, firmId );

		this.searchCriteria = searchCriteria;

		this.used = used;
	}

	public String getSearchCriteria() {

		return this.searchCriteria;
	}

	public boolean isUsed() {

		return this.used;
	}

	@Override
	public String getRequestURL() {

		return SearchFirmHttpRequest.REQUEST_URL;
	}

	@Override
	public String toRequestURL() {

		// For example, user 7, firm 3, text "San Juan" and used=true yield
		// ?idusuario=7&idfirma=3&busca=San+Juan&usado=1.
		return new StringBuffer()

		.append( super.toRequestURL() )

		.append( HttpRequest.AND_KEY )

		.append( SearchFirmHttpRequest.SEARCH_CRITERIA_FIELD_KEY )

		.append( HttpRequest.EQUAL_KEY )

		.append( SearchFirmHttpRequest.encodeParameter( this.searchCriteria ) )

		.append( HttpRequest.AND_KEY )

		.append( SearchFirmHttpRequest.USED_FIELD_KEY )

		.append( HttpRequest.EQUAL_KEY )

		.append( this.used ? "1" : "0" )

		.toString();
	}

	/**
	 * A null search text returns null, which then appears as busca=null. Otherwise the text is
	 * form-encoded, so spaces become + and symbols become %XX escapes.
	 */
	private static String encodeParameter( String value ) {

		if ( value == null ) {
			return null;
		}
		try {
			return URLEncoder.encode( value, "UTF-8" );
		} catch ( UnsupportedEncodingException e ) {
			throw new IllegalStateException( e );
		}
	}
}
