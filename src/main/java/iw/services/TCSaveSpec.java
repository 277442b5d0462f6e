/*
 * Reloads an existing tactic by its short name and, for AddSpec, points its wff at the
 * specification URI derived from that name, then stores the tactic again. The specification must
 * already be in the registry, or the tactic is left unchanged and not saved. A missing short name,
 * a load failure or an unknown operation stops at once. Every path ends in a redirect to the
 * tactic selection page with a message in the session attribute TCms.
 */
package iw.services;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.model.IWTactic;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//--------------------------------------------------------------------
// Servlet that saves a tactic specification on the server.
//--------------------------------------------------------------------
public class TCSaveSpec extends HttpServlet
{
  private static final String CONCEPT = "tactic ";

  public void doPost(HttpServletRequest request,
                     HttpServletResponse response)
  throws ServletException, IOException
  {
    HttpSession session = request.getSession(true);

    // Request variables: each request has its own.

    IWTactic _tactic;
    String   _action;
    String   _oper;
    String   _message;

    // Process request.

    _message = "";
    // Every outcome, success or error, redirects to this selection page.
    _action = "TCSelect?oper=addspec";
    _oper = request.getParameter("TCoper");

    // Load the tactic.

    if (request.getParameter("TCshort") != null)
    {
      try 
      {
        // Any exception from the URI lookup or the load is reported as a load error, and the
        // request ends without touching the registry.
        _tactic = IWTactic.fromDAML(
                    IWRegistry.getURI(8,request.getParameter("TCshort")));
      } catch (Exception e) {
        session.setAttribute("TCms","Error loading tactic " +
                             request.getParameter("TCshort") + " from the registry.");
        response.sendRedirect(_action);
        return;
      } // try
    } else {
      session.setAttribute("TCms","No tactic  is specified.");
      response.sendRedirect(_action);
      return;
    } // if

    // Dispatch on the requested operation.

    if (_oper.equals("AddSpec"))
    {
      // The specification URI is computed from the short name, so no spec URI is taken from the
      // request.
      String spec = IWRegistry.getTCSpecURI(_tactic.getShortName());
      if (IWRegistry.exists(spec)) 
      {
        // Only the wff is replaced; all other fields keep the values just loaded, so toDAML stores
        // the tactic otherwise as it was.
        _tactic.setWff(spec);
        try
        {
          _tactic.toDAML();
          _message = "Specification for tactic " +
                     _tactic.getShortName() + " saved.";
        }
        catch(RDFException e)
        {
          _message = "Error saving specification for tactic " +
                     _tactic.getShortName();
        } // try
      } 
      else 
      {
        _message = "Specification for tactic " + _tactic.getShortName()
                 + " not available for loading.";
        // The short name is left in the session so the next page can pick the tactic up again.
        session.setAttribute("TCshort", _tactic.getShortName());
      } // if
    } 
    else if (_oper.equals("DelSpec"))
    {
      // Nothing to do.
    }
    else
    {
      session.setAttribute("TCms","No operation for this service is specified.");
      response.sendRedirect(_action);
      return;
    } // if _oper
    session.setAttribute("TCms",_message);
    response.sendRedirect(_action);
  } // doPost
} // TCSaveSpec
