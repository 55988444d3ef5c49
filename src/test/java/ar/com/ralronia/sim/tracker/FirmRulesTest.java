/*
 * Plain JUnit tests of how server replies are parsed and how request URLs are built. failure
 * reduces a parse call to the message of the ApplicationException it throws, or to null when none
 * is thrown, and the tests compare that message with ApplicationErrorType codes.
 */
package ar.com.ralronia.sim.tracker;

import static org.junit.Assert.*;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.salesman.common.service.ResponseParser;
import ar.com.ralronia.sim.salesman.service.http.message.request.BatchAssignationHttpRequest;
import ar.com.ralronia.sim.salesman.service.http.message.request.BatchRemovalHttpRequest;
import ar.com.ralronia.sim.salesman.service.http.message.request.SearchFirmHttpRequest;
import ar.com.ralronia.sim.salesman.service.http.message.response.HttpResponse;
import ar.com.ralronia.sim.salesman.service.http.message.response.SearchFirmHttpResponse;

import org.junit.Test;

public class FirmRulesTest {

	private final ResponseParser parser = new ResponseParser();

	private String failure(boolean lookup, String reply) {
		try {
			if (lookup) {
				parser.parseClientLookupResponse(reply);
			} else {
				parser.parseBatchAssignationResponse(reply);
			}
			return null;
		} catch (ApplicationException ae) {
			return ae.getMessage();
		}
	}

	@Test
	public void parseClientLookupResponseBranches() throws Exception {
		// Status matching ignores case, since both ERROR and error give a plain HttpResponse
		// rather than the search subtype; a reply without an error key falls back to the
		// unknown-error description.
		HttpResponse error = parser.parseClientLookupResponse("{\"status\":\"ERROR\",\"error\":\"Sin permiso.\"}");
		assertFalse(error instanceof SearchFirmHttpResponse);
		assertEquals("Sin permiso.", error.getFailCause());
		assertEquals(ApplicationErrorType.getDescription(ApplicationErrorType.UNKNOWN_ERROR),
				parser.parseClientLookupResponse("{\"status\":\"error\"}").getFailCause());

		// An ok reply without a result key gives an empty list rather than null.
		SearchFirmHttpResponse empty = (SearchFirmHttpResponse) parser.parseClientLookupResponse("{\"status\":\"ok\"}");
		assertTrue(empty.getFirmList().isEmpty());
		// Each result row is an array of id, name, address and location strings, and the id string
		// becomes a Long.
		SearchFirmHttpResponse found = (SearchFirmHttpResponse) parser.parseClientLookupResponse(
				"{\"status\":\"ok\",\"result\":[[\"4\",\"Kiosco\",\"Mitre 1\",\"Centro\"]]}");
		assertEquals(Long.valueOf(4), found.getFirmList().get(0).getId());
		assertEquals("Centro", found.getFirmList().get(0).getLocation());

		// A row with three entries instead of four is rejected as a deserialization error.
		assertEquals(ApplicationErrorType.JSON_DESERIALIZATION_ERROR,
				failure(true, "{\"status\":\"ok\",\"result\":[[\"4\",\"Kiosco\",\"Mitre 1\"]]}"));
	}

	@Test
	public void parseBatchAssignationResponseNeedsBothKeys() throws Exception {
		HttpResponse response = parser.parseBatchAssignationResponse("{\"status\":\"error\",\"error\":\"Lote inexistente.\"}");
		assertEquals("error", response.getOperationResult());
		assertEquals("Lote inexistente.", response.getFailCause());
		// Batch replies need both the status and error keys; if either one is missing, parsing
		// fails as a deserialization error.
		assertEquals(ApplicationErrorType.JSON_DESERIALIZATION_ERROR, failure(false, "{\"status\":\"ok\"}"));
		assertEquals(ApplicationErrorType.JSON_DESERIALIZATION_ERROR, failure(false, "{\"error\":\"\"}"));
	}

	@Test
	public void requestUrlsEncodeTermAndBatch() {
		// Values are form-encoded in UTF-8: spaces become +, a slash %2F, an ampersand %26 and ñ
		// its two bytes %C3%B1, while the boolean true becomes 1.
		assertEquals("http://sales-backend.example/simcards/clientes.php?idusuario=7&idfirma=3&busca=sol+y+luna%2F%C3%B1&usado=1",
				new SearchFirmHttpRequest(7L, 3L, "sol y luna/\u00f1", true).toRequestURL());
		assertEquals("http://sales-backend.example/simcards/asignar_lote.php?idusuario=7&idfirma=3&idpdv=9&lote=A+B%26C",
				new BatchAssignationHttpRequest(7L, 3L, "A B&C", 9L).toRequestURL());
		assertEquals("http://sales-backend.example/simcards/desasignar_lote.php?idusuario=7&idfirma=3&lote=A%2FB",
				new BatchRemovalHttpRequest(7L, 3L, "A/B").toRequestURL());
	}
}
