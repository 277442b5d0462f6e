/*
 * Handles the ontology form post. It builds an IWOntology from the ONT* parameters and the
 * selected sources, and sets the submitter from the remote user. For "Add", it refuses a short
 * name already registered under type 3 and copies the entered values into the session so
 * OntAdd.jsp can refill them. Otherwise it writes the entry with toDAML. It then puts the result
 * message in "ONTms" and redirects to OntAdd.jsp, or for "Update" to OntUpd, with the key in
 * "ONTshort"; OntUpd reads and removes both attributes.
 */
package iw.services;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.model.IWOntology;
import iw.model.IWSource;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class OntSave extends HttpServlet {

  private static final String CONCEPT = "ontology ";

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
    IWOntology _ontology;
    // Kept outside the loop so the duplicate branch can store the raw array of selected source
    // names.
    String _srcs[] = null;
    String _action = null;
    String _oper;
    String _message;
    boolean _save;

    _ontology = new IWOntology();
    _message = "";
    _oper=req.getParameter("ONToper");
    if (req.getParameter("ONTshort")!=null)
      _ontology.setShortName(req.getParameter("ONTshort"));
    if (req.getParameter("ONTfull")!=null)
      _ontology.setFullName(req.getParameter("ONTfull"));
    if (req.getParameter("ONTurl")!=null)
      _ontology.setURL(req.getParameter("ONTurl"));
    if (req.getParameter("ONTdescription")!=null)
      _ontology.setDescription(req.getParameter("ONTdescription"));
    if (req.getParameter("ONTversion")!=null)
      _ontology.setVersion(req.getParameter("ONTversion"));
    if (req.getParameterValues("srcs")!=null){
    _srcs = req.getParameterValues("srcs");
    // Each source is resolved through its type 5 URI; a failing one sets the message and the loop
    // goes on, so the others are still added and only the last failing name is reported.
    for (int i = 0; i < _srcs.length; i++){
      try {
          _ontology.addSource(IWSource.getSource(IWRegistry.getURI(5,_srcs[i])));
        }
        catch (RDFException rdfe) {
          _message = "Error loading source "+escapeHtml(_srcs[i]);
        }
      }
    }
    if (req.getParameter("ONTfirst")!=null) // pass value of this hidden input
      _ontology.setFirstSubmissionDate(req.getParameter("ONTfirst"));

    // The submitter URI comes from the same getURI(5, ...) call used for sources, applied to the
    // authenticated user name.
    _ontology.setSubmitter(IWRegistry.getURI(5,req.getRemoteUser()));

    _save = true;
    // A request without ONToper throws NullPointerException here; an operation other than "Add" or
    // "Update" still saves, with _action left null.
    if (_oper.equals("Add")){
      _action = "OntAdd.jsp";
// Detect possible duplicates
      if (IWRegistry.exists(3, _ontology.getShortName())) {
        _message = "Entry for ontology "+escapeHtml(_ontology.getShortName())+
                   " was not saved. Registry has an entry with this short name.";
        _save = false;
        // With _save false nothing is written; these attributes let the add page show what was
        // entered.
        session.setAttribute("ONTshort",_ontology.getShortName());
        session.setAttribute("ONTfull",_ontology.getFullName());
        session.setAttribute("ONTurl",_ontology.getURL());
        session.setAttribute("ONTdescription",_ontology.getDescription());
        session.setAttribute("ONTversion",_ontology.getVersion());
        session.setAttribute("srcs",_srcs);
        session.setAttribute("ONTfirst",_ontology.getFirstSubmissionDate());
      }
    }
    else if (_oper.equals("Update")){
      // The key travels through the session so OntUpd reloads the same ontology after the
      // redirect.
      session.setAttribute("ONTshort",_ontology.getShortName());
      _action = "OntUpd";
    }
    if (_save){
      try {
        _ontology.toDAML();
        // Any earlier source error is kept after the success text, e.g. "Entry for ontology X
        // saved. Error loading source Y".
        _message = "Entry for ontology "+escapeHtml(_ontology.getShortName())+" saved. "+_message;
      }
      catch (RDFException rdfe){
        // A failed write replaces the message, so source errors are no longer shown.
        _message = "Error saving ontology "+escapeHtml(_ontology.getShortName());
      }
    }

    // The redirect starts a new request, so the message must travel in the session.
    session.setAttribute("ONTms",_message);
    res.sendRedirect(_action);
  }
}
