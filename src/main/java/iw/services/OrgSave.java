/*
 * Handles the organization form post. It builds an IWOrganization from the "short", "full", "url"
 * and "first" parameters, sets the submitter from the remote user and branches on "oper". For
 * "Add", a short name already registered under type 4 is not saved, and the entered values go into
 * the session for OrgAdd.jsp to refill. Otherwise the entry is written with toDAML. The result
 * message goes into "ms" and the response redirects to OrgAdd.jsp, or for "Update" to OrgUpd, with
 * the key in "short"; OrgUpd reads and removes both.
 */
package iw.services;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.model.IWOrganization;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class OrgSave extends HttpServlet {

  private static final String CONCEPT = "organization ";

  // Escapes HTML special characters in text echoed into the page.
  private static String escapeHtml(String s)
  {
    return String.valueOf(s).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
  }

  public void doPost
    ( HttpServletRequest req
    , HttpServletResponse res
    )
    throws ServletException
    ,      IOException
  {
    HttpSession session = req.getSession(true);

    // Request variables: each request has its own.
    IWOrganization _organization;
    String _action = null;
    String _oper;
    String _message;
    boolean _save;

    _organization = new IWOrganization();
    _message = "";
    _oper=req.getParameter("oper");
    if (req.getParameter("short")!=null)
      _organization.setShortName(req.getParameter("short"));
    if (req.getParameter("full")!=null)
      _organization.setFullName(req.getParameter("full"));
    if (req.getParameter("url")!=null)
      _organization.setURL(req.getParameter("url"));
    if (req.getParameter("first")!=null) // pass value of this hidden input
      _organization.setFirstSubmissionDate(req.getParameter("first"));
    // The submitter is the registry URI built with getURI(5, ...) from the authenticated user
    // name.
    _organization.setSubmitter(IWRegistry.getURI(5,req.getRemoteUser()));

    _save = true;
    // A request without "oper" throws NullPointerException here; other values still save, with
    // _action left null.
    if (_oper.equals("Add")){
      _action = "OrgAdd.jsp";
// Detect possible duplicates
      if (IWRegistry.exists(4, _organization.getShortName())) {
        _message = "Entry for organization "+escapeHtml(_organization.getShortName())+
                   " was not saved. Registry already has an entry with the same short name.";
        _save = false;
        // With _save false nothing is written; the session copies let the add page show what was
        // entered.
        session.setAttribute("short",_organization.getShortName());
        session.setAttribute("full",_organization.getFullName());
        session.setAttribute("url",_organization.getURL());
        session.setAttribute("first",_organization.getFirstSubmissionDate());
      }
    }
    else if (_oper.equals("Update")){
      // The key travels through the session so OrgUpd reloads this organization after the
      // redirect.
      session.setAttribute("short",_organization.getShortName());
      _action = "OrgUpd";
    }
    if (_save){
      try {
        _organization.toDAML();
        // Unlike OntSave, the success text replaces the message instead of appending to it.
        _message = "Entry for organization "+escapeHtml(_organization.getShortName())+" saved.";
      }
      catch (RDFException rdfe){
        _message = "Error saving organization "+escapeHtml(_organization.getShortName());
      }
    }

    // The redirect discards request data, so the message reaches OrgUpd or the add page through
    // the session.
    session.setAttribute("ms",_message);
    res.sendRedirect(_action);
  }
}
