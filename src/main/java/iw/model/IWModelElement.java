/*
 * Abstract base for registry elements, holding the common string fields and the DAML model that
 * subclasses fill. toDAMLRegistry writes the common fields as properties of a given resource, and
 * fromDAMLRegistry reads them back, first deriving the short name and URI from the file name
 * according to the element's concrete type. write serializes _DM as abbreviated RDF/XML with the
 * iw namespace prefix, and toFile routes that output through a string into a UTF-8 file. A
 * subclass such as IWLanguageAxiomSet builds _DM, calls toDAMLRegistry on its instance, and then
 * calls toFile.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.DAMLProperty;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.common.RDFWriterFImpl;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.RDFWriter;

import iw.services.IWRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;

public abstract class IWModelElement {

  protected String  _URI;
  protected String  _URL;
  protected String  _fileName;
  protected String  _shortName;
  protected String  _fullName;
  protected String  _submitter;
  protected String  _firstSubmissionDate;
  protected String  _lastSubmissionDate;
  /**
   * The model that write and toFile serialize; subclasses may replace it with a new one before
   * serializing.
   */
  protected DAMLModel _DM; 

  /**
   * Every string field starts empty except _fullName, which stays null until setFullName is
   * called.
   */
  public IWModelElement() {

    _DM = new DAMLModelImpl();
    _fileName = "";
    _shortName = "";
    _URI = "";
    _URL = "";
    _submitter = "";
    _firstSubmissionDate = "";
    _lastSubmissionDate = "";

  }

  // ******************** GETTERS AND SETTERS ***********************

  public String getURI() {

    return _URI;

  }

  public void setURI(String URI) {

    _URI = URI;

  }

  public String getURL() {

    return _URL;

  }

  public void setURL(String URL) {

    _URL = URL;

  }

  public String getFileName() {

    return _fileName;

  }

  public void setFileName(String fileName) {

    _fileName = fileName;

  }

  public String getShortName() {

    return _shortName;

  }

  public void setShortName(String shortName) {

    _shortName = shortName;
    // Setting the short name also overwrites the URI with one built by the registry, so a URI set
    // earlier is lost.
    _URI = IWRegistry.getURI(5, shortName);

  }

  public String getFullName() {

    return _fullName;

  }

  public void setFullName(String fullName) {

    _fullName = fullName;

  }

  public String getSubmitter() {

    return _submitter;

  }

  public String getSubmitterName() {

    // Strips the fixed source-registry prefix and the ".daml" suffix, so a submitter ending in
    // "SRC/xyz.daml" gives "xyz"; a shorter string makes substring throw.
    String submitter = _submitter.substring("http://www.kbase-lab.example/software/IW/registry/SRC/".length());
    submitter = submitter.substring(0, submitter.length() - (".daml").length());
    return submitter;

  }

  public void setSubmitter(String submitter) {

    this._submitter = submitter;

  }

  public String getFirstSubmissionDate() {

    return _firstSubmissionDate;

  }

  public void setFirstSubmissionDate(String first) {

    _firstSubmissionDate = first;

  }

  public String getLastSubmissionDate() {

    return _lastSubmissionDate;

  }

  public void setLastSubmissionDate(String last) {

    _lastSubmissionDate = last;

  }

  public DAMLModel getDAMLModel() {

    return _DM;

  }

  public void setDAMLModel(DAMLModel DM) {

    _DM = DM;

  }

  // ********************** UTILITY ***************************

  /** Write the model to a given file. */
  public void toFile(String filename) {

    try {
      StringWriter w = new StringWriter();
      // Serializing into memory first means no file is created or truncated when RDF output fails.
      write(w);
      w.close();
      String s = w.toString();
      // Encodes as UTF-8, the encoding that XML readers assume without a declaration.
      byte[] bytes = s.getBytes("UTF-8");
      File newfile = new File(filename);
      FileOutputStream out = new FileOutputStream(newfile);
      // The finally block closes the stream even when the write fails.
      try {
        out.write(bytes);
      } finally {
        out.close();
      }
    } 
    catch (IOException e) {
      // Any I/O failure, including the RDF failure that write wraps, reaches callers unchecked
      // with only its message.
      throw new RuntimeException(e.toString());
    }

  }
	
  /** Write the model to a given writer. */
  public void write(Writer w) throws IOException {

    try {

      // The abbreviated writer and the prefix below make iw terms appear as short prefixed names;
      // the null argument gives no base URI.
      RDFWriter wtr = new RDFWriterFImpl().getWriter("RDF/XML-ABBREV");
      wtr.setNsPrefix("iw", "http://www.kbase-lab.example/software/IW/spec/iw.daml#");
      wtr.write(_DM, w, null);

    } 
    catch (RDFException e) {
      // Wrapping keeps write's signature to a single checked exception type.
      throw new IOException(e.toString());
    }

  }

  /** Print the size of a model */
  public static void modelSize(DAMLModel DM) {

    // The count comes from walking the whole iterator, since no size is available here.
    Iterator iter = DM.listDAMLInstances();
    int i = 0;

    while(iter.hasNext()) {
      iter.next();
      i++;
    }

    System.out.println("Size of model: " + i + "\n");

  }

  // ********************* DISK SERIALIZATION *******************

  /** Serialize the generic model elements into DAML classes and write
   * them into a given DAMLModel.
   */
  public void toDAMLRegistry(DAMLModel dm, DAMLCommon cls) 
    throws RDFException {

    DAMLProperty prop = null;
    // Each serialization resets the last date to the current time, and the first date is set only
    // while it is still empty, so the first call makes both equal.
    _lastSubmissionDate = new Date().toString();
    if (_firstSubmissionDate.equals("")) {
      _firstSubmissionDate = _lastSubmissionDate;
    }

    prop = dm.createDAMLProperty("http://www.kbase-lab.example/software/IW/spec/iw.daml#Name");
    cls.addProperty(prop, _fullName);

    prop = dm.createDAMLProperty("http://www.kbase-lab.example/software/IW/spec/iw.daml#URL");
    cls.addProperty(prop, _URL);

    // Only null skips the submitter; the constructor's empty string is still written.
    if (_submitter != null) {
      prop = dm.createDAMLProperty("http://www.kbase-lab.example/software/IW/spec/iw.daml#Submitter");
      cls.addProperty(prop, _submitter);
    }

    prop = 
      dm.createDAMLProperty("http://www.kbase-lab.example/software/IW/spec/iw.daml#FirstSubmissionDate");
    cls.addProperty(prop, _firstSubmissionDate);

    prop = 
      dm.createDAMLProperty("http://www.kbase-lab.example/software/IW/spec/iw.daml#LastSubmissionDate");
    cls.addProperty(prop, _lastSubmissionDate);

  }

  /** Parse generic model elements from a given DAML instance */
  public static IWModelElement fromDAMLRegistry(IWModelElement model, 
						DAMLInstance instance, String filename)
    throws RDFException, IOException {

    RDFNode node = null;
    String registry_name = "";

    // Each branch strips that type's registry prefix and the ".daml" suffix from the file name, so
    // a file name ending in "LAS/foo.daml" gives "foo"; setShortName sets a default URI that the
    // next line replaces with a type-specific one. An element matching no branch keeps its short
    // name and URI.
    if (model instanceof IWInferenceEngine) {
      registry_name = filename.substring("http://www.kbase-lab.example/software/IW/registry/IE/".length());
      registry_name = registry_name.substring(0, registry_name.length() - (".daml").length());
      model.setShortName(registry_name);
      model.setURI(IWRegistry.getURI(1, model.getShortName()));
    }
    else if (model instanceof IWInferenceRule) {	
      registry_name = filename.substring("http://www.kbase-lab.example/software/IW/registry/IR/".length());
      registry_name = registry_name.substring(0, registry_name.length() - (".daml").length());
      model.setShortName(registry_name);
      model.setURI(IWRegistry.getURI(2, model.getShortName()));
    }
    else if (model instanceof IWOntology) {

      registry_name = filename.substring("http://www.kbase-lab.example/software/IW/registry/ONT/".length());
      registry_name = registry_name.substring(0, registry_name.length() - (".daml").length());
      model.setShortName(registry_name);
      model.setURI(IWRegistry.getURI(3, model.getShortName()));
    }
    else if (model instanceof IWOrganization) {
      registry_name = filename.substring("http://www.kbase-lab.example/software/IW/registry/ORG/".length());
      registry_name = registry_name.substring(0, registry_name.length() - (".daml").length());
      model.setShortName(registry_name);
      model.setURI(IWRegistry.getURI(4, model.getShortName()));
    }
    else if (model instanceof IWLanguageAxiomSet) {
      registry_name = filename.substring("http://www.kbase-lab.example/software/IW/registry/LAS/".length());
      registry_name = registry_name.substring(0, registry_name.length() - (".daml").length());
      model.setShortName(registry_name);
      model.setURI(IWRegistry.getURI(6, model.getShortName()));

    }
    else if (model instanceof IWAxiom) {
      registry_name = filename.substring("http://www.kbase-lab.example/software/IW/registry/AX/".length());
      registry_name = registry_name.substring(0, registry_name.length() - (".daml").length());
      model.setShortName(registry_name);
      model.setURI(IWRegistry.getURI(7, model.getShortName()));

    }
    else if (model instanceof IWSource) {
      registry_name = filename.substring("http://www.kbase-lab.example/software/IW/registry/SRC/".length());
      registry_name = registry_name.substring(0, registry_name.length() - (".daml").length());
      model.setShortName(registry_name);
      model.setURI(IWRegistry.getURI(5, model.getShortName()));
    }
    else if (model instanceof IWTactic) {
      registry_name = filename.substring("http://www.kbase-lab.example/software/IW/registry/TC/".length());
      registry_name = registry_name.substring(0, registry_name.length() - (".daml").length());
      model.setShortName(registry_name);
      model.setURI(IWRegistry.getURI(8, model.getShortName()));
    }
    else if (model instanceof IWLanguage) {
      registry_name = filename.substring("http://www.kbase-lab.example/software/IW/registry/LG/".length());
      registry_name = registry_name.substring(0, registry_name.length() - (".daml").length());
      model.setShortName(registry_name);
      model.setURI(IWRegistry.getURI(9, model.getShortName()));
    }

    // Each field is copied only when the property and its value exist, and the value is cast on
    // the assumption that it is a literal.
    PropertyAccessor propName = 
      instance.accessProperty(new PropertyImpl(
					       "http://www.kbase-lab.example/software/IW/spec/iw.daml#Name"));
    if (propName != null) {
      node = propName.get();
      if (node != null)
	model.setFullName(((Literal) node).getString());
    }

    PropertyAccessor propURL = 
      instance.accessProperty(new PropertyImpl(
					       "http://www.kbase-lab.example/software/IW/spec/iw.daml#URL"));
    if (propURL != null) {
      node = propURL.get();
      if (node != null)
	model.setURL(((Literal) node).getString());
    }

    PropertyAccessor propSubmitter = 
      instance.accessProperty(new PropertyImpl(
					       "http://www.kbase-lab.example/software/IW/spec/iw.daml#Submitter"));
    if (propSubmitter != null) {
      node = propSubmitter.get();
      if (node != null)
	model.setSubmitter(((Literal) node).getString());
    }

    PropertyAccessor propFirstSubDate = 
      instance.accessProperty(new PropertyImpl(
					       "http://www.kbase-lab.example/software/IW/spec/iw.daml#FirstSubmissionDate"));
    if (propFirstSubDate != null) {
      node = propFirstSubDate.get();
      if (node != null)
	model.setFirstSubmissionDate(((Literal) node).getString());
    }

    PropertyAccessor propLastSubDate = 
      instance.accessProperty(new PropertyImpl(
					       "http://www.kbase-lab.example/software/IW/spec/iw.daml#LastSubmissionDate"));
    if (propLastSubDate != null) {
      node = propLastSubDate.get();
      if (node != null)
	model.setLastSubmissionDate(((Literal) node).getString());
    }

    // The same object passed in is returned, now filled in, which is why callers can cast the
    // result back to their own type.
    return model;

  }

}
