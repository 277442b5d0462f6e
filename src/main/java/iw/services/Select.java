/*
 * Serves an HTML page for choosing one registry entry of a single concept type to update. init
 * reads the numeric init parameter type once and maps it to the concept's display name. doGet asks
 * SelectList for option markup built from that type and the oper request parameter, then wraps it
 * in a Template header, a title linking back to the main menu, and the footnote.
 */
package iw.services;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Select extends HttpServlet {

    int _type;
    String _details;
    String _concept;



    public Select()
    {
    }

    public void init()  {
		ServletConfig config = getServletConfig();
		try {
			// Parsed in base 10; a missing or non-numeric value throws and is caught below,
			// leaving _concept unset.
			_type = Integer.parseInt(config.getInitParameter(
			"type"), 10);
			switch (_type) {
				case 7: _concept = "Axiom"; break;
				case 2: _concept = "Inference Rule"; break;
				case 5: _concept = "Source"; break;
				case 3: _concept = "Ontologie"; break;
				case 4: _concept = "Organization"; break;
				case 1: _concept = "Inference Engine"; break;
				case 6: _concept = "Language Axiom Set"; break;
                case 8: _concept = "Tactic"; break;
                case 9: _concept = "Language"; break;
				default: _details = "Invalid value for TYPE parameter. No details available";
			}
		} catch (Exception ex) {
			_details = "Invalid init parameter: TYPE";
		}
	}

    public void doGet(HttpServletRequest request,HttpServletResponse response)
            throws ServletException, IOException {
        // Each request builds its own option list.
        String _details = "";
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
	    String _oper=request.getParameter("oper");
	    // A missing oper parameter becomes empty, so the equals checks below cannot throw.
	    if (_oper == null) _oper = "";
	    if (_details.equals("")) {
            if (_oper.equals("update")) {
                // Only for update is the authenticated remote user passed on as well.
                _details = SelectList.getOptions(_type, _oper, null, request.getRemoteUser());
            } else {
                _details = SelectList.getOptions(_type, _oper, null);
            }
        }
	    String title = "<H3><A HREF=\"/iwregistrar/index.jsp\">Main Menu</A> > "+
			    "Selection of "+ _concept+"</H3>\n"+
			    "<P>\n"+
			    "<H3>Select "+ _concept +" entry to <I>update" +
			    "</I>:</H3>\n"+
			    "<P>\n";
	    out.println(Template.Header(request) + title + _details + Template.FOOTNOTE);
    }
}
