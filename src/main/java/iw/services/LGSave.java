/*
 * Builds a fresh IWLanguage from the posted fields and writes it to the registry. It hands the
 * short name and a status message to LGUpd through session attributes before redirecting.
 */
package iw.services;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.model.IWLanguage;
import iw.model.IWSource;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
  * LGSave: saves the language that LGUpd posts, then goes back to LGUpd.
*/

public class LGSave extends HttpServlet {

  public void doPost(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    HttpSession session = req.getSession(true);

    IWLanguage _language;
    String _srcs[];
    String _message;
    _language = new IWLanguage();
    _message = "";
    if (req.getParameter("LGshort")!=null)
      _language.setShortName(req.getParameter("LGshort"));
    if (req.getParameter("LGfull")!=null)
      _language.setFullName(req.getParameter("LGfull"));
    if (req.getParameter("LGurl")!=null)
      _language.setURL(req.getParameter("LGurl"));
    if (req.getParameterValues("srcs")!=null){
      _srcs = req.getParameterValues("srcs");
      for (int i = 0; i < _srcs.length; i++){
        try {
          // Sources are looked up by short name as type 5. A source whose load throws RDFException
          // is left out and named in the message, and a later failure overwrites an earlier one.
          _language.addSource(IWSource.getSource(IWRegistry.getURI(5,_srcs[i])));
        }
        catch (RDFException rdfe) {
          _message = "Error loading source "+Template.escapeHtml(_srcs[i]);
        }
      }
    }
    if (req.getParameter("LGfirst")!=null) // pass value of this hidden input
      _language.setFirstSubmissionDate(req.getParameter("LGfirst"));
    // The submitter is the URI of the source entry named after the logged-in user; the test
    // fixture writes such entries for demo and alice.
    _language.setSubmitter(IWRegistry.getURI(5,req.getRemoteUser()));

    // Set before saving, so LGUpd gets the short name whether or not the save succeeds.
    session.setAttribute("LGshort",_language.getShortName());
    try {
      _language.toDAML();
      _message = "Entry for language "+Template.escapeHtml(_language.getShortName())+" saved. "+_message;
    }
    catch (RDFException rdfe){
      // A save failure replaces the whole message, dropping any earlier source error.
      _message = "Error saving language "+Template.escapeHtml(_language.getShortName());
    }
    session.setAttribute("LGms",_message);
    res.sendRedirect("LGUpd");
  }
}
