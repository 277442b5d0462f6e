/*
 * Builds a tactic from the fields posted by the add and update pages, stores it with toDAML, and
 * redirects back with a status text left in the session attribute TCmessage-holder TCms. Request
 * parameters fill a new IWTactic first, and registry lookups turn the chosen axiom and source
 * names into URIs. Then TCoper picks the redirect target and whether saving may go ahead. When Add
 * finds the short name already registered, nothing is written and the entered values are put in
 * the session so the add page can refill its form.
 */
package iw.services;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.model.IWSource;
import iw.model.IWTactic;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//--------------------------------------------------------------------
// Servlet that saves a tactic on the server.
//--------------------------------------------------------------------
public class TCSave extends HttpServlet 
{
  /**
   * Inserted into user messages, so a save reads for example "Entry for tactic X saved.".
   */
  private static final String CONCEPT = "tactic ";

  public void doPost(HttpServletRequest request,
                     HttpServletResponse response)
  throws ServletException, IOException 
  {
    HttpSession session = request.getSession(true);

    // Request variables: each request has its own.

    IWTactic   _tactic;
    String[]   _srcs = null;
    String[]   _axioms;
    // Default target; the unsupported-operation branch redirects here because no branch has
    // changed it.
    String     _action = "TCAdd.jsp";
    String     _oper;
    String     _message;
    boolean    _save;

    // Process request.

    _tactic = new IWTactic();
    _message = "";

    // Attributes.

    _oper = request.getParameter("TCoper");
    if (request.getParameter("TCshort") != null)
      _tactic.setShortName(request.getParameter("TCshort"));
    if (request.getParameter("TCfull") != null)
      _tactic.setFullName(request.getParameter("TCfull"));

    // Axiom URI.

    if (request.getParameterValues("axioms") != null) 
    {
      _axioms = request.getParameterValues("axioms");
      // Only the first selected axiom is used; any further values are ignored.
      _tactic.setAxiom(IWRegistry.getURI(7,_axioms[0]));
    }

    // Sources URIs.
    
    if (request.getParameterValues("srcs") != null) 
    {
      _srcs = request.getParameterValues("srcs");
      for (int i = 0; i < _srcs.length; i++) 
      {
        try 
        {
          // A source that fails to load is left out and the loop goes on; each failure overwrites
          // _message, so only the last failing name is reported.
          _tactic.addSource(IWSource.getSource(
                    IWRegistry.getURI(5,_srcs[i])));
        } catch (RDFException e) {
          _message = "Error loading source " + _srcs[i];
        } // try
      } // for i
    } // if

    // Attributes details.
    
    if (request.getParameter("TCdescription") != null)
      _tactic.setEnglishDescriptionTemplate(request.getParameter("TCdescription"));
    if (request.getParameter("TCexample") != null)
      _tactic.setEnglishExample(request.getParameter("TCexample"));
    if (request.getParameter("TCfirst") != null)
      _tactic.setFirstSubmissionDate(request.getParameter("TCfirst"));
    if (request.getParameter("TCspec") != null)
      _tactic.setWff(request.getParameter("TCspec"));
    // The submitter is taken from the authenticated user name, not from a form field.
    _tactic.setSubmitter(IWRegistry.getURI(5,request.getRemoteUser()));

    // Dispatch on the requested operation.

    _save = true;
    if (_oper.equals("Add"))
    {
      _action = "TCAdd.jsp";
      // Add refuses a short name the registry already holds, so an existing entry is never
      // overwritten through this path.
      if (IWRegistry.exists(8,_tactic.getShortName()))
      {
        _message = "Entry for " + CONCEPT + _tactic.getShortName() +
                   " was not saved. Registry already has an entry " +
                   "with the same short name.";
        _save = false;
        // Restore information.
        session.setAttribute("TCshort", _tactic.getShortName());
        session.setAttribute("TCfull", _tactic.getFullName());
        session.setAttribute("TCdescription", _tactic.getEnglishDescriptionTemplate());
        session.setAttribute("TCexample", _tactic.getEnglishExample());
        // Holds the raw source names as posted, or null when none were selected.
        session.setAttribute("srcs", _srcs); // string array.
        session.setAttribute("TCfirst", _tactic.getFirstSubmissionDate());
        session.setAttribute("TCspec", _tactic.getWff());
      } // if
    } 
    else if (_oper.equals("Update")) 
    {
      // Save the name of the tactic for the update page.
      session.setAttribute("TCshort", _tactic.getShortName());
      // TCUpd, finding no "value" parameter, takes the short name from the session attribute set
      // just above and reloads the stored tactic.
      _action = "TCUpd";
    } 
    else 
    {
      session.setAttribute("TCms",
                           "This service does not support the requested operation.");
      response.sendRedirect(_action);
      return;
    }
    if (_save) 
    {
      try
      {
        _tactic.toDAML();
        // The source error, if any, is kept after the success text; with source "a" failing this
        // gives "Entry for tactic T saved. Error loading source a".
        _message = "Entry for " + CONCEPT + _tactic.getShortName() +
                   " saved. " + _message;
      } 
      catch(RDFException e)
      {
        // A failed save replaces the whole message, so an earlier source error is no longer shown.
        _message = "Error saving " + CONCEPT + _tactic.getShortName();
      } // try 
    } // if _save
    session.setAttribute("TCms", _message);
    response.sendRedirect(_action);
  } // doPost
} // TCSave
