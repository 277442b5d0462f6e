package iw.model;

import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Class representing the Interchange Format model.
 * It collects its elements, gives them URIs, and dumps the WFF elements
 * to DAML files.
 */
public class IWModel extends IWModelElement {

  protected String _publishingURL;  
  protected String _servicesURL;  
  protected String _dumpingURL;  
  protected List   _IWModelElements;  // IWModelElements that compose the model
  /**
   * Starts at 1, so the first name handed out is "IW1.daml".
   */
  protected int    _URIcounter= 1;  // To ensure URI uniqueness.
  // File name of the form "IWn" where n is _URICounter.
  protected DAMLModel _DM;

  /** Constructor */
  public IWModel() {

    super();

    _DM = new DAMLModelImpl();
    _publishingURL = "";
    _servicesURL = "";
    _dumpingURL = "";
    _IWModelElements = Collections.EMPTY_LIST;

  }

  // ******************** GETTERS AND SETTERS *****************

  public String getPublishingURL() {

    return _publishingURL;

  }

  public void setPublishingURL(String URL) {

    _publishingURL = URL;

  }

  public String getServicesURL() {

    return _servicesURL;
		
  }

  public void setServicesURL(String URL) {

    _servicesURL = URL;

  }

  public String getDumpingURL() {

    return _dumpingURL;

  }

  public void setDumpingURL(String URL) {

    _dumpingURL = URL;

  }

  /** Return the list of IW model elements */
  public List getIWModelElements() {

    return _IWModelElements;

  }

  /** Add one IW model element to the list */
  public void addIWModelElement(IWModelElement modelElement) {

    // Copy-on-add: a list returned earlier by getIWModelElements is not changed by later adds.
    List newlist = new ArrayList(_IWModelElements.size() + 1);
    Iterator iter = _IWModelElements.iterator();
    while (iter.hasNext()) {
      newlist.add(iter.next());
    }

    newlist.add(modelElement);
    _IWModelElements = newlist;

  }

  // ********************** UTILITY **************************

  /** Return a new numbered file name */
  public String newName() {

    // Post-increment: with the counter at 3 this returns "IW3.daml" and leaves the counter at 4.
    return "IW" + Integer.toString(_URIcounter++) + ".daml";

  }

  /** Same as above for deterministically generated WFF's. Use Java's 
   * hash code for reference
   */
  public String newWffName(IWWff wff) {
		
    // Equal content gives the same name on every run. A negative hash keeps its sign: -255 gives
    // "IW-FF.daml". Two WFFs with equal hashes get the same name.
    int wffhash = wff.getContent().toString().hashCode();
    return "IW" + Integer.toString(wffhash, 16).toUpperCase() + ".daml";
		
  }

  // *********************** CHANGERS **********************************

  /** Assign URIs to all elements that don't have already an assigned
   *  URI.
   */
  public void updateURIs() {

    Iterator iter = _IWModelElements.iterator();
    while (iter.hasNext()) {
      IWModelElement element = (IWModelElement) iter.next();
      // Elements still holding the constructor's empty URI get a new one. Any other URI is kept.
      if (element.getURI() == "") {
	String filename = "";
	if (element instanceof IWWff) {
	  filename = newWffName((IWWff) element);
	} 
	else {
	  filename = newName();
	}
	element.setURI(getPublishingURL() + filename);
	element.setFileName(filename);
      }
    }

  }

  /** Dump all WFF elements as DAML files to the dumping location.
   */
  public void wffsToFiles() {
		
    // URIs and file names are assigned before dumping, so every WFF has a name.
    updateURIs();
    Iterator iter = _IWModelElements.iterator();

    while (iter.hasNext()) {

      IWModelElement element = (IWModelElement) iter.next();
      if (element instanceof IWWff) {
	try {
	  ((IWWff) element).toDAML(_dumpingURL);
	} 
	catch (RDFException e) {
	  // A failure is printed and the loop goes on with the remaining WFFs.
	  System.out.print(e.toString());
	}
      }

    }

  }

  /**
   * These add methods ignore fileName and only assign missing URIs.
   */
  public void addInferenceRule(String fileName) {

    updateURIs();

  }

  public void addOntology(String fileName) {

    updateURIs();

  }

  public void addOrganization(String fileName) {

    updateURIs();

  }

  public void addLanguageAxiomSet(String fileName) {

    updateURIs();

  }

  public void addAxiom(String fileName) {

    updateURIs();

  }

  public void addSource(String fileName) {

    updateURIs();

  }

  public void addTactic(String fileName) {

    updateURIs();

  }

  public void addLanguage(String fileName) {

    updateURIs();

  }

}
