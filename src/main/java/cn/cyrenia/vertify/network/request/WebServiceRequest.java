/*
 * Makes one blocking SOAP 1.1 call. It builds an envelope holding one method element with one
 * child parameter, POSTs it, and returns the text of the first element inside the first element of
 * the response Body. A failure at any step, whether building the XML, a non-200 status or an
 * answer of the wrong shape, becomes WEB_ERROR, and empty text becomes NO_DATA. Callers therefore
 * get a string rather than an exception for these cases.
 */
package cn.cyrenia.vertify.network.request;

import cn.cyrenia.ckj11271333.YYGYContants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * One SOAP 1.1 call, POSTed to YYGYContants.webServiceUrl plus the service name. The answer is
 * the text of the method's return element.
 */
public class WebServiceRequest {
	/** The answer when the service returns nothing. */
	public static final String NO_DATA = "nodata";
	/** The answer when the call fails: no connection, an HTTP error or an unreadable envelope. */
	public static final String WEB_ERROR = "weberror";

	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public static String call(String nameSpace, String serviceName, String methodName, String paramName, String paramValue) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// The same builder also parses the answer, and namespace awareness is what lets
			// getElementsByTagNameNS below find the SOAP Body.
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document request = builder.newDocument();
			Element envelope = request.createElementNS(SOAP_ENV, "soap:Envelope");
			Element body = request.createElementNS(SOAP_ENV, "soap:Body");
			Element method = request.createElementNS(nameSpace, "m:" + methodName);
			// The parameter element gets no namespace, unlike the method element.
			Element param = request.createElement(paramName);
			// The value is stored as text, so characters such as < and & are escaped when the
			// envelope is serialized.
			param.setTextContent(paramValue);
			request.appendChild(envelope).appendChild(body).appendChild(method).appendChild(param);

			HttpURLConnection conn = (HttpURLConnection) new URL(YYGYContants.webServiceUrl + serviceName).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The namespace and method are joined by a slash; for example, "ns" and "getX" give
			// "ns/getX".
			conn.setRequestProperty("SOAPAction", nameSpace + "/" + methodName);
			try (OutputStream out = conn.getOutputStream()) {
				// The envelope becomes the request body. Closing the stream finishes it before
				// getResponseCode reads the status.
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(request), new StreamResult(out));
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return WEB_ERROR;
			}
			Document answer;
			try (InputStream in = conn.getInputStream()) {
				answer = builder.parse(in);
			}
			// item(0) is null when the answer has no Body, and firstElement then throws on it.
			// Likewise, a Body with no element child leaves response null and the next call
			// throws. The catch turns both into WEB_ERROR.
			Node response = firstElement(answer.getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
			Node result = firstElement(response);
			String text = result == null ? null : result.getTextContent();
			// An empty or missing return element gives NO_DATA, so an empty string never reaches
			// callers.
			return text == null || text.length() == 0 ? NO_DATA : text;
		} catch (Exception e) {
			return WEB_ERROR;
		}
	}

	private static Node firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return n;
			}
		}
		return null;
	}
}
