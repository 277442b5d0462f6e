/*
 * Each getter reads one named request parameter through get and returns it as a string, without
 * parsing it.
 */
package iw.browservices;

import javax.servlet.http.HttpServletRequest;

/**
 * The browsing preferences of a request: its parameters, else WffBrowser's defaults.
 */
public class Preferences {

	public static String getLensMagnitude(HttpServletRequest req) {
		return get(req, "magnitude", "2");
	}

	public static String getLensWidth(HttpServletRequest req) {
		return get(req, "width", "900");
	}

	public static String getFormat(HttpServletRequest req) {
		return get(req, "format", "English");
	}

	protected static String get(HttpServletRequest req, String name, String dflt) {
		String value = req.getParameter(name);
		// A missing parameter and an empty one both give the default, so a blank field such as
		// width= yields "900".
		return (value == null || value.equals("")) ? dflt : value;
	}
}
